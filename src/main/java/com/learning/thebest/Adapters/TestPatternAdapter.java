/*
 * Lists mock test question papers, and on a tap stores the paper's id and name in preferences and
 * then follows one of two paths chosen by type. With type "0" it compares the current time of day
 * in the Asia/Calcutta zone with the paper's start time. If the start time has been reached, it
 * asks the server whether a result already exists, and if none does it offers a start dialog that
 * opens TestQuestionsActivity. With any other type it asks the server using the date dt, and on
 * "true" it opens MockRanklistViewActivity. Both server checks read the paper id back from
 * preferences, so the click must store it first. Both launch paths cast the context to Activity
 * and finish it.
 */
package com.learning.thebest.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.learning.thebest.MockRanklistViewActivity;
import com.learning.thebest.Models.CommonResponseModel;
import com.learning.thebest.Models.TestQuestionpaperModel;
import com.learning.thebest.R;
import com.learning.thebest.TestQuestionsActivity;
import com.learning.thebest.Utils.APIClient;
import com.learning.thebest.Utils.APIInterface;
import com.learning.thebest.Utils.Constants;
import com.learning.thebest.Utils.PreferenceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This adapter used to show the question pattern
 */
public class TestPatternAdapter extends RecyclerView.Adapter<TestPatternAdapter.RecyclerviewHolder> {

    /**
     * Must be an Activity, because both launch paths cast it and call finish().
     */
    private Context mContext;
    /**
     * Created once in the constructor and reused; only the type "0" server check shows it.
     */
    ProgressDialog progressDialog;
    /**
     * Sent with the rank-list check and forwarded to MockRanklistViewActivity as the "dt" extra.
     */
    private String dt;
    private List<TestQuestionpaperModel.Datum> exampattern_list;
    /**
     * "0" selects today's-exam mode; any other value selects the rank-list mode.
     */
    private String type;

    public TestPatternAdapter(List<TestQuestionpaperModel.Datum> exampatternList, Context mContext, String type, String dt) {
        this.exampattern_list = exampatternList;
        this.mContext = mContext;
        this.type = type;
        this.progressDialog = new ProgressDialog(mContext);
        this.dt = dt;
    }


