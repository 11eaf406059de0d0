/*
 * Drives LoginActivity against the test server through a successful login, the second-device
 * refusal, empty field errors and each rejected account state. The login helper reads every
 * outcome from the toast it waits for. Stored preferences and started intents then show what each
 * outcome leaves behind.
 */
package com.learning.thebest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.learning.thebest.Utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /** Types the name and password, taps Login and returns the toast that answers. */
    private static String login(LoginActivity activity, String name, String password) {
        // Counting toasts before the tap means an older toast with the same text cannot satisfy
        // the wait.
        final int shown = ShadowToast.shownToastCount();
        activity.eT_name.setText(name);
        activity.eT_password.setText(password);
        activity.btn_login.performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void activeStudentLogsInOnceAndIsThenToldAlreadyLoggedIn() {
        // Setting the status to "1" first makes this student active; the other test shows that
        // without it the same password gets "Waiting for activation".
        server.setStudentStatus("9000000001", "1");
        LoginActivity activity = (LoginActivity) launch();
        assertEquals("Login Successfully", login(activity, "9000000001", "anu123"));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        PreferenceHelper prefs = new PreferenceHelper(activity);
        assertEquals("true", prefs.getString("login_flag"));
        assertEquals("1", prefs.getString("user_id"));
        assertEquals("Anu Joseph", prefs.getString("user_name"));
        assertEquals("Class 10", prefs.getString("user_classname"));
        assertEquals("1", prefs.getString("user_batch"));
        // The password is never stored, so its key reads as "".
        assertEquals("", prefs.getString("user_password"));

        // Another device: a fresh login screen.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The second screen shares the app's preferences, so this refusal sets login_flag back to
        // "false" and restarts LoginActivity.
        assertEquals("You are already logged in another device", login(again, "9000000001", "anu123"));
        assertEquals("false", prefs.getString("login_flag"));
        Intent restart = shadowOf(again).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void emptyFieldsWrongPasswordAndInactiveAccounts() {
        // With no sign-in stored, launch lands on LoginActivity, which the cast depends on.
        LoginActivity activity = (LoginActivity) launch();
        // With both fields empty, only the name error is set; the password field is checked once a
        // name is filled in.
        activity.btn_login.performClick();
        assertEquals("Field cannot be null", activity.eT_name.getError().toString());
        activity.eT_name.setText("9000000001");
        activity.btn_login.performClick();
        assertEquals("Field cannot be null", activity.eT_password.getError().toString());

        assertEquals("Invalid username or password", login(activity, "9000000001", "wrong"));
        // The correct password is refused because this test never sets a status, so the account
        // still reads as waiting for activation.
        assertEquals("Waiting for activation. Try later", login(activity, "9000000001", "anu123"));
        assertEquals("Account Expired", login(activity, "9000000002", "rahul123"));
        assertEquals("Account Temporarily Disabled", login(activity, "9000000003", "meera123"));
        // No failed attempt starts another screen, and login_flag stays unset and reads as "".
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", new PreferenceHelper(activity).getString("login_flag"));
    }
}
