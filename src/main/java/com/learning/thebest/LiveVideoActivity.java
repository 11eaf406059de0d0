/*
 * Shows the recorded live-class videos for the student's stored class and batch, and opens the
 * chosen one in Video_view. onCreate marks the window secure, builds the RecyclerView through
 * setUielements and, when the network is up, runs get_video, which sends the class and batch saved
 * at login to the livealreadydone endpoint. A successful response stores the video base path in
 * burl and hands the rows, that base path and one thumbnail URL to the inner adapter. The adapter
 * writes each row's id, date, description and full video URL into the row's text views, and the
 * item click listener reads those text views back to build the extras for Video_view. A click
 * therefore depends on burl having been set by a successful load. Back always leads to
 * HomeActivity.
 */
package com.learning.thebest;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.learning.thebest.Models.LiveVideoModel;
import com.learning.thebest.Utils.APIClient;
import com.learning.thebest.Utils.APIInterface;
import com.learning.thebest.Utils.Constants;
import com.learning.thebest.Utils.PreferenceHelper;
import com.learning.thebest.Utils.RecyclerItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveVideoActivity extends AppCompatActivity {
    Context context;
    RecyclerView recy_videolist;
    RecyclerView.LayoutManager layoutManager;
    TextView tv_title, txtheadclassvideo;
    LinearLayout iv_back;
    ProgressDialog progressDialog;
    /**
     * Rows from the last successful response, replaced by the server's list in get_video.
     */
    List<LiveVideoModel.Datum> json_data;
    /**
     * List handed to the adapter: a fresh copy of json_data built on each load.
     */
    ArrayList<LiveVideoModel.Datum> coachingvideo_list;
    String str;
    /**
     * Video base path from the last successful response. The click handler strips it from a row
     * URL to tell whether the row has a file name at all.
     */
    String burl;
    String aware_vedio_url;
    CoordinatorLayout coordinatorLayout;
    TextView tv_no_item1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and display on non-secure screens. It is set before
        // setContentView so it covers the window from the first frame.
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_live_video);
        context = this;
        setUielements();
        // Without a connection only a toast is shown, no request is made, and the list stays
        // empty.
        if (Constants.isNetworkConnected(this)) {
            get_video();
        } else {
            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
        }
    }

    void setUielements() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        txtheadclassvideo = findViewById(R.id.txtheadclassvideo);
        recy_videolist = findViewById(R.id.recy_awareness);
        coordinatorLayout =
                findViewById(R.id.coordinatorLayout);
        recy_videolist.setItemAnimator(new DefaultItemAnimator());
        // Rows are only ever replaced as a whole adapter, so the RecyclerView's own size does not
        // depend on its contents.
        recy_videolist.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recy_videolist.setLayoutManager(layoutManager);
        tv_no_item1 = findViewById(R.id.tv_no_item1);
        txtheadclassvideo.setText(getResources().getString(R.string.liveclassvideos));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        progressDialog = new ProgressDialog(this);
        // Row values are read from the tapped row's text views, not from coachingvideo_list, so
        // the ids used here must match those filled in onBindViewHolder.
        recy_videolist.addOnItemTouchListener(new RecyclerItemClickListener(context, recy_videolist, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                String id = ((TextView) view.findViewById(R.id.tv_awre_id)).getText().toString();
                String date = ((TextView) view.findViewById(R.id.tv_awre_date)).getText().toString();
                String title = ((TextView) view.findViewById(R.id.tv_aware_tilte)).getText().toString();
                String description = ((TextView) view.findViewById(R.id.tv_awre_description)).getText().toString();
                aware_vedio_url = ((TextView) view.findViewById(R.id.tv_awre_url)).getText().toString();


                // A row URL is burl plus the file name, or just burl when the file is null. For
                // example, burl plus "a.mp4" leaves "a.mp4" after the replace and opens the
                // player, while a row holding only burl leaves nothing and shows the Snackbar.
                if (aware_vedio_url.replace(burl, "").trim().equals("")) {
                    Snackbar.make(coordinatorLayout, "Video not found", Snackbar.LENGTH_SHORT).show();

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("videoid", id);
                    bundle.putString("onbackk", "0");
                    bundle.putString("aware_date", date);
                    bundle.putString("aware_title", title);
                    bundle.putString("awre_description", description);
                    bundle.putString("aware_vedio_url", aware_vedio_url);
                    Intent intent = new Intent(context, Video_view.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing removes this list from the back stack, so it is not resumed when
                    // the player activity closes.
                    finish();


                }


            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

    }


    /**
     * Shows a non-cancelable spinner, so every outcome of the request in get_video must call
     * dismiss or the screen stays blocked.
     */
    private void setProgressDialog() {
        progressDialog.setMessage("loading..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Both lists are recreated on each call, so a repeated load never appends to old rows.
     */
    private void get_video() {
        json_data = new ArrayList<>();
        coachingvideo_list = new ArrayList<>();
        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        String sys = "SYS_ID_PLACEHOLDER";
        // Class and batch are the values LoginActivity stored after a successful login.
        String st_class = new PreferenceHelper(this).getString("user_class");
        String st_batch = new PreferenceHelper(this).getString("user_batch");

        setProgressDialog();
        Call<LiveVideoModel> videoCall = apii.livealreadydone(sys, st_class, st_batch);
        // The request runs asynchronously, and Retrofit on Android delivers both callbacks on the
        // main thread, which is why views and dialogs are touched directly in them.
        videoCall.enqueue(new Callback<LiveVideoModel>() {
            @Override
            public void onResponse(@NonNull Call<LiveVideoModel> call, @NonNull Response<LiveVideoModel> response) {
                Log.d("TAG", response.code() + "");
                LiveVideoModel resource = response.body();
                // Retrofit gives a null body for a non-2xx response or an empty body, and both
                // cases get the generic error dialog.
                if (resource == null) {
                    progressDialog.dismiss();
                    showDialog("Error", "Something went wrong. Please try again later.");
                } else
                    {
                        // Status is compared as the string "true". Any other value counts as no
                        // data.
                        if (resource.getStatus().equals("true")) {
                            // burl must be set before any row can be clicked, because the click
                            // check in setUielements compares against it.
                            burl = response.body().getVideo_path();
                            String video_path = response.body().getVideo_path();
                            String thumb_image = response.body().getThumb_image();
                            json_data = response.body().getData();

                            // Copies element by element into coachingvideo_list. An empty data
                            // list yields an adapter with zero rows and no message.
                            for (int i = 0; i < json_data.size(); i++) {
                                coachingvideo_list.add(json_data.get(i));
                            }
                            // video_path becomes the adapter's URL prefix for each video, and
                            // thumb_image is the one image loaded into every row.
                            recy_videolist.setAdapter(new LiveVideoLIst_Adapter(LiveVideoActivity.this, coachingvideo_list, video_path, thumb_image));
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            showDialog("Message","No Data Found.");
                        }
                    }

            }

            @Override
            public void onFailure(@NonNull Call<LiveVideoModel> call, @NonNull Throwable t) {
                call.cancel();
                progressDialog.dismiss();
                showDialog("Error", "Something went wrong. Please try again later.");

            }
        });

    }

    /**
     * Dialog with a single ok button. It is non-cancelable, so only that button closes it.
     */
    private void showDialog(String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(LiveVideoActivity.this)
                .setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * Back never returns to an earlier screen: it always starts HomeActivity and finishes this
     * one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * General form with two buttons and configurable cancelability. It returns the shown dialog so
     * a caller can dismiss it later.
     */
    public AlertDialog showDialog(String title, String message,
                                  String positiveLabel, DialogInterface.OnClickListener positiveOnClickListener,
                                  String negativeLabel, DialogInterface.OnClickListener negativeOnClickListener,
                                  boolean isCancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LiveVideoActivity.this);

        builder.setTitle(title);
        builder.setCancelable(isCancelable);
        builder.setMessage(message);
        builder.setPositiveButton(positiveLabel, positiveOnClickListener);
        builder.setNegativeButton(negativeLabel, negativeOnClickListener);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        return alertDialog;


    }

    //    ------------------ RecyclerView----------------
    private class LiveVideoLIst_Adapter extends RecyclerView.Adapter<LiveVideoLIst_Adapter.RecyclerviewHolder> {
        Context context;
        List<LiveVideoModel.Datum> video_list = new ArrayList<>();
        String imageBAseUrl;
        String imageurl;

        /**
         * Keeps the caller's list reference, replacing the empty list created at the field.
         */
        public LiveVideoLIst_Adapter(Context context, List<LiveVideoModel.Datum> json_data, String imageBAseUrl, String imageurl) {
            this.context = context;
            this.video_list = json_data;
            this.imageBAseUrl = imageBAseUrl;
            this.imageurl = imageurl;
        }

        @Override
        public RecyclerviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_pdflistlayout, parent, false);
            return new RecyclerviewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerviewHolder holder, final int position) {
            // Guards against binding when the list is empty. RecyclerView does not call bind then,
            // since getItemCount returns 0.
            if (video_list.size() != 0) {
                LiveVideoModel.Datum datum = video_list.get(position);
                holder.tv_awre_id.setText(datum.getLcv_id());
                // Both the title and the description views receive the description text.
                holder.tv_aware_tilte.setText(datum.getLcv_description());
                holder.tv_awre_date.setText(datum.getLcv_date());
                holder.tv_awre_description.setText(datum.getLcv_description());
                // A null file name collapses to the base path alone, which the click handler
                // reports as "Video not found".
                holder.tv_awre_url.setText(imageBAseUrl + (datum.getLcv_video_file() == null ? "" : datum.getLcv_video_file()));
                // The same thumbnail URL is loaded for every position, so all rows show one image.
                Picasso.get().load(imageurl).into(holder.img_aware_icon);

            }
        }

        @Override
        public int getItemCount() {
            // Both branches return video_list.size(); the zero case gives the same result.
            if (video_list.size() == 0) {
                return 0;
            } else {
                return video_list.size();
            }

        }

        /**
         * Caches the row's view lookups once per inflated row. The ids must exist in
         * raw_pdflistlayout, as the click listener reads the same ones.
         */
        public class RecyclerviewHolder extends RecyclerView.ViewHolder {

            TextView tv_aware_tilte, tv_awre_date, tv_awre_description, tv_awre_url, tv_awre_id;
            ImageView img_aware_icon;

            RecyclerviewHolder(View view) {
                super(view);
                tv_aware_tilte = view.findViewById(R.id.tv_aware_tilte);
                tv_awre_date = view.findViewById(R.id.tv_awre_date);
                tv_awre_description = view.findViewById(R.id.tv_awre_description);
                tv_awre_url = view.findViewById(R.id.tv_awre_url);
                img_aware_icon = view.findViewById(R.id.img_aware_icon);
                tv_awre_id = view.findViewById(R.id.tv_awre_id);

            }
        }
    }
}