    @Override
    public RecyclerviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_mocktest, parent, false);
        return new RecyclerviewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerviewHolder holder, int position) {
        if (exampattern_list != null) {
            final TestQuestionpaperModel.Datum datm = exampattern_list.get(position);

            // Alternating stripe colours: position 0 is blue, 1 is red, 2 is blue, and so on.
            if (position % 2 == 0) {
                holder.imv.setBackground(mContext.getDrawable(R.color.bluestroke));
            } else {
                holder.imv.setBackground(mContext.getDrawable(R.color.redstroke));
            }

            // In today's mode every row shows the same fixed label instead of the paper's name.
            if (type.equals("0")) {
                holder.txtName.setText(R.string.todays);
                holder.txtName.setTextColor(mContext.getResources().getColor(R.color.darkred));
            } else {
                holder.txtName.setText(datm.getMqp_name());
            }
            holder.ll.setOnClickListener(view -> {
                // Stored before any network call, because checkExamAttended and getExamAttendOrnot
                // read PatternID from preferences instead of taking it as an argument.
                new PreferenceHelper(mContext).putString("PatternID", datm.getMqp_id());

                new PreferenceHelper(mContext).putString("Patternname", datm.getMqp_name());
                if (type.equals("0")) {
                    // Expected in "HH:mm:ss" form, the pattern parseDate and parseDatetwelvehour
                    // use.
                    String starttime = datm.mqp_time;
                    Calendar calendar = Calendar.getInstance();
                    TimeZone timeZone = TimeZone.getTimeZone("Asia/Calcutta");
                    calendar.setTimeZone(timeZone);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    int second = calendar.get(Calendar.SECOND);
                    // Not zero-padded, for example "9:5:7". Because the fields are separated by
                    // colons, the HH:mm:ss parser still reads each number.
                    String currenttime = hour + ":" + minute + ":" + second;

                    // Both strings are parsed with no date part, so they fall on the same base day
                    // and compare by time of day only. An unparseable string becomes Date(0) and
                    // is compared like any other.
                    Date d1 = parseDate(currenttime);
                    Date d2 = parseDate(starttime);
                    // The 12-hour form is used only in the "not started yet" message.
                    String starttime1 = parseDatetwelvehour(starttime);
                    // The test may start once start time is at or before now. With a start of
                    // 10:00:00 and a current time of 10:15:3 this goes on to the server check. At
                    // 9:59:59 it shows "Exam starts at 10:00AM" instead.
                    if (d2.equals(d1) || d2.before(d1)) {

                        if (Constants.isNetworkConnected(mContext)) {
                            checkExamAttended(starttime);
                        } else {
                            Toast.makeText(mContext, "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showDialog("Exam starts at " + starttime1);
                    }
                } else {
                    if (Constants.isNetworkConnected(mContext)) {
                        // Modes other than "0" skip the time check and go straight to the
                        // rank-list check.
                        getExamAttendOrnot();
                    } else {
                        Toast.makeText(mContext, "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return exampattern_list.size();
    }

    class RecyclerviewHolder extends RecyclerView.ViewHolder {

        TextView txtName;
        LinearLayout ll;
        ImageView imv;

        RecyclerviewHolder(View itemView) {
            super(itemView);

            txtName = itemView.findViewById(R.id.name);
            ll = itemView.findViewById(R.id.ll);
            imv = itemView.findViewById(R.id.imvpatternstroke);

        }
    }


    /**
     * Reads the user id, class and stored pattern id, shows the progress dialog, and asks the
     * server whether a result exists, sending an empty date. Status "true" means a result exists,
     * so the server's message is shown. Any other status opens the start dialog. The progress
     * dialog is dismissed on every response and failure path.
     */
    private void checkExamAttended(String starttime) {
        String userid = new PreferenceHelper(mContext).getString("user_id");
        String userclass = new PreferenceHelper(mContext).getString("user_class");
        String patternid = new PreferenceHelper(mContext).getString("PatternID");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        setProgressDialog();
        apiInterface.check_mock_test_result_exist("YOUR_API_KEY", userclass, patternid, userid, "").enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                // Retrofit leaves the body null for a non-2xx response, which falls into the
                // "Something went wrong" branch below.
                Log.d("TAG", response.code() + "");
                CommonResponseModel commonResponseModel = response.body();
                if (commonResponseModel != null) {
                    progressDialog.dismiss();
                    if (commonResponseModel.status.equals("true")) {
                        showDialog(commonResponseModel.message);
                    } else {
                        showstartDialog(starttime);
                    }
                } else {
                    progressDialog.dismiss();
                    showDialog("Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
                showDialog("Something went wrong");
            }
        });
    }

    /**
     * Not cancelable, so only the ok button closes it.
     */
    private void showDialog(String message) {
        new AlertDialog.Builder(mContext)
                .setTitle("Message")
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
     * Parses "HH:mm:ss" in the default locale and time zone. The date part is left at the
     * formatter's base day, so results compare by time of day only.
     */
    private Date parseDate(String date) {

        final String inputFormat = "HH:mm:ss";
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.getDefault());
        try {
            return inputParser.parse(date);
        } catch (java.text.ParseException e) {
            return new Date(0);
        }
    }

    /**
     * Turns "HH:mm:ss" into a 12-hour form. For example "14:30:00" becomes "2:30PM", with the
     * AM/PM marker taken from the default locale.
     */
    private String parseDatetwelvehour(String time) {
        String outputPattern = "h:mma";
        String inputPattern = "HH:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());

        Date date = null;
        // Falls back to the unformatted input when it cannot be parsed
        String str = time;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
        }
        return str;
    }

    /**
     * Confirmation dialog before the test starts. Cancel only closes it. Start closes it, checks
     * the network again, passes the start time to TestQuestionsActivity, and finishes the current
     * activity.
     */
    void showstartDialog(String starttime) {
        final Dialog dialog = new Dialog(mContext);
        // Window features must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // The content must be set before the dialog's findViewById calls below can find these
        // views.
        dialog.setContentView(R.layout.raw_continuelayout);
        TextView textView = dialog.findViewById(R.id.txtdialo);
        Button cancel = dialog.findViewById(R.id.btn_cancel);
        Button conti = dialog.findViewById(R.id.btn_continue);
        textView.setText(R.string.are_you_sure_want_to_start);
        conti.setText(mContext.getString(R.string.start));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        conti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                if (Constants.isNetworkConnected(mContext)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("starttime", starttime);
                    Intent intent = new Intent(mContext, TestQuestionsActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                } else {
                    showDialog("Please check your network connectivity");
                }


            }
        });
        dialog.show();
    }

    /**
     * Rank-list path: sends the adapter's date dt and shows no progress dialog. Status "true"
     * opens the rank list with the same dt and finishes this activity. Any other status shows the
     * server's message.
     */
    private void getExamAttendOrnot() {
        String userid = new PreferenceHelper(mContext).getString("user_id");
        String userclass = new PreferenceHelper(mContext).getString("user_class");
        String patternid = new PreferenceHelper(mContext).getString("PatternID");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<CommonResponseModel> call = apiInterface.check_mock_test_result_exist("YOUR_API_KEY", userclass, patternid, userid, dt);
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Log.d("TAG", response.code() + "");
                CommonResponseModel commonResponseModel = response.body();
                if (commonResponseModel != null) {
                    if (commonResponseModel.status.equals("true")) {
                        Intent intent = new Intent(mContext, MockRanklistViewActivity.class);
                        intent.putExtra("dt", dt);
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    } else {
                        showDialog(commonResponseModel.message);
                    }
                } else {
                    showDialog("Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                call.cancel();
                showDialog("Something went wrong");
            }
        });
    }

    /**
     * Configures the shared progress dialog and shows it. It is not cancelable, so only the
     * request callbacks close it.
     */
    private void setProgressDialog() {

        progressDialog.setMessage("loading..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

    }
}
