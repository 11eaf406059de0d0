/*
 * Sends the launch to Home or to Login by the stored login_flag, then finishes itself so it never
 * stays in the back stack.
 */
package com.learning.thebest;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.learning.thebest.Utils.PreferenceHelper;

/**
 * Launcher: opens HomeActivity when the stored login_flag is "true", else LoginActivity.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unset flag reads as "" (LoginTest checks this), which fails the comparison and leads
        // to Login.
        if (new PreferenceHelper(this).getString("login_flag").equals("true")) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
