package com.learning.thebest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

/** Helpers for the exam, score, answer key and rank list tests. */
public abstract class ExamTest extends AppTest {

    /** Signs in, starts the app and taps the Home button with this id. */
    protected static <T extends Activity> T fromHome(int buttonId) {
        signedIn();
        Activity home = launch();
        home.findViewById(buttonId).performClick();
        return next(home);
    }

    /** Starts Physics Daily Test (paper 101) from Home and accepts the rules. */
    protected static TestQuestionsActivity startPaper() {
        return startPaper(true);
    }

    protected static TestQuestionsActivity startPaper(boolean acceptRules) {
        TestQPatternActivity patterns = fromHome(R.id.btn_qp);
        row(patterns.findViewById(R.id.rv_testpattern), 0).performClick();
        Dialog start = dialogAfter(null);
        start.findViewById(R.id.btn_continue).performClick();
        TestQuestionsActivity test = next(patterns);
        if (acceptRules) {
            ((AlertDialog) dialogAfter(start)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        return test;
    }

    /** Waits until {@code from} starts a screen, then launches it. */
    protected static <T extends Activity> T following(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Row {@code position} of the list once the server's answer has filled it. */
    protected static View row(RecyclerView list, int position) {
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > position);
        return list.getChildAt(position);
    }


    /** Waits for a showing dialog other than {@code old} or a progress dialog, and returns it. */
    protected static Dialog dialogAfter(Dialog old) {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d != old && d.isShowing() && !(d instanceof ProgressDialog);
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The message of an alert dialog. */
    protected static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
