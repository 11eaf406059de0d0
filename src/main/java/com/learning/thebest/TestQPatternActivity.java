/*
 * Shows the logged-in student's question papers in two lists: a flat RecyclerView of papers, and
 * an ExpandableListView of categories whose children are individual papers. When the network is
 * up, onCreate fires two Retrofit calls, both keyed by the class and batch stored in
 * PreferenceHelper. Each response callback builds its own adapter. Both calls share one
 * ProgressDialog. Tapping a child paper builds an answer-key PDF URL from the stored user id, the
 * class and the paper id read from the tapped row, and opens AnswerKey_View with it. Back returns
 * to HomeActivity.
 */
package com.learning.thebest;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.learning.thebest.Adapters.ExpandableListAdapter;
import com.learning.thebest.Adapters.TestPatternAdapter;
import com.learning.thebest.Models.CategoryModel;
import com.learning.thebest.Models.QpaperCategoryModel;
import com.learning.thebest.Models.TestQuestionpaperModel;
import com.learning.thebest.Utils.APIClient;
import com.learning.thebest.Utils.APIInterface;
import com.learning.thebest.Utils.Constants;
import com.learning.thebest.Utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is itself the child-click listener, registered on the expandable list in setupUI.
 */
public class TestQPatternActivity extends AppCompatActivity implements ExpandableListView.OnChildClickListener {

