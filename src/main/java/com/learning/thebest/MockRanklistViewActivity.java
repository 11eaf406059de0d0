/*
 * Shows the rank list for the date passed in the "dt" intent extra. setUpUI reads that extra and
 * binds the views, then calls getRankList when a network is available. getRankList reads the class
 * and the value stored under "PatternID" from preferences and shows the progress dialog. It then
 * queues a Retrofit call whose callbacks dismiss the dialog on each branch and fill the list with
 * a TestRankAdapter when there is data. Back navigation reopens MockRanklistActivity.
 */
package com.learning.thebest;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.learning.thebest.Adapters.TestRankAdapter;
import com.learning.thebest.Models.TestRanklistModel;
import com.learning.thebest.Utils.APIClient;
import com.learning.thebest.Utils.APIInterface;
import com.learning.thebest.Utils.Constants;
import com.learning.thebest.Utils.PreferenceHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MockRanklistViewActivity extends AppCompatActivity {
    LinearLayout iv_back;
    TextView tv_title;
    RecyclerView rvlist;
    ProgressDialog progressDialog;
    /**
     * Holds the "dt" extra. getStringExtra yields null when the extra was not supplied.
     */
    String date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_ranklist_view);
        setUpUI();
    }

    private void setUpUI() {
        // The date is read before the request starts, because getRankList sends it to the server.
        date = getIntent().getStringExtra("dt");
        iv_back=findViewById(R.id.iv_back);
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText("Rank list");
        rvlist=findViewById(R.id.rv_list);
        rvlist.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        rvlist.setLayoutManager(linearLayoutManager);
        rvlist.setItemAnimator(new DefaultItemAnimator());
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // This must be created before getRankList runs, since setProgressDialog shows this
        // instance.
        progressDialog=new ProgressDialog(this);

        if (Constants.isNetworkConnected(MockRanklistViewActivity.this)){
            getRankList(date);
        }else
            Toast.makeText(getApplicationContext(),"Please check your network connectivity",Toast.LENGTH_SHORT).show();


    }

    private void getRankList(final String date){
        String valclass = new PreferenceHelper(this).getString("user_class");
        // The pattern comes from preferences under "PatternID", not from the intent, so it is
        // whatever value was last saved under that key.
        String patternID = new PreferenceHelper(this).getString("PatternID");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        // The request carries class, pattern and date. Its callbacks arrive on the main thread, so
        // they can update the RecyclerView directly.
        Call<TestRanklistModel> call = apiInterface.mock_test_rank_list("YOUR_API_KEY", valclass, patternID,date);
        call.enqueue(new Callback<TestRanklistModel>() {
            @Override
            public void onResponse(Call<TestRanklistModel> call, Response<TestRanklistModel> response) {
                Log.d("TAG",response.code()+"");
                TestRanklistModel val=response.body();
                if (val!=null){
                    // In this response the absence of a status means success. Any non-null status
                    // clears the list and shows the "No data were found" dialog.
                    if (val.status==null){
                        List<TestRanklistModel.Datum> data=response.body().getData();
                        if (data.size()>0){
                            TestRankAdapter rankAdapter=new TestRankAdapter(data,MockRanklistViewActivity.this);
                            rvlist.setAdapter(rankAdapter);
                            progressDialog.dismiss();
                        }else {
                            // No adapter is set here, so an empty list leaves the RecyclerView
                            // blank and shows no dialog.
                            progressDialog.dismiss();
                        }
                    }else {
                        rvlist.setAdapter(null);
                        progressDialog.dismiss();
                        showDialog("Message","No data were found");
                    }
                }else {
                    // A null body, as Retrofit gives for non-2xx responses, only hides the
                    // spinner.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<TestRanklistModel> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
            }
        });

    }

    /**
     * The dialog is made non-cancelable so it stays up until a callback dismisses it.
     */
    private void setProgressDialog() {
        progressDialog.setMessage("loading..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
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

    @Override
    public void onBackPressed() {
        // This starts MockRanklistActivity as a new screen. That screen runs getToday again, so it
        // shows today's papers rather than the date picked before.
        startActivity(new Intent(MockRanklistViewActivity.this,MockRanklistActivity.class));
        finish();
    }
}
