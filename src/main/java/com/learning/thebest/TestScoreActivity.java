/*
 * Displays the result of a finished test from values passed as Intent extras: a pie chart of
 * correct, wrong and skipped counts, the score, the total time taken and the average time per
 * question. setupUI parses these extras directly, so the launching screen must supply marks as
 * "correct/total", numeric wrong and skipped, and millisecond strings in totaltime and ttltime;
 * score is optional. The answer-key button, when online, opens AnswerKey_View with a PDF URL built
 * from stored preferences. Back returns to HomeActivity.
 */
package com.learning.thebest;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.learning.thebest.Utils.APIClient;
import com.learning.thebest.Utils.Constants;
import com.learning.thebest.Utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class TestScoreActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static and overwritten on every onCreate with the totaltime extra, in milliseconds.
     */
    private static long START_TIME_IN_MILLIS ;
    LinearLayout iv_back;
    TextView tv_title, tvScore,tvperquestion ,tvWrong, tvSkip, tv_sscore, tvCorrect;
    TextView tvttltime;
    /**
     * Raw string extras, kept as text and parsed where needed.
     */
    String marks, wrong, skipped, negtive, score, ttltime ;
    Button btn_answerkey;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_score);
        setupUI();
    }


    private void setupUI() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tvScore = findViewById(R.id.txt_Score);
        tvttltime =  findViewById(R.id.tv_tot);
        tvperquestion =  findViewById(R.id.txt_per);
        tvCorrect = findViewById(R.id.txt_correct);
        tvWrong = findViewById(R.id.txt_wrong);
        tvSkip = findViewById(R.id.txt_skipped);
        tv_sscore = findViewById(R.id.txt_sscore);
        btn_answerkey = findViewById(R.id.btn_answerkey);
        progressDialog = new ProgressDialog(this);

        marks = getIntent().getStringExtra("marks");
        wrong = getIntent().getStringExtra("wrong");
        skipped = getIntent().getStringExtra("skipped");
        negtive = getIntent().getStringExtra("negtive");
        score = getIntent().getStringExtra("score");
        ttltime = getIntent().getStringExtra("ttltime");
        // requireNonNull throws at once if totaltime is missing, before parseLong would see it.
        String totaltime = Objects.requireNonNull(getIntent().getStringExtra("totaltime"));
        START_TIME_IN_MILLIS = Long.parseLong(totaltime);

        PieChart pieChart = findViewById(R.id.piechart);

        ArrayList<Entry> entries = new ArrayList<>();
        // marks such as "7/10" splits into "7", the correct count shown and charted, and "10", the
        // question count used for the per-question average.
        String[] sscore = marks.split("/");
        float correct = Float.parseFloat(sscore[0]);
        float wrg = Float.parseFloat(wrong);
        float skp = Float.parseFloat(skipped);
        tvCorrect.setText(sscore[0]);
        // The second argument is the x index. 0, 1 and 2 line up with the "correct", "wrong" and
        // "skipped" labels added below.
        entries.add(new Entry(correct, 0));
        entries.add(new Entry(wrg, 1));
        entries.add(new Entry(skp, 2));
        PieDataSet pieDataSet = new PieDataSet(entries, "");

        ArrayList<String> labels = new ArrayList<>();
        labels.add("correct");
        labels.add("wrong");
        labels.add("skipped");

        // This PieData constructor pairs the label list with the entries by x index.
        PieData pieData = new PieData(labels, pieDataSet);
        pieChart.setData(pieData);
        pieChart.setHoleRadius(48f);

        if (score != null) {
            pieChart.setCenterTextSize(15f);
            pieChart.setCenterText(Constants.roundTwoDecimals(Double.parseDouble(score)));
        }

        // Slices take colors in order from this list. With three entries, only the first three
        // colors are reached.
        final int[] MY_COLORS = {Color.rgb(28, 205, 157), Color.rgb(255, 105, 81), Color.rgb(69, 110, 254), Color.rgb(252, 175, 42), Color.rgb(0, 193, 247)};
        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : MY_COLORS) {
            colors.add(c);
        }

        pieDataSet.setColors(colors);

        // Animates both axes over 5000 ms, so the chart takes five seconds to fill in.
        pieChart.animateXY(5000, 5000);
        pieChart.setDrawSliceText(false);
        Legend legend = pieChart.getLegend();
        pieChart.setDescription("");
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        legend.setXEntrySpace(5f);
        legend.setYEntrySpace(5f);
       
        // Elapsed time is totaltime minus ttltime. For example, 600000 minus 420000 gives 180000
        // ms, shown as 03:00; with marks "7/10" that is 18000 ms per question, shown as 00:18.
        showTimeTaken(START_TIME_IN_MILLIS - Long.parseLong(ttltime),Integer.parseInt(sscore[1]));
        if (score != null) {
            tvScore.setText(Constants.roundTwoDecimals(Double.parseDouble(score)));
            tv_sscore.setText(score);
        }

        tvWrong.setText(wrong);
        tvSkip.setText(skipped);
        btn_answerkey.setOnClickListener(this);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }



    /**
     * Uses the PatternID saved in preferences, not an extra, with the same answer-key URL layout
     * and Uri.encode escaping as the question paper screen.
     */
    private void CheckUrl(){

        String clString = new PreferenceHelper(this).getString("user_class");
        String pid = new PreferenceHelper(this).getString("PatternID");
        String url = APIClient.getBaseUrl() + "admin/Test_pdf/pdf_answerkey?userid=" +
                Uri.encode(new PreferenceHelper(this).getString("user_id")) + "&student_class=" + Uri.encode(clString) + "&qpid=" + Uri.encode(pid);
        Intent intent = new Intent(TestScoreActivity.this,AnswerKey_View.class);
        intent.putExtra("pdf_url",url);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_answerkey:
                // Without a connection the URL is not built and only a toast appears.
                if (Constants.isNetworkConnected(this)){
                   CheckUrl();
                }else {
                    Toast.makeText(this, "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    @Override
    public void onBackPressed() {

        // Goes to HomeActivity and finishes, so back never returns to the test screen that opened
        // this one.
        startActivity(new Intent(TestScoreActivity.this,HomeActivity.class));
        finish();

    }

    // Shows the total time taken and the average time per question as mm:ss
    private void showTimeTaken(long timetaken,Integer count) {
        // Integer division truncates, so 185999 ms gives 185 seconds, which is 3 minutes and 5
        // seconds.
        int minutes = (int) (timetaken / 1000) / 60;
        int seconds = (int) (timetaken / 1000) % 60;
        // Guards against "x/0" marks, where dividing by zero would throw; the average then shows
        // 00:00.
        long per_q_time = (count == 0) ? 0 : (timetaken / count);
        int perminutes = (int) (per_q_time / 1000) / 60;
        int perseconds = (int) (per_q_time / 1000) % 60;
        String timeTakenFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        tvttltime.setText(timeTakenFormatted);
        String perQuestionFormatted = String.format(Locale.getDefault(), "%02d:%02d", perminutes, perseconds);
        tvperquestion.setText(perQuestionFormatted);
    }


}
