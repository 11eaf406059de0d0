/*
 * Checks the paper list for today. Each of its three rows is labelled "Today's exam". Tapping one
 * gives a start dialog, an already-attended dialog or a not-yet-started dialog. Continuing from
 * the start dialog finishes the list and opens the questions for that paper, while cancelling
 * starts nothing.
 */
package com.learning.thebest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class TodaysExamTest extends ExamTest {
    @Test
    public void startsTodaysPaper() {
        TestQPatternActivity patterns = fromHome(R.id.btn_qp);
        RecyclerView list = patterns.findViewById(R.id.rv_testpattern);
        // The third row must be bound before three children are read.
        row(list, 2);
        for (int i = 0; i < 3; i++) {
            assertEquals("Today's exam", ((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        list.getChildAt(0).performClick();
        Dialog start = dialogAfter(null);
        assertEquals("Are you sure you want to start the exam?", ((TextView) start.findViewById(R.id.txtdialo)).getText().toString());
        start.findViewById(R.id.btn_continue).performClick();
        // Continuing opens the question screen with a start time of "00:00:00".
        TestQuestionsActivity test = next(patterns);
        // The list finishes itself when the exam starts, so back won't return to it.
        assertTrue(patterns.isFinishing());
        assertEquals("00:00:00", test.getIntent().getStringExtra("starttime"));
        // Questions load after the screen opens, so the question text is awaited first.
        waitUntil(() -> text(test, R.id.txt_Question).length() > 0);
        assertEquals("Physics Daily Test", text(test, R.id.txt_category));
        assertEquals("What is the SI unit of force?", text(test, R.id.txt_Question));
        assertEquals("Time : 10 Minutes", text(test, R.id.txt_time));
    }

    @Test
    public void laterOrAttendedPapersDoNotStart() {
        TestQPatternActivity patterns = fromHome(R.id.btn_qp);
        RecyclerView list = patterns.findViewById(R.id.rv_testpattern);
        // The third paper was already attended, so it only gives a dialog.
        row(list, 2).performClick();
        Dialog attended = dialogAfter(null);
        assertEquals("You have already attended this exam", message(attended));
        attended.dismiss();
        list.getChildAt(1).performClick();
        // Passing the dismissed dialog makes dialogAfter return the one shown after it.
        Dialog later = dialogAfter(attended);
        assertEquals("Exam starts at 11:59PM", message(later));
        later.dismiss();
        list.getChildAt(0).performClick();
        Dialog start = dialogAfter(later);
        // Cancelling closes the start dialog without opening questions.
        start.findViewById(R.id.btn_cancel).performClick();
        assertFalse(start.isShowing());
        assertNull(shadowOf(patterns).getNextStartedActivity());
        // No result was stored for user 1 and paper 101, so cancelling submitted nothing.
        assertTrue(server.results().stream().noneMatch(r -> r.get("user_id").equals("1") && r.get("qpid").equals("101")));
    }
}
