/*
 * Checks the mock rank list. The paper list shows the papers for the date in tvdate, tapping a
 * paper opens its ranks, and a paper not taken or a day without papers gives a dialog instead.
 * rows first asks for the last expected row so the list has bound that far, then joins each
 * child's texts for the given ids into one string per row. This lets a whole list compare as a
 * single string. pick drives the date picker.
 */
package com.learning.thebest;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A taller screen lets more rows be laid out at once, and rows reads only the children that are
 * laid out.
 */
@Config(qualifiers = "h800dp")
public class RankListTest extends ExamTest {
    /** Each row's texts of the given view ids, joined with spaces. */
    private static List<String> rows(RecyclerView list, int count, int... ids) {
        // Asking for index count - 1 makes the list bind up to the last expected row before its
        // children are collected.
        row(list, count - 1);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder line = new StringBuilder();
            for (int id : ids) {
                // A space goes only between values, so ids tv_name and tv_score give a line like
                // "<name> 8" with no leading space.
                line.append(line.length() > 0 ? " " : "").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            }
            out.add(line.toString());
        }
        return out;
    }

    /**
     * Rank, name, score, paper and exam code, the order in which each expected rank line is
     * written.
     */
    private static final int[] RANK_ROW = {R.id.tv_rank, R.id.tv_name, R.id.tv_score, R.id.tv_qpaper, R.id.tv_examcode};

    @Test
    public void showsTheRanksOfAPaperTakenToday() {
        MockRanklistActivity papers = fromHome(R.id.btn_ranklist);
        // The date label starts on today; Locale.US keeps the formatted digits independent of the
        // device locale.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Calendar.getInstance().getTime()), text(papers, R.id.tvdate));
        RecyclerView list = papers.findViewById(R.id.rv_questionlist);
        assertEquals("[Physics Daily Test, Chemistry Night Test, Maths Morning Mock]", rows(list, 3, R.id.name).toString());
        // The third paper is the one whose four ranked rows are checked next.
        list.getChildAt(2).performClick();
        MockRanklistViewActivity ranks = following(papers);
        assertEquals("[1 Arjun Menon 16 Maths Morning Mock Class 10, 2 Anu Joseph 12 Maths Morning Mock Class 10, "
                + "3 Fathima Rahman 11 Maths Morning Mock Class 10, 4 Vishnu Pillai 7 Maths Morning Mock Class 10]",
                rows(ranks.findViewById(R.id.rv_list), 4, RANK_ROW).toString());
    }

    @Test
    public void pickedDaysAndPapersNotTaken() {
        MockRanklistActivity papers = fromHome(R.id.btn_ranklist);
        RecyclerView list = papers.findViewById(R.id.rv_questionlist);
        // The first paper was not taken by the signed-in student, so a dialog appears instead of a
        // ranks screen.
        row(list, 0).performClick();
        Dialog notTaken = dialogAfter(null);
        assertEquals("You have not attended this exam", message(notTaken));
        notTaken.dismiss();

        Calendar day = Calendar.getInstance();
        // Five days back has no papers, which gives the "No data were found" dialog and leaves the
        // list without an adapter.
        day.add(Calendar.DAY_OF_MONTH, -5);
        Dialog empty = dialogAfter(pick(papers, day, notTaken));
        assertEquals("No data were found", message(empty));
        assertEquals(null, list.getAdapter());
        empty.dismiss();

        // Minus five plus four leaves yesterday, a day with exactly one paper.
        day.add(Calendar.DAY_OF_MONTH, 4);
        pick(papers, day, empty);
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day.getTime());
        // The label changes once the picked day is applied, so waiting on it keeps the rows from
        // being read too early.
        waitUntil(() -> text(papers, R.id.tvdate).equals(date));
        assertEquals("[Biology Weekly Mock]", rows(list, 1, R.id.name).toString());
        list.getChildAt(0).performClick();
        MockRanklistViewActivity ranks = following(papers);
        assertEquals("[Fathima Rahman 8, Arjun Menon 5.5, Anu Joseph 1.5]",
                rows(ranks.findViewById(R.id.rv_list), 3, R.id.tv_name, R.id.tv_score).toString());
    }

    /** Taps the date, sets the day in the picker and confirms it; returns the picker. */
    private static Dialog pick(MockRanklistActivity papers, Calendar day, Dialog old) {
        papers.findViewById(R.id.tvdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) dialogAfter(old);
        // DatePickerDialog takes zero-based months just as Calendar reports them, so the values
        // pass straight through.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Only the positive button reports the date to the listener; updateDate alone just moves
        // the picker.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return picker;
    }
}
