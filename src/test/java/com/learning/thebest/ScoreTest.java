/*
 * Takes a paper through to the score screen and checks what the server recorded and what the
 * screen shows. It covers the counts, the total time and time per question, the pie chart, and the
 * answer-key URL and viewer. The taps answer two of the five questions with 65 seconds of clock
 * time passed in between. The grading then comes to one correct, one wrong and three skipped.
 */
package com.learning.thebest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

public class ScoreTest extends ExamTest {
    @Test
    @Config(qualifiers = "de")
    public void showsTheGradedResultAndItsAnswerKey() {
        TestQuestionsActivity test = startPaper();
        test.findViewById(R.id.ll_qsfour).performClick();
        // Moves the main looper's clock 65 seconds, so the time taken lands between 65 and 70
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        test.findViewById(R.id.ll_nav).performClick();
        RecyclerView cells = test.findViewById(R.id.rv_testattended);
        // The fifth grid cell has to be bound before tapRow can tap it.
        row(cells, 4);
        tapRow(cells, 4);
        test.findViewById(R.id.ll_qsthree).performClick();
        test.findViewById(R.id.btn_next).performClick();
        dialogAfter(null).findViewById(R.id.btn_continue).performClick();
        TestScoreActivity score = following(test);

        Map<String, String> graded = server.results().get(server.results().size() - 1);
        // One correct of five, one wrong, three skipped and a score of 0.75, as stored in the
        // latest result.
        assertEquals("1/5 1 3 0.75", graded.get("marks") + " " + graded.get("wrong") + " " + graded.get("skipped") + " " + graded.get("score"));
        assertEquals("1 1 3 0.75 0.75", text(score, R.id.txt_correct) + " " + text(score, R.id.txt_wrong) + " "
                + text(score, R.id.txt_skipped) + " " + text(score, R.id.txt_sscore) + " " + text(score, R.id.txt_Score));
        // Both extras parse as millisecond counts; their difference is the time spent on the
        // paper.
        long taken = Long.parseLong(score.getIntent().getStringExtra("totaltime")) - Long.parseLong(score.getIntent().getStringExtra("ttltime"));
        assertTrue(taken >= 65000 && taken < 70000);
        // Minutes and seconds of the time taken, for example 66000 ms gives "01:06".
        assertEquals(String.format("%02d:%02d", taken / 60000, taken / 1000 % 60), text(score, R.id.tv_tot));
        // Per-question time divides by the five questions, for example 66000 / 5 = 13200 ms gives
        // "00:13".
        assertEquals(String.format("%02d:%02d", taken / 5 / 60000, taken / 5 / 1000 % 60), text(score, R.id.txt_per));

        PieChart chart = score.findViewById(R.id.piechart);
        PieDataSet slices = chart.getData().getDataSet();
        assertEquals("[1.0, 1.0, 3.0]", Arrays.toString(new float[]{slices.getEntryForIndex(0).getVal(),
                slices.getEntryForIndex(1).getVal(), slices.getEntryForIndex(2).getVal()}));
        assertEquals("[correct, wrong, skipped]", chart.getData().getXVals().toString());
        assertEquals("0.75", chart.getCenterText());

        score.findViewById(R.id.btn_answerkey).performClick();
        Intent key = shadowOf(score).peekNextStartedActivity();
        // The answer-key URL must point at the test server's port so the viewer can fetch it.
        assertEquals(server.port(), android.net.Uri.parse(key.getStringExtra("pdf_url")).getPort());
        assertTrue(key.getStringExtra("pdf_url").endsWith("/admin/Test_pdf/pdf_answerkey?userid=1&student_class=1&qpid=101"));
        AnswerKey_View view = next(score);
        LinearLayout pages = view.findViewById(R.id.ll_pages);
        // At least one page view shows the key PDF was downloaded and rendered.
        waitUntil(() -> pages.getChildCount() > 0);
    }
}
