/*
 * Lists the question papers for one date so the user can open a rank list for them. On start,
 * getToday formats today's date as dd-MM-yyyy, shows it in tv_date and, when a network is
 * available, passes it to getExamPatterns. Tapping the date opens a picker that follows the same
 * path with the chosen day. getExamPatterns reads class and batch from preferences, shows the
 * shared progress dialog and queues a Retrofit call. Each branch of that call's callbacks
 * dismisses the dialog, and a successful response fills the RecyclerView with a TestPatternAdapter
 * or clears it. Back navigation starts HomeActivity and finishes this screen.
 */
package com.learning.thebest;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.learning.thebest.Adapters.TestPatternAdapter;
import com.learning.thebest.Models.TestQuestionpaperModel;
import com.learning.thebest.Utils.APIClient;
import com.learning.thebest.Utils.APIInterface;
import com.learning.thebest.Utils.Constants;
import com.learning.thebest.Utils.PreferenceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MockRanklistActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout iv_back;
    TextView tv_title,tv_date;
    ProgressDialog progressDialog;
    RecyclerView rv_mockranklist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_ranklist);
        setUpUI();
    }

    /**
     * The order matters: tv_date and progressDialog must exist before getToday runs, because
     * getToday writes tv_date and may start a request that shows progressDialog.
     */
    private void setUpUI() {
        iv_back=findViewById(R.id.iv_back);
        tv_title=findViewById(R.id.tv_title);
        
        tv_date=findViewById(R.id.tvdate);
        tv_date.setOnClickListener(this);

        progressDialog=new ProgressDialog(this);
        
        rv_mockranklist=findViewById(R.id.rv_questionlist);
        // Tells RecyclerView that changes in adapter content do not change its own size, so it can
        // skip re-measuring itself when the list is swapped.
        rv_mockranklist.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        rv_mockranklist.setLayoutManager(linearLayoutManager);
        rv_mockranklist.setItemAnimator(new DefaultItemAnimator());

        getToday();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }



    /**
     * dt is a dd-MM-yyyy string that is sent to the server and also handed to the adapter. It is
     * final so the anonymous callback can capture it.
     */
    private void getExamPatterns(final String dt) {
        /**
         * Creating preference helper object
         */
        String valclass = new PreferenceHelper(this).getString("user_class");
        String batchId = new PreferenceHelper(this).getString("user_batch");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        // The request carries class, batch and date. enqueue runs it off the main thread, and on
        // Android Retrofit delivers onResponse and onFailure back on the main thread, so the
        // callbacks may touch views.
        Call<TestQuestionpaperModel> call = apiInterface.get_qpapers_for_rank_list("YOUR_API_KEY", valclass,batchId,dt);
        call.enqueue(new Callback<TestQuestionpaperModel>() {
            @Override
            public void onResponse(Call<TestQuestionpaperModel> call, Response<TestQuestionpaperModel> response) {
                Log.d("TAG",response.code()+"");
                TestQuestionpaperModel val=response.body();
                if (val!=null){

                    // Success is the literal string "true". Any other status clears the list and
                    // shows the message dialog.
                    if (val.status.equals("true")){
                        List<TestQuestionpaperModel.Datum> data = response.body().getQpapers();
                        // An empty paper list clears the adapter silently, with no dialog, unlike
                        // a status other than "true".
                        if (data.size()>0){
                            rv_mockranklist.setAdapter(new TestPatternAdapter(data,MockRanklistActivity.this,"1",dt));
                            progressDialog.dismiss();
                        }else {
                            rv_mockranklist.setAdapter(null);
                            progressDialog.dismiss();
                        }

                    }else {
                        rv_mockranklist.setAdapter(null);
                        progressDialog.dismiss();
                        showDialog("Message","No data were found");
                    }

                }else {

                    // Retrofit leaves the body null for non-2xx responses. Here only the spinner
                    // is hidden and whatever list was shown before stays on screen.
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<TestQuestionpaperModel> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The dialog is not cancelable, so it closes only through its "ok" button.
     */
    private void showDialog(String message_title, String message_content) {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(message_title)
                .setCancelable(false)
                .setMessage(message_content)
                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }
 

    /**
     * One ProgressDialog instance is reused for every request. Making it non-cancelable keeps the
     * user from dismissing it before a callback does.
     */
    private void setProgressDialog() {
        progressDialog.setMessage("loading..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Instead of popping back through the stack, this starts HomeActivity as a new screen and
        // finishes this one.
        startActivity(new Intent(MockRanklistActivity.this,HomeActivity.class));
        finish();

    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.tvdate){
            setDatePicker();
        }
    }

    /**
     * The picker opens on the current day.
     */
    private void setDatePicker() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        final SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1. Day 5 with monthOfYear 2 gives
                        // "5-3-" followed by the year, without leading zeros.
                        String date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        String format="";
                        try {
                            // Parsing and re-formatting pads the string, so "5-3-" plus the year
                            // becomes "05-03-" plus the year. This matches the format getToday
                            // sends.
                            format = simpleDateFormat.format(Objects.requireNonNull(simpleDateFormat.parse(date)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        tv_date.setText(format);
                        // tv_date is already updated even when there is no network, but then only
                        // a toast appears and no request is made.
                        if (Constants.isNetworkConnected(MockRanklistActivity.this)) {
                            getExamPatterns(format);
                        } else {
                            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Runs once from setUpUI, so every fresh start of this screen loads today's papers.
     */
    private void getToday() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String format = simpleDateFormat.format(c.getTime());
        tv_date.setText(format);

        if (Constants.isNetworkConnected(MockRanklistActivity.this)) {
            getExamPatterns(format);
        } else {
            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
        }
    }
}
