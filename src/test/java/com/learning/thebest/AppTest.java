package com.learning.thebest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.learning.thebest.Utils.Constants;
import com.learning.thebest.Utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import host.AppStart;
import schoolserver.SchoolServer;

/**
 * Runs the app against the school server replacement on a free port, as the host would: the
 * "ip_config" setting points the app at it, and a started activity is launched from its intent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start(0);
        System.setProperty(Constants.IP_CONFIG, "http://127.0.0.1:" + server.port() + "/");
        AppStart.installProviders();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores what LoginActivity stores for the shipped student 9000000001 (id 1, class 1, batch 1). */
    protected static void signedIn() {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        String[][] values = {{"user_name", "Anu Joseph"}, {"user_id", "1"},
                {"mobile", "9000000001"}, {"user_class", "1"}, {"user_batch", "1"},
                {"user_classname", "Class 10"}, {"login_flag", "true"}};
        for (String[] value : values) {
            prefs.putString(value[0], value[1]);
        }
    }

    /** Starts the launcher activity and follows it to the screen it opens. */
    protected static Activity launch() {
        return next(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** Launches the activity that {@code from} started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        try {
            return (T) AppStart.next(from);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets requests and the main looper run until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Taps the laid-out row at this index as a finger would (DOWN then UP at its centre). */
    protected static void tapRow(RecyclerView list, int index) {
        View row = list.getChildAt(index);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