    LinearLayout iv_back;
    TextView tv_title, tv_head;
    RecyclerView rv_testpattern;
    ProgressDialog progressDialog;
    ExpandableListView expandableListView;
    /**
     * One group model per category from the latest category response. Each successful response
     * replaces the list rather than adding to it.
     */
    List<QpaperCategoryModel> headerList = new ArrayList<>();
    /**
     * Maps a group model to its paper rows. A group with no paper rows has no entry here.
     */
    HashMap<QpaperCategoryModel, List<QpaperCategoryModel>> childList = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_q_pattern);

        setupUI();
    }

    private void setupUI() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_head = findViewById(R.id.tv_head);
        rv_testpattern = findViewById(R.id.rv_testpattern);
        tv_head.setText(getResources().getString(R.string.qp));
        rv_testpattern.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_testpattern.setLayoutManager(layoutManager);
        rv_testpattern.setItemAnimator(new DefaultItemAnimator());

        progressDialog = new ProgressDialog(this);
        expandableListView = findViewById(R.id.expandableListView);
        expandableListView.setOnChildClickListener(this);

        // Both loads run only when connected. Offline, neither list gets an adapter and only the
        // toast appears.
        if (Constants.isNetworkConnected(this)) {
            getExamPatterns();
            get_categorylist();
        } else {
            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();

        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void getExamPatterns() {
        // Class and batch are read from preferences on each call, so they reflect the values
        // stored when the screen opens.
        String clString = new PreferenceHelper(TestQPatternActivity.this).getString("user_class");
        String batchString = new PreferenceHelper(TestQPatternActivity.this).getString("user_batch");

        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        // The dialog is shown before the call is queued. Every branch of onResponse and onFailure
        // dismisses it, so no outcome leaves it stuck on screen.
        setProgressDialog();
        Call<TestQuestionpaperModel> call = apii.getQuestionpapers("YOUR_API_KEY", clString, batchString);
        call.enqueue(new Callback<TestQuestionpaperModel>() {
            @Override
            public void onResponse(Call<TestQuestionpaperModel> call, Response<TestQuestionpaperModel> response) {
                Log.d("TAG", "" + response.code());
                TestQuestionpaperModel model = response.body();
                if (model != null) {
                    // status arrives as a string and is compared with the text "true", not as a
                    // boolean.
                    if (model.status.equals("true")) {
                        List<TestQuestionpaperModel.Datum> paperList = response.body().getQpapers();
                        // An empty paper list only dismisses the dialog, and the RecyclerView
                        // stays without an adapter.
                        if (paperList.size() > 0) {
                            rv_testpattern.setAdapter(new TestPatternAdapter(paperList, TestQPatternActivity.this, "0", ""));
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                } else {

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
     * Reconfigures and shows the shared dialog. Being non-cancelable, it can't be dismissed by the
     * user while a call is pending; only the callbacks close it.
     */
    private void setProgressDialog() {
        progressDialog.setMessage("loading..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Modal alert whose only button, "ok", just closes it. Used to report an empty or failed
     * category response.
     */
    private void showDialog(String title, String body) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setCancelable(false)
                .setMessage(body)
                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).show();
    }


    @Override
    public void onBackPressed() {
        // Starts HomeActivity explicitly and finishes this screen, instead of returning to
        // whatever screen launched it.
        startActivity(new Intent(TestQPatternActivity.this,HomeActivity.class));
        finish();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // The paper id is read from a view inside the tapped child row, so the child layout used
        // by ExpandableListAdapter must contain raw_itemid.
        String paperId = ((TextView) v.findViewById(R.id.raw_itemid)).getText().toString();
        String clString = new PreferenceHelper(TestQPatternActivity.this).getString("user_class");
        // Each query value is passed through Uri.encode, so a class stored as "10 A" is sent as
        // "10%20A" and cannot break the query string.
        String url = APIClient.getBaseUrl() + "admin/Test_pdf/pdf_answerkey?userid=" + Uri.encode(new PreferenceHelper(this).getString("user_id"))
                + "&student_class=" + Uri.encode(clString) + "&qpid=" + Uri.encode(paperId);
        Intent intent = new Intent(this,AnswerKey_View.class);
        intent.putExtra("pdf_url",url);
        startActivity(intent);
        // Returning false reports the click as unhandled to the ExpandableListView, even though
        // the answer-key screen has already been started.
        return false;
    }

    public void get_categorylist() {
        setProgressDialog();
        String clString = new PreferenceHelper(TestQPatternActivity.this).getString("user_class");
        String batchString = new PreferenceHelper(TestQPatternActivity.this).getString("user_batch");

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<CategoryModel> call = apiInterface.categoryQustions("YOUR_API_KEY", clString, batchString);
        call.enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                // A non-2xx reply or an empty body skips parsing and shows the error dialog.
                if (response.isSuccessful() && response.body() != null) {
                    CategoryModel categoryModel = response.body();
                    if (categoryModel.status.equals("true")) {
                        progressDialog.dismiss();
                        // Fresh collections are made so that a repeated response doesn't stack
                        // duplicate groups onto earlier ones.
                        headerList = new ArrayList<>();
                        childList = new HashMap<>();

                        int qpList_size = categoryModel.qpapersList.size();

                        List<CategoryModel.Qpapers> qpListrespone = categoryModel.qpapersList;

                        for (int i = 0; i < qpList_size; i++) {
                            // A category counts as having children whenever its list is non-null,
                            // even when that list is empty.
                            boolean haschild = qpListrespone.get(i).categoriezList != null;
                            // The header carries only the category name. The null paper fields and
                            // the trailing true mark it as a group row.
                            QpaperCategoryModel qpaperModel = new QpaperCategoryModel(qpListrespone.get(i).cat_name, null, null, null, null, haschild, true);
                            headerList.add(qpaperModel);
                            if (haschild) {
                                List<QpaperCategoryModel> qpaperModels = new ArrayList<>();
                                List<CategoryModel.categoriez> qpChildList = qpListrespone.get(i).categoriezList;
                                // For an empty child list the header stays in headerList but gets
                                // no childList entry.
                                if (qpChildList.size() > 0) {
                                    for (CategoryModel.categoriez catModal : qpChildList) {
                                        // Each child repeats its parent's category name and adds
                                        // the paper's id, date, category and name, with both flags
                                        // false.
                                        qpaperModels.add(new QpaperCategoryModel(qpListrespone.get(i).cat_name, catModal.getMqp_id(), catModal.getMqp_date(), catModal.getMqp_category(), catModal.getMqp_name(), false, false));
                                    }
                                    if (qpaperModel.hasChildren) {
                                        childList.put(qpaperModel, qpaperModels);
                                    }
                                }
                            }
                        }
                        // The adapter is rebuilt from scratch on each successful response, with
                        // the freshly filled header list and child map.
                        ExpandableListAdapter adapter = new ExpandableListAdapter(TestQPatternActivity.this, headerList, childList);
                        expandableListView.setAdapter(adapter);

                    } else {
                        progressDialog.dismiss();
                        showDialog("Message", "No data were found");
                    }
                } else {
                    progressDialog.dismiss();
                    showDialog("Error", "No response found. Please try again later.");
                }

            }

            @Override
            public void onFailure(Call<CategoryModel> call, Throwable t) {
                call.cancel();
                // Failures show a short toast, whereas an unsuccessful reply shows a modal dialog.
                progressDialog.dismiss();
                Toast.makeText(TestQPatternActivity.this, "Something went wrong. Please try later", Toast.LENGTH_SHORT).show();

            }
        });
    }

}
