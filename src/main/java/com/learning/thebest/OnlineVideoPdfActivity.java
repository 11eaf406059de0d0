/*
 * Shows either a list of videos or a list of PDF study files for a topic picked from a spinner. On
 * creation it reads the "str" extra to set the heading and loads the topics for the user's stored
 * class. It fills the spinner with a "Select Topic" entry followed by the topic names, and keeps a
 * parallel list of topic ids. Picking a topic fetches that topic's videos ("v") or PDFs ("p")
 * through Retrofit and shows them in the RecyclerView. Tapping a row opens Video_view, or opens
 * Pdf_Custom_Viewer once storage permissions are granted, and the fields burl and aware_vedio_url
 * carry state between the network callbacks, the row click and the permission result.
 */
package com.learning.thebest;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.learning.thebest.Adapters.PdfAdapter;
import com.learning.thebest.Adapters.VideoLIst_Adapter;
import com.learning.thebest.Models.PdfModel;
import com.learning.thebest.Models.TopiczModel;
import com.learning.thebest.Models.VideoListModel;
import com.learning.thebest.Utils.APIClient;
import com.learning.thebest.Utils.APIInterface;
import com.learning.thebest.Utils.Constants;
import com.learning.thebest.Utils.PreferenceHelper;
import com.learning.thebest.Utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineVideoPdfActivity extends AppCompatActivity {
    CoordinatorLayout coordinatorLayout;
    RecyclerView recy_videolist;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Raw rows from the last video response, copied one by one into coachingvideo_list before the
     * adapter is built.
     */
    List<VideoListModel.Datum> json_data;
    /**
     * Raw rows from the last PDF response, copied into pdf_list in the same way.
     */
    List<PdfModel.Datum> json_pdfdata;
    ArrayList<VideoListModel.Datum> coachingvideo_list;

    ArrayList<PdfModel.Datum> pdf_list;
    ProgressDialog progressDialog;
    LinearLayout iv_back;
    Context context;
    /**
     * Base path (video_path or pdf_path) from the latest successful list response; the row click
     * strips it from a row's URL to tell whether the row names any file.
     */
    String burl;
    /**
     * Mode flag taken from the "str" extra: "v" loads videos, "p" loads PDFs, and any value other
     * than "v" gets the study material heading.
     */
    String type;
    /**
     * Request code sent with the storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 1112;
    String[] appPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    TextView tv_title, txtheadonline;
    /**
     * URL of the last tapped row, kept in a field so onRequestPermissionsResult can still open
     * that PDF after the user answers the permission prompt.
     */
    String aware_vedio_url;

    Spinner sp_subjects;
    TextView tv_no_item1;
    String topic_id;
    /**
     * Spinner labels, kept in step with topic_idslist so index i in one matches index i in the
     * other; index 0 is always the "Select Topic" placeholder with id "0".
     */
    List<String> topiclist;
    List<String> topic_idslist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_video_pdf);
        // Set before setUielements because the layout manager, the click listener and the viewer
        // intents all use this context.
        context = this;

        setUielements();
    }

    /**
     * Binds the views, sets the heading for the mode, starts the topic load and attaches the
     * spinner and row listeners; the lists stay empty until a topic is picked.
     */
    void setUielements() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        txtheadonline = findViewById(R.id.txtheadonline);
        sp_subjects = findViewById(R.id.sp_subject);
        recy_videolist = findViewById(R.id.recy_awareness);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        recy_videolist.setItemAnimator(new DefaultItemAnimator());
        recy_videolist.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recy_videolist.setLayoutManager(layoutManager);
        progressDialog = new ProgressDialog(this);
        tv_no_item1 = findViewById(R.id.tv_no_item1);

        Intent intent = getIntent();
        type = intent.getStringExtra("str");

        if (type.equals("v")) {
            txtheadonline.setText(getResources().getString(R.string.onlinevideos));
        } else {
            txtheadonline.setText(getResources().getString(R.string.studymaterial));
        }

        // Without a connection no topics are requested, so the spinner gets no entries and nothing
        // can be picked on this screen.
        if (Constants.isNetworkConnected(this)) {
            getSubjects();
        } else {
            Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Each selection starts a fresh list request for the chosen topic in the current mode.
        sp_subjects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (Constants.isNetworkConnected(OnlineVideoPdfActivity.this)) {
                    // The selection made when the adapter is first set lands on the "Select Topic"
                    // placeholder, and this check ignores it, so no request goes out until a real
                    // topic is chosen.
                    if (topiclist != null && !sp_subjects.getSelectedItem().toString().equals("Select Topic")) {
                        // A size above 1 means at least one real topic exists besides the
                        // placeholder. For example, three topics give a size of 4, and picking
                        // position 2 uses topic_idslist.get(2), the second topic's id.
                        if (topiclist.size() > 1) {
                            topic_id = topic_idslist.get(position);
                            // With any type other than "v" or "p", picking a topic loads nothing.
                            if (type.equals("v"))
                                get_video(topic_id);
                            else if (type.equals("p"))
                                get_pdfs(topic_id);
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        recy_videolist.addOnItemTouchListener(new RecyclerItemClickListener(context, recy_videolist, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Row values are read back from the text views that the adapters fill, not from
                // the model lists, so they must keep these view ids.
                String videoid = ((TextView) view.findViewById(R.id.tv_awre_id)).getText().toString();
                String aware_date = ((TextView) view.findViewById(R.id.tv_awre_date)).getText().toString();
                String aware_title = ((TextView) view.findViewById(R.id.tv_aware_tilte)).getText().toString();
                String awre_description = ((TextView) view.findViewById(R.id.tv_awre_description)).getText().toString();
                aware_vedio_url = ((TextView) view.findViewById(R.id.tv_awre_url)).getText().toString();
                // Every occurrence of the base path is removed from the URL. With burl "base/",
                // the URL "base/a.mp4" leaves "a.mp4" and opens, while the URL "base/" leaves ""
                // and shows the not-found message.
                String replace = aware_vedio_url.replace(burl, "");
                if (replace.trim().equals("")) {
                    if (type.equals("v"))
                        Snackbar.make(coordinatorLayout, "Video not found", Snackbar.LENGTH_SHORT).show();
                    else
                        Snackbar.make(coordinatorLayout, "Url not found", Snackbar.LENGTH_SHORT).show();
                } else {
                    // Video mode hands every row value to Video_view in a bundle, and finish()
                    // drops this screen from the back stack.
                    if (type.equals("v")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("videoid", videoid);
                        bundle.putString("onbackk", "1");
                        bundle.putString("aware_date", aware_date);
                        bundle.putString("aware_title", aware_title);
                        bundle.putString("awre_description", awre_description);
                        bundle.putString("aware_vedio_url", aware_vedio_url);
                        Intent videoIntent = new Intent(context, Video_view.class);
                        videoIntent.putExtras(bundle);
                        startActivity(videoIntent);
                        finish();
                    } else {
                        // Only URLs containing ".pdf" open; a tap on any other URL in PDF mode
                        // does nothing.
                        if (aware_vedio_url.contains(".pdf")) {
                            // When permissions are missing, this call sends the request and
                            // returns false; the viewer is then opened from
                            // onRequestPermissionsResult once everything is granted.
                            if (checkAndRequestPermissions()) {
                                Intent pdfIntent = new Intent(context, Pdf_Custom_Viewer.class);
                                pdfIntent.putExtra("pdf_url", aware_vedio_url);
                                startActivity(pdfIntent);
                                finish();
                            }
                        }
                    }
                }

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

    }


    /**
     * Shows the shared spinner dialog with cancel turned off. Each of the three network methods
     * calls it before enqueueing, and every one of their callback paths dismisses it.
     */
    private void setProgressDialog() {
        progressDialog.setMessage("loading..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.show();
    }


    /**
     * Collects each storage permission not yet granted and asks for all of them in one request. It
     * returns true only when nothing is missing, so an empty list means the caller can go ahead
     * right away.
     */
    public boolean checkAndRequestPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();

        for (String perm : appPermissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(perm);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSIONS_REQUEST_CODE);
            return false;
        }

        return true;
    }


    /**
     * Fresh lists on each call make a newly picked topic replace the old rows instead of adding to
     * them. The request sends the stored user_class and user_batch together with the topic id.
     */
    private void get_pdfs(String topic_id) {
        json_pdfdata = new ArrayList<>();
        pdf_list = new ArrayList<>();

        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        Call<PdfModel> pdflist = apii.getPDFList("API_KEY_PLACEHOLDER", new PreferenceHelper(OnlineVideoPdfActivity.this).getString("user_class"),
                topic_id, new PreferenceHelper(OnlineVideoPdfActivity.this).getString("user_batch"));
        pdflist.enqueue(new Callback<PdfModel>() {
            @Override
            public void onResponse(Call<PdfModel> call, Response<PdfModel> response) {
                Log.d("TAG", response.code() + "");
                PdfModel resource = response.body();

                // Retrofit gives a null body for responses that are not successful or that cannot
                // be read, and that case leads to the error dialog.
                if (resource != null) {
                    // Status is compared as the string "true"; any other value clears the list and
                    // shows no message.
                    if (response.body().getStatus().equals("true")) {
                        // Saved for the row click, which strips this prefix from each row's URL.
                        burl = response.body().getPdf_path();
                        String pdf_path = response.body().getPdf_path();
                        String thumb_image = response.body().getThumb_image();
                        json_pdfdata = response.body().getData();
                        for (int i = 0; i < json_pdfdata.size(); i++) {
                            pdf_list.add(json_pdfdata.get(i));
                        }

                        // The adapter gets the base PDF path and the thumbnail image as well as
                        // the rows.
                        recy_videolist.setAdapter(new PdfAdapter(getApplicationContext(), pdf_list, pdf_path, thumb_image));

                        progressDialog.dismiss();


                    } else {
                        // A null adapter empties the RecyclerView, so rows from the previously
                        // picked topic do not stay on screen.
                        recy_videolist.setAdapter(null);
                        progressDialog.dismiss();

                    }
                } else {
                    progressDialog.dismiss();
                    showDialog("Error", "Something went wrong. Please try again later.");
                }

            }

            @Override
            public void onFailure(Call<PdfModel> call, Throwable t) {
                // Reached on network or conversion errors; the dialog is dismissed before the
                // error dialog is shown.
                call.cancel();
                progressDialog.dismiss();
                showDialog("Error", "Something went wrong. Please try again later.");

            }
        });
    }

    /**
     * Works the same way as get_pdfs, but uses the video endpoint, the video_path base and
     * VideoLIst_Adapter.
     */
    private void get_video(String topic_id) {
        json_data = new ArrayList<>();
        coachingvideo_list = new ArrayList<>();


        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        Call<VideoListModel> coaching_video = apii.getVideoList("API_KEY_PLACEHOLDER", new PreferenceHelper(OnlineVideoPdfActivity.this).getString("user_class"),
                topic_id, new PreferenceHelper(OnlineVideoPdfActivity.this).getString("user_batch"));
        coaching_video.enqueue(new Callback<VideoListModel>() {
            @Override
            public void onResponse(Call<VideoListModel> call, Response<VideoListModel> response) {
                Log.d("TAG", response.code() + "");
                VideoListModel resource = response.body();

                if (resource != null) {
                    // status is compared as the string "true", and any other value empties the
                    // list.
                    if (response.body().getStatus().equals("true")) {
                        // Kept for the row click in the same way as the PDF path.
                        burl = response.body().getVideo_path();
                        String video_path = response.body().getVideo_path();
                        json_data = response.body().getData();
                        for (int i = 0; i < json_data.size(); i++) {
                            coachingvideo_list.add(json_data.get(i));
                        }

                        recy_videolist.setAdapter(new VideoLIst_Adapter(getApplicationContext(), coachingvideo_list, video_path));

                        progressDialog.dismiss();


                    } else {
                        progressDialog.dismiss();
                        // Empties the list for a status that is not "true", so the previous
                        // topic's videos are not left showing.
                        recy_videolist.setAdapter(null);

                    }
                } else {
                    progressDialog.dismiss();
                    showDialog("Error", "Something went wrong. Please try again later.");
                }

            }

            @Override
            public void onFailure(Call<VideoListModel> call, Throwable t) {
                // Network or conversion failure: the progress dialog is closed and a generic error
                // is shown.
                call.cancel();
                progressDialog.dismiss();
                showDialog("Error", "Something went wrong. Please try again later.");

            }
        });
    }

    /**
     * Plain error box with a single "ok" button and cancel turned off, so the user must tap the
     * button; the seven-argument overload below builds the two-button prompts.
     */
    private void showDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title).setCancelable(false).setMessage(message)
                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * Starts HomeActivity and finishes this screen instead of simply popping back to whatever was
     * below it.
     */
    @Override
    public void onBackPressed() {
        Intent dashBoardAct = new Intent(this, HomeActivity.class);
        startActivity(dashBoardAct);
        finish();
    }

    /**
     * Handles only this screen's own storage request. It records each denied permission with its
     * result, and the count decides between opening the PDF and explaining the denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            HashMap<String, Integer> permissionsResult = new HashMap<>();
            int deniedCount = 0;

            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    permissionsResult.put(permissions[i], grantResults[i]);
                    deniedCount++;
                }
            }

            // With nothing denied, the PDF from the last tapped row opens, just as it would have
            // from the row click.
            if (deniedCount == 0) {
                Intent pdfIntent = new Intent(context, Pdf_Custom_Viewer.class);
                pdfIntent.putExtra("pdf_url", aware_vedio_url);
                startActivity(pdfIntent);
                finish();
            } else {
                // Goes through the denied permissions to choose which prompt to show.
                for (Map.Entry<String, Integer> entry : permissionsResult.entrySet()) {
                    String permName = entry.getKey();
                    int permResult = entry.getValue();

                    // True means the user refused without blocking further prompts, so the dialog
                    // offers to ask again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permName)) {
                        showDialog("", "This app needs  Storage permissions to continue.",
                                "Yes, Grant permissions", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Asking again sends a new request, which returns to this
                                        // method with fresh results.
                                        checkAndRequestPermissions();
                                    }
                                }, "Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, false);
                    } else {
                        // Permanently denied: point the user to the app settings screen
                        showDialog("", "You have denied some permissions. Allow all permissions at [Setting] > [Permissions]",
                                "Go to Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);

                                    }
                                }, "Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, false);

                        // Stops the loop after the first settings dialog, so only one of those is
                        // shown for a single result.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Two-button dialog with caller-chosen labels, handlers and cancel setting; it returns the
     * shown dialog so callers can keep a reference to it.
     */
    public AlertDialog showDialog(String title, String msg, String positiveLabel, DialogInterface.OnClickListener positiveOnClick,
                                  String negativeLabel, DialogInterface.OnClickListener negativeOnClick, boolean isCancelAble) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setCancelable(isCancelAble);
        builder.setMessage(msg);

        builder.setPositiveButton(positiveLabel, positiveOnClick);
        builder.setNegativeButton(negativeLabel, negativeOnClick);

        AlertDialog alert = builder.create();
        alert.show();
        return alert;
    }

    /**
     * Loads the topics for the stored user_class and rebuilds both parallel lists from scratch.
     * For example, topics A (id 7) and B (id 9) give the labels "Select Topic", "A", "B" and the
     * ids "0", "7", "9".
     */
    private void getSubjects() {
        topiclist = new ArrayList<>();
        topic_idslist = new ArrayList<>();
        String course_id = new PreferenceHelper(this).getString("user_class");

        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        Call<TopiczModel> call = apii.getAllTopics("API_KEY_PLACEHOLDER", course_id
        );


        call.enqueue(new Callback<TopiczModel>() {
            @Override
            public void onResponse(Call<TopiczModel> call, Response<TopiczModel> response) {
                Log.d("TAG", response.code() + "");
                TopiczModel topiczModel = response.body();
                if (topiczModel != null) {
                    // Unlike the list calls, this reads the status field directly, but it still
                    // expects the string "true".
                    if (topiczModel.status.equals("true")) {
                        List<TopiczModel.Datum> topics = response.body().getTopicdata();
                        if (topics != null) {
                            // The placeholder goes first so spinner position 0 never maps to a
                            // real topic id.
                            topiclist.add("Select Topic");
                            topic_idslist.add("0");

                            for (int i = 0; i < topics.size(); i++) {
                                topiclist.add(topics.get(i).getTopic_name());
                                topic_idslist.add(topics.get(i).getTopic_id());
                            }


                            ArrayAdapter<String> aa = new ArrayAdapter<String>(
                                    OnlineVideoPdfActivity.this, R.layout.spinner_item, topiclist); //selected item will look like a spinner set from XML
                            aa.setDropDownViewResource(R.layout.spinner_dropdown_item);
                            sp_subjects.setAdapter(aa);

                        } else {
                            // With a null topic list only the placeholder is shown, so the size
                            // check in the spinner listener blocks any load.
                            topiclist.add("Select Topic");
                            topic_idslist.add("0");
                            ArrayAdapter<String> aa = new ArrayAdapter<String>(
                                    OnlineVideoPdfActivity.this, R.layout.spinner_item, topiclist); //selected item will look like a spinner set from XML
                            aa.setDropDownViewResource(R.layout.spinner_dropdown_item);
                            sp_subjects.setAdapter(aa);
                        }
                        progressDialog.dismiss();
                    } else {
                        // A status other than "true" also leaves only the placeholder, with no
                        // error message.
                        topiclist.add("Select Topic");
                        topic_idslist.add("0");

                        ArrayAdapter<String> aa = new ArrayAdapter<String>(
                                OnlineVideoPdfActivity.this, R.layout.spinner_item, topiclist); //selected item will look like a spinner set from XML
                        aa.setDropDownViewResource(R.layout.spinner_dropdown_item);
                        sp_subjects.setAdapter(aa);

                        progressDialog.dismiss();

                    }
                } else {
                    // A null body gets a toast instead of the error dialog, and the spinner is
                    // left without an adapter.
                    progressDialog.dismiss();
                    Toast.makeText(OnlineVideoPdfActivity.this, "response null", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<TopiczModel> call, Throwable t) {
                // Failure cancels the call, closes the progress dialog and shows the generic error
                // dialog.
                call.cancel();
                progressDialog.dismiss();
                showDialog("Error", "Something went wrong. Please try again later.");

            }
        });
    }

}
