/*
 * Signs in, launches the app into Home and checks three things. The server's notifications and
 * live classes must appear, and a notification page must open a dialog with its full text. Each of
 * the five buttons must start its expected screen with the right "str" extra.
 */
package com.learning.thebest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

    @Test
    public void showsNotificationsAndTodaysLiveClassesAndOpensEachScreen() {
        signedIn();
        HomeActivity home = (HomeActivity) launch();
        // Both replies arrive asynchronously, so the test waits until the pager and the list have
        // laid-out children.
        waitUntil(() -> home.vp_notifications.getChildCount() > 0 && home.rv_liveclass.getChildCount() > 0);

        // The adapter holds three pages, but ViewPager keeps only pages near the current one as
        // children, so the wanted page is found by its text, not by index.
        assertEquals(3, home.vp_notifications.getAdapter().getCount());
        View page = null;
        for (int i = 0; i < home.vp_notifications.getChildCount(); i++) {
            View child = home.vp_notifications.getChildAt(i);
            if (((TextView) child.findViewById(R.id.textView)).getText().toString().startsWith("Today's")) {
                page = child;
            }
        }
        // If no laid-out page matched, page is still null here and the test fails with an
        // exception.
        page.findViewById(R.id.linearLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Today's Physics daily test is open all day.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        View row = home.rv_liveclass.getChildAt(0);
        assertEquals("Physics live", ((TextView) row.findViewById(R.id.tv_aware_tilte)).getText().toString());
        assertEquals("Work and energy", ((TextView) row.findViewById(R.id.tv_awre_description)).getText().toString());
        // The expected date is today's, matching the server data built at run time.
        assertEquals(java.time.LocalDate.now() + " 10:00 AM", ((TextView) row.findViewById(R.id.tv_awre_date)).getText().toString());
        assertEquals(2, home.rv_liveclass.getAdapter().getItemCount());

        // The three arrays are parallel: index i pairs a button, its target screen and the
        // expected "str" extra, where null means no such extra.
        int[] buttons = {R.id.btn_onlinevideos, R.id.btn_studymaterial, R.id.btn_liveclassvideos, R.id.btn_qp, R.id.btn_ranklist};
        Class<?>[] screens = {OnlineVideoPdfActivity.class, OnlineVideoPdfActivity.class, LiveVideoActivity.class,
                TestQPatternActivity.class, MockRanklistActivity.class};
        String[] str = {"v", "p", null, null, null};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each iteration reads only
            // the intent its own click started, even though Home called finish.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(str[i], intent.getStringExtra("str"));
        }
    }
}
