/*
 * Home screen that opens the app's other screens and, when online, fills a notification pager and
 * a live class list from two independent asynchronous Retrofit calls. setUpUI binds the views and
 * registers this activity as the single click listener for the five buttons. onClick maps the
 * clicked id to an intent, starts it and finishes Home. Each reply sets an adapter only when its
 * status is the string "true" and its data is present; otherwise the view stays empty.
 */
package com.learning.thebest;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.learning.thebest.Adapters.LiveClassAdapter;
import com.learning.thebest.Adapters.SliderAdapter;
import com.learning.thebest.Models.LiveClassModel;
import com.learning.thebest.Models.NotificationModel;
import com.learning.thebest.Utils.APIClient;
import com.learning.thebest.Utils.APIInterface;
import com.learning.thebest.Utils.Constants;
import com.learning.thebest.Utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The hub: one button per screen, the notifications pager and today's live classes. Each button
 * opens its screen and closes this one; every screen's back starts Home again.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These buttons share one onClick, and the view id alone decides the target.
     */
    Button btn_onlinevideos, btn_studymaterial, btn_liveclassvideos, btn_qp, btn_ranklist;
    ViewPager vp_notifications;
    RecyclerView rv_liveclass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setUpUI();
    }

    private void setUpUI() {
        btn_onlinevideos = findViewById(R.id.btn_onlinevideos);
        btn_studymaterial = findViewById(R.id.btn_studymaterial);
        btn_liveclassvideos = findViewById(R.id.btn_liveclassvideos);
        btn_qp = findViewById(R.id.btn_qp);
        btn_ranklist = findViewById(R.id.btn_ranklist);
        vp_notifications = findViewById(R.id.vp_notifications);
        rv_liveclass = findViewById(R.id.rv_liveclass);
        // The layout manager is set up front because the adapter only arrives later, from the live
        // class reply.
        rv_liveclass.setLayoutManager(new LinearLayoutManager(this));

        btn_onlinevideos.setOnClickListener(this);
        btn_studymaterial.setOnClickListener(this);
        btn_liveclassvideos.setOnClickListener(this);
        btn_qp.setOnClickListener(this);
        btn_ranklist.setOnClickListener(this);

        // When offline, neither request is made and only a toast is shown; nothing retries later.
        if (Constants.isNetworkConnected(this)) {
            getNotifications();
            getLiveClasses();
        } else {
            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Online videos and study material both open OnlineVideoPdfActivity, and the "str" extra ("v"
     * or "p") selects which list it shows. Any other id returns without starting a screen.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_onlinevideos:
                intent = new Intent(this, OnlineVideoPdfActivity.class);
                intent.putExtra("str", "v");
                break;
            case R.id.btn_studymaterial:
                intent = new Intent(this, OnlineVideoPdfActivity.class);
                intent.putExtra("str", "p");
                break;
            case R.id.btn_liveclassvideos:
                intent = new Intent(this, LiveVideoActivity.class);
                break;
            case R.id.btn_qp:
                intent = new Intent(this, TestQPatternActivity.class);
                break;
            case R.id.btn_ranklist:
                intent = new Intent(this, MockRanklistActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
        // Finishing Home takes it off the back stack, so the opened screen has to start Home
        // itself.
        finish();
    }

    /**
     * Each Datum's nf_message becomes one pager page, in reply order; for example, three entries
     * give an adapter with a count of 3.
     */
    private void getNotifications() {
        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        Call<NotificationModel> call = apii.getAllNotifications("API_KEY_PLACEHOLDER");
        call.enqueue(new Callback<NotificationModel>() {
            @Override
            public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                // Only the HTTP code is logged; a reply whose body did not parse gives a null
                // resource and is skipped by the check below.
                Log.d("TAG", response.code() + "");
                NotificationModel resource = response.body();
                // Writing "true".equals(...) keeps a null status from throwing.
                if (resource != null && "true".equals(resource.getStatus()) && resource.getData() != null) {
                    List<String> notificationlist = new ArrayList<>();
                    for (NotificationModel.Datum datum : resource.getData()) {
                        notificationlist.add(datum.getNf_message());
                    }
                    vp_notifications.setAdapter(new SliderAdapter(HomeActivity.this, notificationlist));
                }
            }

            @Override
            public void onFailure(Call<NotificationModel> call, Throwable t) {
                // On a failure nothing is shown, and the pager keeps no adapter.
                call.cancel();
            }
        });
    }

    /**
     * The class and batch saved at login choose which live classes the server returns; whatever
     * PreferenceHelper yields for them is sent as is.
     */
    private void getLiveClasses() {
        String st_class = new PreferenceHelper(this).getString("user_class");
        String st_batch = new PreferenceHelper(this).getString("user_batch");
        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        Call<LiveClassModel> call = apii.getliveList("API_KEY_PLACEHOLDER", st_class, st_batch);
        call.enqueue(new Callback<LiveClassModel>() {
            @Override
            public void onResponse(Call<LiveClassModel> call, Response<LiveClassModel> response) {
                Log.d("TAG", response.code() + "");
                LiveClassModel resource = response.body();
                if (resource != null && "true".equals(resource.getStatus()) && resource.getData() != null) {
                    // The reply's list is handed to the adapter directly, one row per entry.
                    rv_liveclass.setAdapter(new LiveClassAdapter(HomeActivity.this, resource.getData()));
                }
            }

            @Override
            public void onFailure(Call<LiveClassModel> call, Throwable t) {
                call.cancel();
            }
        });
    }
}
