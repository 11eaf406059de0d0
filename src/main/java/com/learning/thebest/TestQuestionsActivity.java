/*
 * Runs a timed four-option exam: it loads the questions and test timing, works out how many
 * minutes remain in the exam window, starts a countdown and shows one question at a time.
 * Navigation through skip, next and a seven-column grid of question numbers keeps two indexes in
 * step, a 0-based quizcount into datumList and the 1-based currentQuizQuestion shown to the user.
 * Each move first records the on-screen choice in add_test_item_model and in the question's std
 * answer, then loads the target question and restores its saved choice. Submission serializes that
 * list to JSON in tojsonString and posts it in Checkresult. That path is reached from the finish
 * dialog, the timer's end, the quit confirmation or a particular server reply. A successful post
 * opens either the score screen or the pattern screen.
 */
package com.learning.thebest;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.learning.thebest.Models.Add_Test_Item_Model;
import com.learning.thebest.Models.GettestResultvalModel;
import com.learning.thebest.Models.QuizModel;
import com.learning.thebest.Utils.APIClient;
import com.learning.thebest.Utils.APIInterface;
import com.learning.thebest.Utils.Constants;
import com.learning.thebest.Utils.PreferenceHelper;
import com.learning.thebest.Utils.RecyclerItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for clicks and checkbox changes, so onClick and
 * onCheckedChanged both route by view id.
 */
public class TestQuestionsActivity extends AppCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    Button btn_skip, btn_next;
    TextView tvExam, tvQno, tvQue;
    TextView tvOpt1, tvOpt2, tvOpt3, tvOpt4;
    CheckBox cbOpt1, cbOpt2, cbOpt3, cbOpt4;
    TextView txtTime;
    TextView tvtimer;
    /**
     * Picks where a successful submission goes: true returns to the pattern screen, false opens
     * the score screen; only the quit dialog sets it.
     */
    Boolean onBack = false;
    CountDownTimer countDownTimer;
    /**
     * Static, so the value is shared by every instance of this activity; it is set on each
     * question load and passed to the score screen as the total time.
     */
    private static long START_TIME_IN_MILLIS;
    LinearLayout ll_ans1,ll_ans2,ll_ans3,ll_ans4;
    /**
     * The ll_ans rows take the taps, while lla to lld are the inner rows whose background marks
     * the selected option.
     */
    LinearLayout lla,llb,llc,lld;

    /**
     * Remaining countdown in milliseconds, refreshed on every tick and sent to the score screen as
     * the time left at submission.
     */
    private long mTime_LEFT_IN_MILLIS = 0;
    ImageView ll_navigation;
    LinearLayout cl_question;
    RecyclerView rv_testattended;
    NestedScrollView ns;
    LinearLayout iv_back;
    TextView tv_title;

    /**
     * 1-based number shown to the user; every navigation path keeps it equal to quizcount + 1.
     */
    int currentQuizQuestion = 1;
    /**
     * 0-based index into datumList of the question on screen; useList and updateMarkToList write
     * at this index, so it must still point at the old question when they run.
     */
    int quizcount = 0;
    ProgressDialog progressDialog;
    /**
     * Each item's std answer mirrors its saved answer code, and the grid adapter colours cells
     * from it.
     */
    List<QuizModel.Datum> datumList = new ArrayList<>();
    /**
     * Saved answers, at most one entry per question id, each holding "0" for no choice or "1" to
     * "4"; serialized as the mq_result array on submission.
     */
    List<Add_Test_Item_Model> add_test_item_model;

    LinearLayout llnext,llskip;
    /**
     * True while the question-number grid panel is open; the nav icon and the back button close it
     * before doing anything else.
     */
    boolean isBottom = false;
    boolean isStart = false;
    /**
     * Exam start time of day from the launching intent, later parsed with the HH:mm:ss pattern.
     */
    String starttimeexam;

