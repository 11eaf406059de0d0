/*
 * Drives the online-videos screen under Robolectric from Home against the test server's topics.
 * openTopic signs in, opens the screen, waits for the four-entry topic spinner, selects a topic
 * and waits until the list has rows. Each test therefore starts with rows already bound. The tests
 * then check the row texts, the extras handed to the player, the snackbar for a row without a file
 * and the empty state of a topic with no videos.
 */
package com.learning.thebest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class OnlineVideosTest extends AppTest {

    /** Opens online videos from Home and picks the spinner's topic at this position. */
    private OnlineVideoPdfActivity openTopic(int position) {
        signedIn();
        HomeActivity home = (HomeActivity) launch();
        home.btn_onlinevideos.performClick();
        OnlineVideoPdfActivity screen = next(home);
        // Selecting before all four topics have loaded could pick from a partial list, so the
        // count is awaited first.
        waitUntil(() -> screen.sp_subjects.getCount() == 4);
        screen.sp_subjects.setSelection(position);
        // Rows are bound after the topic's videos arrive, so reading children before this wait
        // would find none.
        waitUntil(() -> screen.recy_videolist.getChildCount() > 0);
        return screen;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void chosenTopicsVideosAndTapOpensThePlayer() {
        OnlineVideoPdfActivity screen = openTopic(1);
        assertEquals("Online videos", screen.txtheadonline.getText().toString());
        assertEquals("Physics", screen.sp_subjects.getSelectedItem());
        assertEquals(2, screen.recy_videolist.getAdapter().getItemCount());
        View row = screen.recy_videolist.getChildAt(0);
        // The served video is dated two days back, so the expected label is computed from today in
        // day-month-year form instead of being fixed.
        String date = LocalDate.now().minusDays(2).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals("Motion basics", text(row, R.id.tv_aware_tilte));
        assertEquals(date, text(row, R.id.tv_awre_date));

        tapRow(screen.recy_videolist, 0);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(Video_view.class.getName(), player.getComponent().getClassName());
        assertEquals("1", player.getStringExtra("videoid"));
        assertEquals("1", player.getStringExtra("onbackk"));
        assertEquals("Motion basics", player.getStringExtra("aware_title"));
        assertEquals(date, player.getStringExtra("aware_date"));
        assertEquals("Speed and velocity explained", player.getStringExtra("awre_description"));
        // The URL carries the test server's own port, so the expected value is built from
        // server.port() rather than a constant.
        assertEquals("http://127.0.0.1:" + server.port() + "/files/lesson.mp4", player.getStringExtra("aware_vedio_url"));
    }

    @Test
    public void rowWithoutFileSaysVideoNotFoundAndEmptyTopicShowsNoRows() {
        OnlineVideoPdfActivity screen = openTopic(1);
        assertEquals("Friction", text(screen.recy_videolist.getChildAt(1), R.id.tv_aware_tilte));
        tapRow(screen.recy_videolist, 1);
        // The snackbar appears after the tap is handled, so its text view is awaited before being
        // read.
        waitUntil(() -> screen.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Video not found", text(screen.coordinatorLayout, com.google.android.material.R.id.snackbar_text));
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.sp_subjects.setSelection(2);
        // A topic with no videos leaves the list without any adapter, not with an empty one, and
        // that is the state awaited here.
        waitUntil(() -> screen.recy_videolist.getAdapter() == null);
        assertEquals("Chemistry", screen.sp_subjects.getSelectedItem());
        assertEquals(0, screen.recy_videolist.getChildCount());
    }
}
