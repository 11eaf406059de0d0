/*
 * Exercises the question screen: answering, skipping, the navigation grid, submitting, the
 * countdown running out, quitting, a failed submission, missing network and reopening a paper.
 * Most tests start a paper through startPaper and check the submission through lastResult, the
 * server's latest stored result. grid reads each cell's background resource, so cell states
 * compare as R.drawable ids. click and press keep the tap sequences short.
 */
package com.learning.thebest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

public class TakeTestTest extends ExamTest {
    /**
     * Needs an androidx AlertDialog; which is a DialogInterface button constant such as
     * BUTTON_NEGATIVE.
     */
    private static void press(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
    }

    /**
     * Taps the views one after another in the order given, so a sequence reads as one call.
     */
    private static void click(TestQuestionsActivity test, int... ids) {
        for (int id : ids) {
            test.findViewById(id).performClick();
        }
    }

    /** The grid cells' backgrounds as R.drawable ids. */
    private static int[] grid(TestQuestionsActivity test) {
        RecyclerView grid = test.findViewById(R.id.rv_testattended);
        // All five cells must be bound before their backgrounds are read.
        row(grid, 4);
        int[] ids = new int[5];
        for (int i = 0; i < 5; i++) {
            // getCreatedFromResId returns the drawable resource the background was inflated from.
            ids[i] = shadowOf(grid.getChildAt(i).findViewById(R.id.llans).getBackground()).getCreatedFromResId();
        }
        return ids;
    }

    private Map<String, String> lastResult() {
        // Results are appended as submitted, so the last entry is the newest.
        return server.results().get(server.results().size() - 1);
    }

    @Test
    public void answersNavigatesAndSubmits() {
        TestQuestionsActivity test = startPaper();
        assertEquals("Newton", text(test, R.id.txt_option2));
        // The clock starts at ten minutes and may already have ticked, hence 10:00 or any of 09:50
        // to 09:59.
        assertTrue(text(test, R.id.tV_timer).matches("Timer (10:00|09:5[0-9])"));
        click(test, R.id.ll_qsfour, R.id.btn_next, R.id.ll_qsthree, R.id.btn_skip);
        assertEquals("1", text(test, R.id.txt_Qno));
        assertTrue(((CheckBox) test.findViewById(R.id.check_option2)).isChecked());
        click(test, R.id.btn_next, R.id.btn_next, R.id.ll_nav);
        assertEquals("Which quantity is a vector?", text(test, R.id.txt_Question));
        int green = R.drawable.bg_strokefilledgreen, red = R.drawable.bg_strokefilledred, stroke = R.drawable.stroke_dropdown;
        // The first two cells, whose questions carry answers in the submission below, are green;
        // the third is red and the last two keep the plain stroke.
        assertEquals(Arrays.toString(new int[]{green, green, red, stroke, stroke}), Arrays.toString(grid(test)));
        RecyclerView cells = test.findViewById(R.id.rv_testattended);
        // Tapping the fifth cell jumps straight to the last question, where the next button reads
        // Finish.
        tapRow(cells, 4);
        assertEquals("Work done is force times what?", text(test, R.id.txt_Question));
        assertEquals("Finish", text(test, R.id.btn_next));
        click(test, R.id.ll_qsfour, R.id.btn_next);
        // Continuing in the confirmation dialog sends the answers and opens the score screen.
        dialogAfter(null).findViewById(R.id.btn_continue).performClick();
        assertTrue(following(test) instanceof TestScoreActivity);
        // Question ids map to chosen option numbers, with "0" where nothing was chosen.
        assertEquals("{\"1011\":\"2\",\"1012\":\"1\",\"1013\":\"0\",\"1014\":\"0\",\"1015\":\"2\"}", lastResult().get("answers"));
        assertEquals("1.75", lastResult().get("score"));
    }

