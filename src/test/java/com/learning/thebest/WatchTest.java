/*
 * Plays videos in the player screen and checks the view report sent on back, and which list back
 * reopens. lessonOfThreeMinutes registers a 180000 ms duration for the served lesson with
 * Robolectric's metadata retriever. play starts the player directly from extras. In these tests
 * "onbackk" of "1" returns to the online list and "0" to the live list. A video whose duration
 * stays unknown leaves without any report.
 */
package com.learning.thebest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class WatchTest extends AppTest {

    /** Gives the served lesson a 3-minute duration, as the media would report it; returns its URL. */
    private String lessonOfThreeMinutes() {
        String url = "http://127.0.0.1:" + server.port() + "/files/lesson.mp4";
        // The metadata is keyed by this URL with no headers, so the duration only applies to a
        // source opened that way.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(url, new HashMap<String, String>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "180000");
        return url;
    }

    private static Video_view play(String onbackk, String url) {
        Intent intent = new Intent().putExtra("videoid", "3").putExtra("onbackk", onbackk)
                .putExtra("aware_title", "Linear equations").putExtra("aware_vedio_url", url);
        return Robolectric.buildActivity(Video_view.class, intent).setup().get();
    }

    @Test
    public void watchingALiveClassVideoReportsTheWatchedPartAndReturnsToTheList() {
        lessonOfThreeMinutes();
        signedIn();
        HomeActivity home = (HomeActivity) launch();
        home.btn_liveclassvideos.performClick();
        LiveVideoActivity list = next(home);
        waitUntil(() -> list.recy_videolist.getChildCount() > 0);
        tapRow(list.recy_videolist, 0);
        Video_view video = next(list);
        // The loading spinner is hidden once the video is ready, so the player's state and
        // duration can be read.
        waitUntil(() -> video.spinnerVideoDetails.getVisibility() == View.GONE);
        assertEquals(Player.STATE_READY, video.player.getPlaybackState());
        assertEquals(180000, video.player.getDuration());

        // 45 seconds of a 180-second video is the 25 percent expected below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        video.onBackPressed();
        waitUntil(() -> video.isFinishing());
        assertEquals(1, server.viewReports().size());
        Map<String, String> report = server.viewReports().get(0);
        assertEquals("live", report.get("kind"));
        assertEquals("1", report.get("user_id"));
        // The id comes from the tapped list row, not from an extra set by the test.
        assertEquals("1", report.get("video_id"));
        assertEquals("180 seconds", report.get("video_duration"));
        assertEquals("45 seconds", report.get("view_time"));
        assertEquals("25", report.get("percentage"));
        // Back reopens the live class list.
        assertEquals(LiveVideoActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlineVideoReportsToItsOwnEndpointAndUnknownDurationLeavesAtOnce() {
        signedIn();
        Video_view video = play("1", lessonOfThreeMinutes());
        // Four minutes outlast the three-minute video, yet the report caps at 180 seconds and 100
        // percent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        video.onBackPressed();
        waitUntil(() -> video.isFinishing());
        Map<String, String> report = server.viewReports().get(0);
        assertEquals("online", report.get("kind"));
        assertEquals("3", report.get("video_id"));
        assertEquals("180 seconds", report.get("view_time"));
        assertEquals("100", report.get("percentage"));
        Intent back = shadowOf(video).getNextStartedActivity();
        assertEquals(OnlineVideoPdfActivity.class.getName(), back.getComponent().getClassName());
        // The online list is reopened with "v" in str.
        assertEquals("v", back.getStringExtra("str"));

        Video_view unknown = play("0", "http://127.0.0.1:" + server.port() + "/files/missing.mp4");
        // No duration is registered for this file, so the player reports C.TIME_UNSET.
        assertEquals(C.TIME_UNSET, unknown.player.getDuration());
        unknown.onBackPressed();
        // With an unknown duration back finishes at once, and the report count stays at one.
        assertTrue(unknown.isFinishing());
        assertEquals(LiveVideoActivity.class.getName(), shadowOf(unknown).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.viewReports().size());
    }
}
