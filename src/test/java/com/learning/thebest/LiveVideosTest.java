/*
 * Opens the live class videos screen from Home and waits until the first row's thumbnail is a
 * loaded bitmap. It then checks the header, the row count, the thumbnail width and the title.
 * Finally, tapping the row must start Video_view with that row's extras.
 */
package com.learning.thebest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.time.LocalDate;

public class LiveVideosTest extends AppTest {

    @Test
    public void listWithThumbnailsAndTapOpensThePlayer() {
        signedIn();
        HomeActivity home = (HomeActivity) launch();
        home.btn_liveclassvideos.performClick();
        LiveVideoActivity screen = next(home);
        // The wait ends only once the thumbnail is a BitmapDrawable, so the width check below
        // reads the image from the server.
        waitUntil(() -> screen.recy_videolist.getChildCount() > 0 && ((ImageView) screen.recy_videolist.getChildAt(0)
                .findViewById(R.id.img_aware_icon)).getDrawable() instanceof BitmapDrawable);

        assertEquals("Live class videos", screen.txtheadclassvideo.getText().toString());
        assertEquals(2, screen.recy_videolist.getAdapter().getItemCount());
        ImageView thumb = screen.recy_videolist.getChildAt(0).findViewById(R.id.img_aware_icon);
        assertEquals(120, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
        TextView title = screen.recy_videolist.getChildAt(0).findViewById(R.id.tv_aware_tilte);
        assertEquals("Recording: kinetic energy", title.getText().toString());

        // tapRow sends a real DOWN and UP pair instead of performClick, so listeners that work
        // from touch events see a tap.
        tapRow(screen.recy_videolist, 0);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(Video_view.class.getName(), player.getComponent().getClassName());
        assertEquals("0", player.getStringExtra("onbackk"));
        assertEquals("1", player.getStringExtra("videoid"));
        // The expected date is yesterday's, matching the server's recording data built relative to
        // the run date.
        assertEquals(LocalDate.now().minusDays(1).toString(), player.getStringExtra("aware_date"));
        assertEquals("http://127.0.0.1:" + server.port() + "/files/lesson.mp4", player.getStringExtra("aware_vedio_url"));
    }
}