    @Test
    public void timeOutSubmitsOnlyWhatWasChosen() {
        TestQuestionsActivity test = startPaper();
        click(test, R.id.ll_qsfour, R.id.ll_nav, R.id.ll_nav);
        // Ten minutes and one second runs past the paper's ten-minute limit, so the countdown
        // ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(1));
        Dialog timeOut = dialogAfter(null);
        assertEquals("TimeOut", message(timeOut));
        assertEquals("Timer 00:00", text(test, R.id.tV_timer));
        // The time-out dialog's negative button submits the answers.
        press(timeOut, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(following(test) instanceof TestScoreActivity);
        // Only the first question had a choice when time ran out, so every other entry is "0".
        assertEquals("{\"1011\":\"2\",\"1012\":\"0\",\"1013\":\"0\",\"1014\":\"0\",\"1015\":\"0\"}", lastResult().get("answers"));
    }

    @Test
    public void backClosesTheGridThenQuits() {
        TestQuestionsActivity test = startPaper();
        click(test, R.id.ll_qsfour, R.id.ll_nav);
        // The first back press is used up while the grid is open; the question layout is still
        // hidden afterwards.
        test.onBackPressed();
        assertEquals(View.GONE, test.findViewById(R.id.cl_question).getVisibility());
        test.onBackPressed();
        Dialog quit = dialogAfter(null);
        assertTrue(message(quit).startsWith("Are you sure want to Quit ?"));
        press(quit, DialogInterface.BUTTON_NEGATIVE);
        // Quitting submits what was answered, graded 1/5 here, and returns to the paper list.
        assertTrue(following(test) instanceof TestQPatternActivity);
        assertEquals("1/5", lastResult().get("marks"));

        // The closed screen's countdown ends with it: no time-out dialog later.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(test);
        int shown = ShadowDialog.getShownDialogs().size();
        // Eleven minutes outlasts the whole ten-minute limit, so an unchanged dialog count shows
        // the countdown stopped with the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aFailedSubmissionIsToldAndTheTestStays() {
        TestQuestionsActivity test = startPaper();
        // With the server stopped, the quit submission fails.
        server.stop();
        test.onBackPressed();
        press(dialogAfter(null), DialogInterface.BUTTON_NEGATIVE);
        // The toast follows the failed request, so it is awaited rather than read at once.
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Something went wrong. Please try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(test).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheControlsDoNothing() {
        signedIn();
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Opens the question screen directly with a start time, without going through the paper
        // list.
        Intent intent = new Intent(app, TestQuestionsActivity.class).putExtra("starttime", "00:00:00");
        TestQuestionsActivity test = Robolectric.buildActivity(TestQuestionsActivity.class, intent).setup().get();
        assertEquals("Please check your network connectivity", ShadowToast.getTextOfLatestToast());
        // None of these taps, nor confirming the quit, starts another screen while offline.
        click(test, R.id.btn_next, R.id.btn_skip, R.id.ll_nav);
        test.onBackPressed();
        press(dialogAfter(null), DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(test).getNextStartedActivity());
    }

    @Test
    public void paperTakenAgainAnswersByItsOption() {
        startPaper();
        // Opening the same paper again brings the already-started dialog instead of fresh
        // questions.
        TestQuestionsActivity again = startPaper(false);
        Dialog started = dialogAfter(null);
        assertEquals("You have already started this exam. Your answers will be submitted now", message(started));
        press(started, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(following(again) instanceof TestScoreActivity);
        // The reopened screen had no choices, so the forced submission is graded 0/5.
        assertEquals("0/5", lastResult().get("marks"));

        Intent intent = new Intent(again, TestQuestionsActivity.class).putExtra("starttime", "00:00:00");
        TestQuestionsActivity third = Robolectric.buildActivity(TestQuestionsActivity.class, intent).setup().get();
        // dialogAfter is given the earlier dialog so it returns the newer one shown for the third
        // opening.
        Dialog attended = dialogAfter(started);
        assertEquals("You have already attended this exam", message(attended));
        press(attended, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(following(third) instanceof TestQPatternActivity);
        assertEquals(8, server.results().size());
    }
}
