/*
 * Stand-in for the Android device that hosts the app: Robolectric plays the system. The start runs
 * the school server replacement on the port of the "ip_config" setting (default 8080), opens the
 * launcher activity, follows it to the first screen, prints that screen's texts and, where
 * Robolectric has native graphics for this machine, saves a picture of it to
 * target/first-screen.png. Run: mvn -q test -Dtest=AppStart
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.learning.thebest.MainActivity;
import com.learning.thebest.Utils.APIClient;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.FileOutputStream;
import java.net.URI;

import schoolserver.SchoolServer;

@RunWith(AppStart.Device.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {

    /** Draws natively where Robolectric's native runtime has a library for this machine. */
    public static class Device extends RobolectricTestRunner {
        static {
            String os = System.getProperty("os.name").toLowerCase().startsWith("mac") ? "mac" : "linux";
            String arch = System.getProperty("os.arch").matches("aarch64|arm64") ? "aarch64" : "x86_64";
            if (Device.class.getResource("/native/" + os + "/" + arch + "/librobolectric-nativeruntime."
                    + (os.equals("mac") ? "dylib" : "so")) != null) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Device(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    /** The host's part that Robolectric skips: the manifest's provider that gives Picasso its context. */
    public static void installProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.learning.thebest.com.squareup.picasso");
    }

    /** Launches the activity that {@code from} started last, as the system would. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        SchoolServer server = SchoolServer.start(URI.create(APIClient.getBaseUrl()).getPort());
        try {
            installProviders();
            Activity screen = next(Robolectric.buildActivity(MainActivity.class).setup().get());
            System.out.println("First screen: " + screen.getClass().getSimpleName());
            View root = screen.getWindow().getDecorView();
            print(root);
            if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Saved target/first-screen.png");
            }
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