/*
     -> OnCreate
*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window contents out of screenshots and non-secure displays, and
        // the screen is kept on for the whole exam.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_test_questions);
        // Read before setupUI, which checks it for emptiness before loading questions.
        starttimeexam = getIntent().getExtras().getString("starttime");
        setupUI();
    }
    /*
      -> SetupUI
     */

    private void setupUI() {
        btn_skip = findViewById(R.id.btn_skip);
        btn_next = findViewById(R.id.btn_next);
        llskip = findViewById(R.id.llskip);
        llnext = findViewById(R.id.llnext);
        tvExam = findViewById(R.id.txt_category);
        tvQno = findViewById(R.id.txt_Qno);
        tvQue = findViewById(R.id.txt_Question);
        tvOpt1 = findViewById(R.id.txt_option1);
        tvOpt2 = findViewById(R.id.txt_option2);
        tvOpt3 = findViewById(R.id.txt_option3);
        tvOpt4 = findViewById(R.id.txt_option4);
        cbOpt1 = findViewById(R.id.check_option1);
        cbOpt2 = findViewById(R.id.check_option2);
        cbOpt3 = findViewById(R.id.check_option3);
        cbOpt4 = findViewById(R.id.check_option4);
        txtTime = findViewById(R.id.txt_time);
        ll_navigation = findViewById(R.id.ll_nav);
        cl_question = findViewById(R.id.cl_question);
        rv_testattended = findViewById(R.id.rv_testattended);
        ns = findViewById(R.id.ns);

        ll_ans1 = findViewById(R.id.ll_qsthree);
        ll_ans2 = findViewById(R.id.ll_qsfour);
        ll_ans3 = findViewById(R.id.ll_qsfive);
        ll_ans4 = findViewById(R.id.ll_qssix);
        lla = findViewById(R.id.lla);
        llb= findViewById(R.id.llb);
        llc= findViewById(R.id.llc);
        lld= findViewById(R.id.lld);


        // Each answer row toggles its checkbox; the resulting change event runs the matching
        // option method, so row taps and box taps share one highlight path.
        ll_ans1.setOnClickListener(this);
        ll_ans2.setOnClickListener(this);
        ll_ans3.setOnClickListener(this);
        ll_ans4.setOnClickListener(this);

        // Both buttons start unhighlighted; skip and next later swap the selected background to
        // show which one was pressed last.
        btn_skip.setBackgroundResource(R.drawable.bg_btnunselect);
        btn_next.setBackgroundResource(R.drawable.bg_btnunselect);
        btn_skip.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        ll_navigation.setOnClickListener(this);
        cbOpt1.setOnCheckedChangeListener(this);
        cbOpt2.setOnCheckedChangeListener(this);
        cbOpt3.setOnCheckedChangeListener(this);
        cbOpt4.setOnCheckedChangeListener(this);

        progressDialog = new ProgressDialog(this);
        // Replaced again by getQuestions before the request and after a successful submission.
        add_test_item_model = new ArrayList<Add_Test_Item_Model>();
        tvtimer = findViewById(R.id.tV_timer);

        rv_testattended.setItemAnimator(new DefaultItemAnimator());
        rv_testattended.setHasFixedSize(true);
        // Seven numbers per row, so question 8 starts the second row of the grid.
        GridLayoutManager lm1 = new GridLayoutManager(this, 7);
        rv_testattended.setLayoutManager(lm1);

        String patternName = new PreferenceHelper(this).getString("Patternname");
        tvExam.setText(patternName);

        // Without a network only a toast appears and no questions or timer are loaded.
        if (Constants.isNetworkConnected(this)) {

            // An empty start time cannot yield an exam window, so the user is sent back through
            // showDialog instead.
            if (!starttimeexam.equals("")) {
                getQuestions();
            } else {
                showDialog("Message", "Exam time not found.Try Again");
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
        }
        // Tapping a grid cell jumps straight to that question and closes the panel.
        rv_testattended.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_testattended, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                // The cell label is position + 1, set by QuizAttendedAdapter, so parsing it and
                // subtracting one gives the datumList index; the cell labelled 5 selects index 4.
                String qno = ((TextView) view.findViewById(R.id.textViewQno)).getText().toString();

                // Opening the grid from the nav icon already saved the current answer, so the jump
                // itself does not save again.
                if (datumList.size() > 0 && currentQuizQuestion <= datumList.size()) {
                    quizcount = Integer.parseInt(qno)-1;
                    setData(datumList.get(quizcount).getMq_question(),
                            datumList.get(quizcount).getMq_answer_1(),
                            datumList.get(quizcount).getMq_answer_2(),
                            datumList.get(quizcount).getMq_answer_3(),
                            datumList.get(quizcount).getMq_answer_4());
                    // Restores the target question's saved choice, or leaves all four boxes clear
                    // when it has none.
                    Viewmarkedvalue(add_test_item_model, datumList.get(quizcount).getMq_id());

                    currentQuizQuestion = Integer.parseInt(qno);

                    tvQno.setText(currentQuizQuestion + "");

                    // On the last question the next button reads finish, and next() then asks to
                    // submit instead of advancing.
                    if (currentQuizQuestion == (datumList.size())) {
                        btn_next.setText(getResources().getString(R.string.finish));
                    } else {
                        btn_next.setText(getResources().getString(R.string.next));
                    }
                }

                // The panel closes after every tap, even when the question list is empty.
                FooterAnimation();
                isBottom = false;

            }


            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

    }

    /*
      -> Onclick
     */

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_skip:
                skip();
                break;
            case R.id.btn_next:
                next();
                break;


            case R.id.ll_nav:
                // The nav icon toggles the grid: an open panel closes, otherwise the current
                // choice is saved and the panel opens.
                if (isBottom) {
                    FooterAnimation();
                    isBottom = false;
                } else if (datumList.size() > 0) {
                    String quiz_answer = answer();
                    String std_qsn = datumList.get(quizcount).getMq_id();

                    // useList overwrites an existing entry and its std answer; only a question
                    // with no entry yet gets a new one here.
                    boolean check = useList(add_test_item_model, std_qsn, quiz_answer);
                    if (!check) {
                        Add_Test_Item_Model add_test_item_model1 = new Add_Test_Item_Model(std_qsn, quiz_answer);
                        add_test_item_model.add(add_test_item_model1);
                        datumList.get(quizcount).setStd_answer(quiz_answer);

                    }
                    // A new adapter is built on every opening so each cell's colour reflects the
                    // answers saved so far.
                    rv_testattended.setAdapter(new QuizAttendedAdapter(TestQuestionsActivity.this, datumList));
                    headerAnimation();
                    isBottom = true;

                }

                break;

            // Each row id maps to one checkbox: ll_qsthree to option 1, ll_qsfour to 2, ll_qsfive
            // to 3 and ll_qssix to 4.
            case R.id.ll_qsfive:
                if (cbOpt3.isChecked()==false){
                    cbOpt3.setChecked(true);
                }
                else {
                    cbOpt3.setChecked(false);
                }
                break;
            case R.id.ll_qsfour:
                if (cbOpt2.isChecked()==false){
                    cbOpt2.setChecked(true);
                }
                else {
                    cbOpt2.setChecked(false);
                }
                break;
            case R.id.ll_qssix:
                if (cbOpt4.isChecked()==false){
                    cbOpt4.setChecked(true);
                }
                else {
                    cbOpt4.setChecked(false);
                }
                break;
            case R.id.ll_qsthree:
                if (cbOpt1.isChecked()==false){
                    cbOpt1.setChecked(true);
                }
                else {
                    cbOpt1.setChecked(false);
                }
                break;


        }
    }

    /*
      -> onChecked Changed Listener
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Fires for both checking and unchecking, including setChecked calls made from code; each
        // option method reads its box state to tell which happened.
        switch (compoundButton.getId()) {
            case R.id.check_option1:
                option1();
                break;
            case R.id.check_option2:
                option2();
                break;
            case R.id.check_option3:
                option3();
                break;
            case R.id.check_option4:
                option4();
                break;
        }

    }
    /*
      -> Skip
    */

    private void skip() {
        // Highlights skip and dims next, the mirror image of next().
        btn_skip.setBackgroundResource(R.drawable.bg_btselect);
        btn_next.setBackgroundResource(R.drawable.bg_btnunselect);
        btn_skip.setTextColor(Color.parseColor("#ffffff"));
        btn_next.setTextColor(Color.parseColor("#7FBDF5"));
        ns.setScrollY(0);
        // Moves back one question after saving the current choice; on question 1 nothing moves
        // because index 0 has no predecessor.
        if (datumList.size() > 0 && currentQuizQuestion <= datumList.size() && currentQuizQuestion > 1) {
            String quiz_answer = answer();
            // Must run before quizcount is decremented, because updateMarkToList writes the answer
            // into datumList at quizcount.
            updateMarkToList(datumList.get(quizcount).getMq_id(), quiz_answer);
            quizcount--;
            setData(datumList.get(quizcount).getMq_question(), datumList.get(quizcount).getMq_answer_1(), datumList.get(quizcount).getMq_answer_2(), datumList.get(quizcount).getMq_answer_3(), datumList.get(quizcount).getMq_answer_4());
            Viewmarkedvalue(add_test_item_model,datumList.get(quizcount).getMq_id());
            currentQuizQuestion--;
            tvQno.setText(currentQuizQuestion + "");
            // Coming from at most the last question and stepping back one, the number is now below
            // the list size, so this sets the label to next.
            if (currentQuizQuestion == (datumList.size())) {
                btn_next.setText(getResources().getString(R.string.finish));
            } else {
                btn_next.setText(getResources().getString(R.string.next));
            }
        }
    }
   /*
      -> Next

     */
   private void next() {
        btn_skip.setBackgroundResource(R.drawable.bg_btnunselect);
        btn_next.setBackgroundResource(R.drawable.bg_btselect);
        btn_skip.setTextColor(Color.parseColor("#7FBDF5"));
        btn_next.setTextColor(Color.parseColor("#ffffff"));
        ns.setScrollY(0);

        // Read before branching because both branches save it.
        String quiz_answer = answer();
        // Advances while not on the last question; with 10 questions and question 3 on screen
        // (index 2), the choice is saved and then index 3 is shown as number 4.
        if (datumList.size() > 0 && currentQuizQuestion < datumList.size()) {
            updateMarkToList(datumList.get(quizcount).getMq_id(), quiz_answer);
            quizcount++;
            setData(datumList.get(quizcount).getMq_question(),
                    datumList.get(quizcount).getMq_answer_1(),
                    datumList.get(quizcount).getMq_answer_2(),
                    datumList.get(quizcount).getMq_answer_3(),
                    datumList.get(quizcount).getMq_answer_4());
            Viewmarkedvalue(add_test_item_model,datumList.get(quizcount).getMq_id());
            currentQuizQuestion++;
            tvQno.setText(currentQuizQuestion + "");
            if (currentQuizQuestion == (datumList.size())) {
                btn_next.setText(getResources().getString(R.string.finish));
            } else {
                btn_next.setText(getResources().getString(R.string.next));
            }
        } else if (currentQuizQuestion == (datumList.size())) {
            updateMarkToList(datumList.get(quizcount).getMq_id(), quiz_answer);
            showfinishDialog();
        }
    }

    /*
     ->Timeout
    */

    private void timeout() {
        String ans = answer();

        // The question on screen, if there is one, is recorded first, but only if it has no entry
        // yet; an existing entry keeps its stored answer.
        if (datumList.size() > 0) {
            timeoutUpdate(datumList.get(quizcount).getMq_id(), ans);
        }
        // Submits all questions, including those never visited.
        submitupdate();

    }

    private void submitupdate() {
        if(datumList.size() > 0) {
            // The callers have recorded the question on screen. Questions that already have a
            // record keep it; every question with none is recorded as "0" (not answered).
            for (int i = 0; i < datumList.size(); i++) {
                timeoutUpdate(datumList.get(i).getMq_id(), "0");
            }
            // The list now holds an entry for every distinct question id in datumList.
            tojsonString();
        }
    }

    /*
     -> Option 1 Selection
     */
    private void option1() {
        // Checking one box unchecks the others; each of those changes fires onCheckedChanged again
        // and runs that option's else branch, which clears its row background. Setting a box that
        // is already unchecked fires no event, so the chain stops there.
        if (cbOpt1.isChecked()) {
            cbOpt2.setChecked(false);
            cbOpt3.setChecked(false);
            cbOpt4.setChecked(false);
            lla.setBackgroundResource(R.drawable.bg_btselect);
            tvOpt1.setTextColor(getResources().getColor(R.color.white));
            tvOpt2.setTextColor(getResources().getColor(R.color.username));
            tvOpt3.setTextColor(getResources().getColor(R.color.username));
            tvOpt4.setTextColor(getResources().getColor(R.color.username));
        } else {
            // The box is already unchecked when this branch runs; the row background and text
            // colour are what get reset here.
            cbOpt1.setChecked(false);
            lla.setBackgroundResource(0);
            tvOpt1.setTextColor(getResources().getColor(R.color.username));
        }

    }

    /*
     -> Option2 Selection
     */

    private void option2() {

        // Same pattern as option1, for the second box and row llb.
        if (cbOpt2.isChecked()) {
            cbOpt1.setChecked(false);
            cbOpt3.setChecked(false);
            cbOpt4.setChecked(false);
            llb.setBackgroundResource(R.drawable.bg_btselect);
            tvOpt2.setTextColor(getResources().getColor(R.color.white));
            tvOpt1.setTextColor(getResources().getColor(R.color.username));
            tvOpt3.setTextColor(getResources().getColor(R.color.username));
            tvOpt4.setTextColor(getResources().getColor(R.color.username));
        } else {
            cbOpt2.setChecked(false);
            llb.setBackgroundResource(0);
            tvOpt2.setTextColor(getResources().getColor(R.color.username));
        }

    }
    /*
     -> Option3 Selection
     */

    private void option3() {

        // Same pattern as option1, for the third box and row llc.
        if (cbOpt3.isChecked()) {
            cbOpt2.setChecked(false);
            cbOpt1.setChecked(false);
            cbOpt4.setChecked(false);
            llc.setBackgroundResource(R.drawable.bg_btselect);
            tvOpt3.setTextColor(getResources().getColor(R.color.white));
            tvOpt1.setTextColor(getResources().getColor(R.color.username));
            tvOpt2.setTextColor(getResources().getColor(R.color.username));
            tvOpt4.setTextColor(getResources().getColor(R.color.username));
        } else {
            cbOpt3.setChecked(false);
            llc.setBackgroundResource(0);
            tvOpt3.setTextColor(getResources().getColor(R.color.username));
        }

    }
    /*
     -> Option4 Selection
     */

    private void option4() {

        // Same pattern as option1, for the fourth box and row lld.
        if (cbOpt4.isChecked()) {
            cbOpt2.setChecked(false);
            cbOpt3.setChecked(false);
            cbOpt1.setChecked(false);
            lld.setBackgroundResource(R.drawable.bg_btselect);
            tvOpt4.setTextColor(getResources().getColor(R.color.white));
            tvOpt1.setTextColor(getResources().getColor(R.color.username));
            tvOpt2.setTextColor(getResources().getColor(R.color.username));
            tvOpt3.setTextColor(getResources().getColor(R.color.username));
        } else {
            cbOpt4.setChecked(false);
            lld.setBackgroundResource(0);
            tvOpt4.setTextColor(getResources().getColor(R.color.username));
        }
    }
    /*
      -> Answer
     */

    private String answer() {
        // The first checked box in the order 1 to 4 sets the code; with none checked the result
        // stays "0", which the grid shows as a red filled cell.
        String ans = "0";
        if (cbOpt1.isChecked()) {
            ans = "1";
        } else if (cbOpt2.isChecked()) {
            ans = "2";
        } else if (cbOpt3.isChecked()) {
            ans = "3";
        } else if (cbOpt4.isChecked()) {
            ans = "4";
        }
        return ans;
    }
    /*
      -> Option UncheckAll
     */

    private void optionUncheckAll() {
        // Unchecking fires onCheckedChanged for any box that was checked, and its else branch
        // clears that row background; the four text colours are then reset here.
        cbOpt1.setChecked(false);
        cbOpt2.setChecked(false);
        cbOpt3.setChecked(false);
        cbOpt4.setChecked(false);
        tvOpt1.setTextColor(getResources().getColor(R.color.username));
        tvOpt2.setTextColor(getResources().getColor(R.color.username));
        tvOpt3.setTextColor(getResources().getColor(R.color.username));
        tvOpt4.setTextColor(getResources().getColor(R.color.username));
    }
    /*
         -> GetQuestions
     */


    private void getQuestions() {


        // Today's date as day-month-year in US locale digits, sent with the question request.
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String time = df.format(c.getTime());

        final PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        String user_id = preferenceHelper.getString("user_id");
        String p_id = preferenceHelper.getString("PatternID");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        // Both lists are emptied before the request, so a load always starts with no saved
        // answers.
        add_test_item_model = new ArrayList<>();
        datumList = new ArrayList<>();
        apiInterface.getQuestions("API_KEY_PLACEHOLDER", p_id, user_id, time).enqueue(new Callback<QuizModel>() {
            @Override
            public void onResponse(Call<QuizModel> call, Response<QuizModel> response) {
                Log.d("TAG", response.code() + "");
                QuizModel resource = response.body();

                if (resource != null) {
                    // status is compared as the string "true", not parsed as a boolean.
                    if (resource.status.equals("true")) {
                        // Replaces the list that was emptied when the request was sent.
                        datumList = response.body().getDataList().getQuestions();
                        List<QuizModel.Datumtime> datumtime = response.body().getDataList().getTest_time();
                        if (datumList.size() > 0) {

                            int hour;
                            // Allowed hours come from the first timing record and default to 4
                            // when absent; a non-numeric value makes parseInt throw.
                            if(datumtime.get(0).mtt_tot_hour !=null) {
                                hour = Integer.parseInt(datumtime.get(0).mtt_tot_hour);
                            }else{hour = 4;}

                            // End of the exam window: start time plus the allowed hours
                            java.util.Date expectedTime = parseDate(starttimeexam);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
                            calendar.setTime(expectedTime);
                            // Adds the allowed hours to the parsed start; a start of 10:00:00 with
                            // 2 hours ends at 12:00:00 on the parser's fixed base day.
                            calendar.add(Calendar.HOUR, hour);
                            java.util.Date expectedTime2 =calendar.getTime();


                            //Current Time
                            Calendar instance = Calendar.getInstance();
                            instance.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
                            int currentHour = instance.get(Calendar.HOUR_OF_DAY);
                            int currentMinute = instance.get(Calendar.MINUTE);
                            int currentSecond = instance.get(Calendar.SECOND);

                            // The current time of day is rebuilt as text and parsed with the same
                            // HH:mm:ss pattern, so both values sit on the same base day and only
                            // times of day are compared.
                            java.util.Date currentTime = parseDate(currentHour + ":" + currentMinute + ":" + currentSecond);


                            // Once the window has closed the exam is refused, and the dialog leads
                            // back to the pattern screen.
                            if (currentTime.after(expectedTime2)) {

                                progressDialog.dismiss();
                                showDialog("Message","Exam TimePeriod Over");
                            }
                            else {


                                // Example: an end of 12:00:00 and a current time of 11:30:45 give
                                // diff 1,845,000 ms, sec 1845 and remainMinutes 30; integer
                                // division drops the spare 45 seconds.
                                long diff = expectedTime2.getTime() - currentTime.getTime();
                                long sec = diff / 1000;

                                // Remaining minutes, capped at the test duration
                                int lefttime = (int) sec;
                                int remainMinutes = lefttime / 60;
                                int testMinutes = 75;
                                if(datumtime.get(0).mtt_minutes != null){
                                    testMinutes = Integer.parseInt(datumtime.get(0).mtt_minutes);
                                }
                                // The countdown never exceeds the test length. With 89 minutes
                                // left and testMinutes of 75 the timer starts at 75 minutes; with
                                // 40 minutes left it starts at 40.
                                if(remainMinutes >= testMinutes){
                                    remainMinutes = testMinutes;
                                }
                                // int arithmetic: 30 minutes gives 1,800,000 ms, and the product
                                // stays within int range up to 35,791 minutes.
                                START_TIME_IN_MILLIS = remainMinutes * 1000 * 60;
                                mTime_LEFT_IN_MILLIS = START_TIME_IN_MILLIS;
                                txtTime.setText("Time : " + remainMinutes + " Minutes");
                                // startTimer reads mTime_LEFT_IN_MILLIS, so that field has to be
                                // set first.
                                startTimer();

                                // Shows the question at quizcount, which is still 0 after the
                                // first load.
                                setData(datumList.get(quizcount).getMq_question(),
                                        datumList.get(quizcount).getMq_answer_1(),
                                        datumList.get(quizcount).getMq_answer_2(),
                                        datumList.get(quizcount).getMq_answer_3(),
                                        datumList.get(quizcount).getMq_answer_4());
                                rv_testattended.setAdapter(new QuizAttendedAdapter(TestQuestionsActivity.this, datumList));
                                tvQno.setText(String.format("%d", currentQuizQuestion));
                                progressDialog.dismiss();
                                // The countdown is already running while this notice waits for OK.
                                new AlertDialog.Builder(TestQuestionsActivity.this)
                                        .setCancelable(false)
                                        .setMessage("Candidates do not minimize screen and do other actions during exam. If noticed We consider that candidate attended the exam")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                       isStart =true;
                                        dialog.dismiss();

                                    }
                                }).show();
                            }
                        } else {
                            // An empty question list shows zero minutes and ends the screen
                            // through showDialog.
                            progressDialog.dismiss();
                            txtTime.setText("Time : 0 Minutes");

                            showDialog("Message", "No Questions were found");
                        }

                    } else {
                        progressDialog.dismiss();
                        if (resource.getMessage() != null) {
                            String res = resource.getMessage();
                            if (resource.getOptionsts() != null) {
                                // An optionsts of "0" gives a dialog whose ok submits the answer
                                // list, emptied before this request, instead of leaving the
                                // screen.
                                if (resource.getOptionsts().equals("0")) {

                                    new AlertDialog.Builder(TestQuestionsActivity.this)
                                            .setTitle("Message")
                                            .setCancelable(false)
                                            .setMessage(res)
                                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            if (Constants.isNetworkConnected(TestQuestionsActivity.this)) {
                                                dialogInterface.dismiss();
                                                tojsonString();

                                            } else {
                                                Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    })
                                            .show();

                                } else {
                                    // Any other optionsts shows the server message and leaves
                                    // through showDialog.
                                    showDialog("Message", res);
                                }
                            } else {

                                showDialog("Error", res);
                            }

                        } else {
                            showDialog("Error", "No response. Try Again");
                        }
                    }

                } else {
                    progressDialog.dismiss();

                    showDialog("Error", "No response. Try Again");

                }
            }

            @Override
            public void onFailure(Call<QuizModel> call, Throwable t) {
                // A failed request ends in a dialog that returns to the pattern screen, so no exam
                // starts.
                call.cancel();
                progressDialog.dismiss();
                showDialog("Error", "Something Went Wrong. Try Again");

            }
        });

    }

    /*
      -> SetProgressDialog
     */

    private void setProgressDialog() {
        // One ProgressDialog is reused by both requests, and each of their response and failure
        // paths dismisses it.
        progressDialog.setMessage("loading..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /*
      -> Set Data To Views
     */

    private void setData(String question, String option1, String option2, String option3, String option4) {
        // Only the texts change; checkbox state is restored separately by Viewmarkedvalue.
        tvQue.setText(question);
        tvOpt1.setText(option1);
        tvOpt2.setText(option2);
        tvOpt3.setText(option3);
        tvOpt4.setText(option4);
    }

    /*
     -> Shows a message, then returns to the pattern screen
    */

    private void showDialog(String title, String message) {
        // Besides the load handlers, parseDate calls this too, so a failed time parse also ends
        // the screen once ok is tapped.
        new AlertDialog.Builder(TestQuestionsActivity.this)
                .setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent(TestQuestionsActivity.this, TestQPatternActivity.class);
                startActivity(intent);
                finish();
            }
        })
                .show();
    }

    /*
     -> For Updates To add Item List
    */

    public void updateMarkToList(String question_id, String selected_answer) {
        // useList updates the answer in place when the id already has an entry; otherwise a new
        // entry is added and the boxes are cleared. Both paths write datumList at quizcount, so
        // callers run this before moving the index.
        boolean exists = useList(add_test_item_model, question_id, selected_answer);
        if (!exists) {
            datumList.get(quizcount).setStd_answer(selected_answer);
            Add_Test_Item_Model add_test_item_model1 = new Add_Test_Item_Model(question_id, selected_answer);
            add_test_item_model.add(add_test_item_model1);
            optionUncheckAll();

        }
    }

    public void timeoutUpdate(String question_id, String selected_answer) {
        // Unlike updateMarkToList this never overwrites: an id already present keeps its answer,
        // and datumList is not touched.
        boolean exists = timeOutuseList(add_test_item_model, question_id, selected_answer);
        if (!exists) {
            Add_Test_Item_Model add_test_item_model1 = new Add_Test_Item_Model(question_id, selected_answer);
            add_test_item_model.add(add_test_item_model1);
            optionUncheckAll();

        }
    }
    /*
   -> For Checking Whether Exsist in add to List
  */

    public boolean useList(List<Add_Test_Item_Model> arrayList, String question_id, String selected_answer) {
        // Linear search by question id. On a match it writes the answer into that entry and into
        // datumList at quizcount, so it expects the id of the question on screen; with no match
        // nothing changes and the caller adds the entry.
        for (Add_Test_Item_Model p : arrayList) {
            if (p.getQuestion_id().equals(question_id)) {
                datumList.get(quizcount).setStd_answer(selected_answer);
                p.setAnswer(selected_answer);
                return true;
            }
        }
        return false;
    }

    public boolean timeOutuseList(List<Add_Test_Item_Model> arrayList, String question_id, String selected_answer) {
        // Membership test by question id only; neither list is changed.
        for (Add_Test_Item_Model p : arrayList) {
            if (p.getQuestion_id().equals(question_id)) {
                return true;
            }
        }
        return false;
    }

    /*
      -> For Set Answer To Check Box
     */

    public void Viewmarkedvalue(List<Add_Test_Item_Model> arrayList, String question_id) {
        // Clearing first means a question with no saved entry shows no choice; the first matching
        // entry then checks its box.
        optionUncheckAll();
        for (Add_Test_Item_Model p : arrayList) {
            if (p.getQuestion_id().equals(question_id)) {
                setAnswer_(p.getAnswer());
                break;
            }
        }

    }


    /*
      -> setAnswer For Check Boxes
     */

    private void setAnswer_(String answer) {
        // setChecked fires onCheckedChanged, whose option method highlights the row and turns the
        // text white; the colour set on the next line runs afterwards and wins. "0" or any other
        // code leaves all boxes clear.
        if (answer.equals("1")) {
            cbOpt1.setChecked(true);
            tvOpt1.setTextColor(getResources().getColor(R.color.selectedanswer));

        } else if (answer.equals("2")) {
            cbOpt2.setChecked(true);
            tvOpt2.setTextColor(getResources().getColor(R.color.selectedanswer));

        } else if (answer.equals("3")) {
            cbOpt3.setChecked(true);
            tvOpt3.setTextColor(getResources().getColor(R.color.selectedanswer));

        } else if (answer.equals("4")) {
            cbOpt4.setChecked(true);
            tvOpt4.setTextColor(getResources().getColor(R.color.selectedanswer));

        } else {
            optionUncheckAll();
        }

    }

    /**
     * Convert list to Json String
     */
    private void tojsonString() {

        Gson gson = new Gson();
        // The TypeToken gives Gson the element type, producing a JSON array with one object per
        // saved answer.
        JsonElement element = gson.toJsonTree(add_test_item_model, new TypeToken<List<Add_Test_Item_Model>>() {
        }.getType());
        JsonArray jsonArray = element.getAsJsonArray();
        // Wrapped by hand into an object of the form {"mq_result":[...]}.
        String jsons = "{\"mq_result\":" + jsonArray.toString() + "}";
        // Removes every backslash in the string, including escape backslashes Gson writes inside
        // values.
        String remove = jsons.replaceAll("\\\\", "");
        if (Constants.isNetworkConnected(this)) {
            // Without a network nothing is posted and the saved answers stay in memory.
            Checkresult(remove);
        } else {
            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
        }

    }
    /*
      -> Checkresult
     */

    private void Checkresult(String jsons) {
        final PreferenceHelper preferenceHelper = new PreferenceHelper(TestQuestionsActivity.this);
        // User class, pattern id and user id come from preferences and are sent alongside the JSON
        // answer body.
        String user_class = preferenceHelper.getString("user_class");
        String pattern_id = preferenceHelper.getString("PatternID");
        String user_id = preferenceHelper.getString("user_id");

        setProgressDialog();

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.check_mock_test_result("API_KEY_PLACEHOLDER", user_class, pattern_id, user_id, jsons).enqueue(new Callback<GettestResultvalModel>() {
            @Override
            public void onResponse(Call<GettestResultvalModel> call, Response<GettestResultvalModel> response) {

                Log.d("TAG", response.code() + "");
                GettestResultvalModel resource = response.body();
                if (resource != null) {
                    if (resource.status.equals("true")) {
                        // The saved answers are cleared once the server accepts them.
                        add_test_item_model = new ArrayList<Add_Test_Item_Model>();
                        progressDialog.dismiss();

                        // onBack is true only after the quit dialog's Yes, which routes to the
                        // pattern screen instead of the score screen.
                        if (onBack) {
                            Intent intent = new Intent(TestQuestionsActivity.this, TestQPatternActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(TestQuestionsActivity.this, TestScoreActivity.class);
                            intent.putExtra("marks", resource.getMarks());
                            intent.putExtra("wrong", resource.getWrong());
                            intent.putExtra("skipped", resource.getSkipped());
                            intent.putExtra("negtive", resource.getNegtive());
                            intent.putExtra("score", resource.getScore());
                            // Time left as of the last tick and the starting total, both as
                            // millisecond strings; 600000 left of 1800000 means 20 minutes were
                            // used.
                            intent.putExtra("ttltime", mTime_LEFT_IN_MILLIS + "");
                            intent.putExtra("totaltime", START_TIME_IN_MILLIS + "");
                            startActivity(intent);
                            finish();
                        }


                    } else {    String res = resource.message;
                        Toast.makeText(TestQuestionsActivity.this, "" + res, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GettestResultvalModel> call, Throwable t) {
                // Stays on this screen with the answer list kept, after a short toast.
                call.cancel();
                progressDialog.dismiss();
                Toast.makeText(TestQuestionsActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            }

        });
    }


    private void startTimer() {
        // Counts down from the current remaining time, ticking once a second; a CountDownTimer
        // keeps the length it was built with.
        countDownTimer = new CountDownTimer(mTime_LEFT_IN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTime_LEFT_IN_MILLIS = millisUntilFinished;
                updateCountDown();

            }

            @Override
            public void onFinish() {
                tvtimer.setText("Timer 00:00");
                // At zero the user must tap ok before timeout() saves the screen's choice and
                // submits; the dialog cannot be cancelled.
                new AlertDialog.Builder(TestQuestionsActivity.this)
                        .setCancelable(false)
                        .setMessage("TimeOut")
                        .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();
                        timeout();

                    }
                })
                        .show();

            }
        }.start();

    }


    private void updateCountDown() {
        // Example: 754,000 ms is 754 s, giving 12 minutes and 34 seconds, shown as Timer 12:34.
        int minutes = (int) (mTime_LEFT_IN_MILLIS / 1000) / 60;
        int seconds = (int) (mTime_LEFT_IN_MILLIS / 1000) % 60;
        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        tvtimer.setText("Timer " + timeLeftFormatted);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from raising the timeout dialog after the activity is gone;
        // the field stays null when no countdown was started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open grid panel; only when it is closed does it ask to quit.
        if (isBottom) {
            FooterAnimation();
            isBottom = false;
        } else {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage("Are you sure want to Quit ?\n\nWe consider that candidate attended the exam")
                    .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Set before timeout() so the submission's success handler routes to the
                    // pattern screen.
                    onBack = true;
                    timeout();


                }
            })
                    .setPositiveButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    onBack = false;


                }
            })
                    .show();


        }
    }


    private java.util.Date parseDate(String date) {
        final String inputFormat = "HH:mm:ss";
        // Only a time of day is parsed, so the result lies on the parser's fixed base day; both
        // exam times pass through here so they compare directly.
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.getDefault());
        try {
            return inputParser.parse(date);
        } catch (java.text.ParseException e) {
            // The dialog leads away from the screen, and the epoch value is returned instead of
            // null so the caller's arithmetic still runs.
            showDialog("Error", "Date Parsable Error.Try Later");
            return new java.util.Date(0);
        }
    }

    /*
        ->show Finish Dialog
    */
    void showfinishDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.raw_continuelayout);
        TextView txtdialo = dialog.findViewById(R.id.txtdialo);
        txtdialo.setText(R.string.are_you_sure_want_to_submit);
        Button btncancel = dialog.findViewById(R.id.btn_cancel);
        Button btncont = dialog.findViewById(R.id.btn_continue);

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; the user stays on the last question.
                dialog.cancel();
            }
        });
        btncont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits every question, with "0" for unvisited ones, then cancels the timer so
                // it cannot reach onFinish and start a second submission.
                submitupdate();
                countDownTimer.cancel();
            }
        });
        dialog.show();
    }

    /*
  ->QuizAttendedAdapter
 */

    public class QuizAttendedAdapter extends RecyclerView.Adapter<QuizAttendedAdapter.RecyclerviewHolder> {
        private Context context;
        private List<QuizModel.Datum> data_list;

        /**
         * Holds the list passed in; the activity builds a new adapter each time the grid opens
         * rather than notifying an existing one.
         */
        public QuizAttendedAdapter(Context context, List<QuizModel.Datum> data_list) {
            this.context = context;
            this.data_list = data_list;
        }

        @Override
        public RecyclerviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_questionnumber, parent, false);
            return new RecyclerviewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerviewHolder holder, final int position) {
            QuizModel.Datum datum = data_list.get(position);
            // This label is what the grid click handler parses back into an index.
            holder.tv_quizno.setText(String.valueOf(position + 1));
            // Codes "1" to "4" give a green filled cell, "0" a red filled cell, and an empty or
            // missing answer a red outline with red text.
            if (datum.getStd_answer() != null) {
                if (!datum.getStd_answer().equals("") && !datum.getStd_answer().equals("0")) {
                    holder.tv_quizno.setTextColor(getResources().getColor(R.color.white));
                    holder.llans.setBackgroundResource(R.drawable.bg_strokefilledgreen);
                } else if (!datum.getStd_answer().equals("")) {
                    holder.tv_quizno.setTextColor(getResources().getColor(R.color.white));
                    holder.llans.setBackgroundResource(R.drawable.bg_strokefilledred);
                } else {
                    holder.tv_quizno.setTextColor(getResources().getColor(R.color.red));
                    holder.llans.setBackgroundResource(R.drawable.stroke_dropdown);
                }

            } else {
                holder.tv_quizno.setTextColor(getResources().getColor(R.color.red));
                holder.llans.setBackgroundResource(R.drawable.stroke_dropdown);
            }

        }

        @Override
        public int getItemCount() {
            if (data_list.size() == 0) {
                return 0;
            } else {
                return data_list.size();
            }
        }

        public class RecyclerviewHolder extends RecyclerView.ViewHolder {
            TextView tv_quizno;
            LinearLayout llans;

            RecyclerviewHolder(View itemView) {

                super(itemView);
                tv_quizno = itemView.findViewById(R.id.textViewQno);
                llans = itemView.findViewById(R.id.llans);

            }
        }
    }

    public void FooterAnimation() {
        // Plays the toptobottom animation on cl_question, sets it gone straight away, and hides
        // the grid when the animation ends.
        final Animation bottomtotop = AnimationUtils.loadAnimation(this, R.anim.toptobottom);
        cl_question.startAnimation(bottomtotop);
        cl_question.setVisibility(View.GONE);
        bottomtotop.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                rv_testattended.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    public void headerAnimation() {
        // Made visible before animating so the movement shows; the grid becomes visible as soon as
        // the animation starts.
        cl_question.setVisibility(View.VISIBLE);
        Animation downToUp = AnimationUtils.loadAnimation(this, R.anim.bottomtotop);
        cl_question.startAnimation(downToUp);
        downToUp.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                rv_testattended.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }




}
