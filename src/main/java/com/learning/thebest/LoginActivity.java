/*
 * Logs a student in through two server calls and stores their profile for later screens. A click
 * on the login button checks that both fields are non-empty and the network is up, then
 * checkIfUserLoggedorNot queries loggedstatus. A "true" reply there shows the server message, sets
 * login_flag to "false" and restarts this activity as a new task. Any other reply leads to
 * loginfromServer. A successful login with account status "1" writes the first data record's
 * fields into PreferenceHelper, including the user_class and user_batch that LiveVideoActivity
 * reads, sets login_flag to "true" and opens HomeActivity.
 */
package com.learning.thebest;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.learning.thebest.Models.CommonResponseModel;
import com.learning.thebest.Models.LoginModel;
import com.learning.thebest.Models.LoginResponse_Model;
import com.learning.thebest.Utils.APIClient;
import com.learning.thebest.Utils.APIInterface;
import com.learning.thebest.Utils.Constants;
import com.learning.thebest.Utils.PreferenceHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    EditText eT_name, eT_password;
    Button btn_login;
    TextView txt_signup;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the login screen; the flag is set before the layout is
        // inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        setUpUI();
    }

    private void setUpUI() {

        btn_login = findViewById(R.id.button_login);
        eT_name = findViewById(R.id.eT_Name);
        eT_password = findViewById(R.id.eT_Password);
        txt_signup = findViewById(R.id.txt_signnup);

        btn_login.setOnClickListener(this);
        txt_signup.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.button_login:
                String uname = eT_name.getText().toString();
                String upassword = eT_password.getText().toString();

                // Fields are checked in order: name, then password. Only the first empty one gets
                // the error and focus. A whitespace-only value passes here, although the values
                // are trimmed when sent.
                if (uname.isEmpty()) {
                    eT_name.setError("Field cannot be null");
                    eT_name.requestFocus();

                } else if (upassword.isEmpty()) {
                    eT_password.setError("Field cannot be null");
                    eT_password.requestFocus();
                } else {
                    if (Constants.isNetworkConnected(this)) {
                        // Login is not sent directly. The status check runs first, and
                        // loginfromServer is reached only from its callback.
                        checkIfUserLoggedorNot();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();

                    }

                }
                break;
        }
    }


    private void loginfromServer() {
        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        LoginModel loginModel = new LoginModel();
        loginModel.setUsername(eT_name.getText().toString().trim());
        loginModel.setPassword(eT_password.getText().toString().trim());
        // The spinner is non-cancelable, so each branch of the callback below dismisses it.
        setProgressDialog();
        // Credentials are trimmed before sending, so surrounding spaces typed by the user are not
        // part of the request.
        Call<LoginResponse_Model> login_responseCall = apii.login("SYS_ID_PLACEHOLDER", eT_name.getText().toString().trim(), eT_password.getText().toString().trim());
        login_responseCall.enqueue(new Callback<LoginResponse_Model>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse_Model> call, @NonNull Response<LoginResponse_Model> response) {
                Log.d("TAG", response.code() + "");
                LoginResponse_Model resource = response.body();
                if (resource == null) {
                    progressDialog.dismiss();
                    Toast.makeText(LoginActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                } else {
                    // Status is compared as the string "true". Any other status shows the server's
                    // message instead.
                    List<LoginResponse_Model.Datum> resource_data = resource.getData();
                    String status = resource.getStatus();
                    if (status.equals("true")) {
                        String base_url = resource.getFile_path();
                        // Dismissed before branching on the account state, so every st_status
                        // outcome leaves the screen usable.
                        progressDialog.dismiss();
                        // Only the first record is used. Per the toasts, "0" is awaiting
                        // activation, "1" proceeds, "2" is expired, "3" is disabled, and anything
                        // else is a generic error. Only "1" stores data or navigates.
                        String st_status = resource_data.get(0).getSt_status();
                        if (st_status.equals("0")) {
                            Toast.makeText(LoginActivity.this, "Waiting for activation. Try later", Toast.LENGTH_SHORT).show();
                        } else if (st_status.equals("1")) {
                            String st_name = resource_data.get(0).getSt_name();
                            // Each value is written through a new PreferenceHelper, so each
                            // putString stands alone and their order does not matter, except that
                            // login_flag comes last.
                            new PreferenceHelper(LoginActivity.this).putString("user_name", st_name);

                            String user_id = resource_data.get(0).getSt_pk_id();
                            new PreferenceHelper(LoginActivity.this).putString("user_id", user_id);
                            String st_address = resource_data.get(0).getSt_address();
                            new PreferenceHelper(LoginActivity.this).putString("user_address", st_address);
                            String st_mobile = resource_data.get(0).getSt_mobile();
                            new PreferenceHelper(LoginActivity.this).putString("mobile", st_mobile);
                            String st_class = resource_data.get(0).getSt_class();
                            new PreferenceHelper(LoginActivity.this).putString("user_class", st_class);
                            String st_batch = resource_data.get(0).getSt_batch();
                            new PreferenceHelper(LoginActivity.this).putString("user_batch", st_batch);
                            String st_classname = resource_data.get(0).getCn_name();
                            new PreferenceHelper(LoginActivity.this).putString("user_classname", st_classname);


                            // The file base path is kept alone as user_base. The raw profile file
                            // name is kept as user_withoutimage, and their concatenation as
                            // user_image; for example, a base ending in "/" plus "p.jpg" gives
                            // that base followed by "p.jpg".
                            new PreferenceHelper(LoginActivity.this).putString("user_base", base_url);
                            String st_image = resource_data.get(0).getSt_profile();
                            new PreferenceHelper(LoginActivity.this).putString("user_withoutimage", st_image);
                            String user_image = base_url + resource_data.get(0).getSt_profile();
                            new PreferenceHelper(LoginActivity.this).putString("user_image", user_image);
                            // onBackPressed reads this flag, and checkIfUserLoggedorNot resets it
                            // to "false".
                            new PreferenceHelper(LoginActivity.this).putString("login_flag", "true");


                            Toast.makeText(LoginActivity.this, "Login Successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                            startActivity(intent);
                            // Finishing removes the login screen, so back from HomeActivity does
                            // not return here.
                            finish();


                        } else if (st_status.equals("2")) {
                            Toast.makeText(LoginActivity.this, "Account Expired", Toast.LENGTH_SHORT).show();
                        } else if (st_status.equals("3")) {
                            Toast.makeText(LoginActivity.this, "Account Temporarily Disabled", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        // A non-"true" status shows the server's own message text.
                        progressDialog.dismiss();
                        String message = resource.getMessage();
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginResponse_Model> call, @NonNull Throwable t) {
                call.cancel();
                progressDialog.dismiss();
                Toast.makeText(LoginActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setProgressDialog() {
        progressDialog.setMessage("loading..");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * With login_flag "true", the default back behaviour runs. Otherwise, including before any
     * login, MainActivity is started and this screen finishes.
     */
    @Override
    public void onBackPressed() {
        if (new PreferenceHelper(this).getString("login_flag").equals("true")) {
            super.onBackPressed();
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * A "true" status from loggedstatus does not log in. It stores login_flag "false" and
     * relaunches this screen, so the user must submit again. Any other status continues to
     * loginfromServer after a fresh network check.
     */
    private void checkIfUserLoggedorNot() {
        setProgressDialog();
        APIClient.getClient().create(APIInterface.class)
                .loggedstatus("SYS_ID_PLACEHOLDER", eT_name.getText().toString().trim(), eT_password.getText().toString().trim())
                .enqueue(new Callback<CommonResponseModel>() {
                    @Override
                    public void onResponse(@NonNull Call<CommonResponseModel> call, @NonNull Response<CommonResponseModel> response) {
                        Log.d("TAG", response.code() + "");

                        CommonResponseModel commonResponseModel = response.body();
                        if (commonResponseModel != null) {
                            String status = commonResponseModel.status;
                            String message = commonResponseModel.message;
                            if (status.equals("true")) {
                                // The server message is shown before the relaunch; toasts persist
                                // across the activity restart.
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
                                new PreferenceHelper(LoginActivity.this).putString("login_flag", "false");
                                // CLEAR_TASK together with NEW_TASK clears the whole task, leaving
                                // the new LoginActivity as its only activity, so back cannot reach
                                // earlier screens.
                                Intent i = new Intent(LoginActivity.this, LoginActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                finish();
                            } else {
                                // Dismissed here because loginfromServer shows the same dialog
                                // again through setProgressDialog.
                                progressDialog.dismiss();
                                if (Constants.isNetworkConnected(LoginActivity.this)){
                                    loginfromServer();
                                }else {
                                    Toast.makeText(getApplicationContext(), "Please check your network connectivity", Toast.LENGTH_SHORT).show();
                                }

                            }

                        } else {
                            // A null body, from a non-2xx reply or an empty body, stops the flow
                            // without trying to log in.
                            progressDialog.dismiss();
                            Toast.makeText(LoginActivity.this, " No response. Try Later", Toast.LENGTH_SHORT).show();

                        }


                    }

                    @Override
                    public void onFailure(@NonNull Call<CommonResponseModel> call, @NonNull Throwable t) {
                        // After a transport failure, no login is attempted and the user must press
                        // the button again.
                        call.cancel();
                        progressDialog.dismiss();
                        Toast.makeText(LoginActivity.this, " Something went wrong. Try Later", Toast.LENGTH_SHORT).show();

                    }
                });
    }
}
