/*
 * Holds app-wide keys for the shared-preference store and a few static helpers for phone checks,
 * connectivity and number formatting; PreferenceHelper reads PREF_NAME to pick its file.
 */
package com.learning.thebest.Utils;

import android.content.Context;
import android.net.ConnectivityManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

public class Constants {


    public static String IP_CONFIG = "ip_config";
    public static final String SELECTED_ExampatternID = "PatternID";
    public static final String SELECTED_ExampatternName = "Patternname";
    public static final String PREF_USER = "user_name";
    public static final String PREF_USER_ID = "user_id";

    public static final String PREF_NAME = "thebest_preference";
    public static final String PREF_PASSWORD = "user_password";
    public static final String PREF_ADDRESS = "user_address";
    public static final String PREF_CLASS = "user_class";
    public static final String PREF_CLASSNAME = "user_classname";
    public static final String PREF_BATCH = "user_batch";

    public static final String PREF_MOBILE = "mobile";
    public static final String PREF_IMAGE = "user_image";
    public static final String LOGIN_FLAG = "login_flag";

    public static final String PREF_IMAGEBASE = "user_base";
    public static final String PREF_IMAGEWITHOUTBASE = "user_withoutimage";

    public static final String PREF_AUTH = "Auth";


    /**
     * Passes when the length is 10 to 13 and the text is not made only of letters. So "9876543210"
     * passes and "abcdefghij" fails, yet mixed text such as "98765abcde" passes. A null phone
     * throws.
     */
    public static boolean isValidMobile(String phone) {
        return !Pattern.matches("[a-zA-Z]+", phone) && phone.length() >= 10 && phone.length() <= 13;

    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True whenever an active network exists, which does not prove the internet is reachable.
        return (cm.getActiveNetworkInfo() != null);
    }

    public static boolean isUserIDNull(Context mContext) {
        new PreferenceHelper(mContext).getString(PREF_USER_ID);
        return false;
    }

    /**
     * Formats with Locale.US so the decimal separator is a dot that Double.valueOf can parse back,
     * and keeps at most two decimals. For example, 3.14159 gives "3.14", 2.0 gives "2" and then
     * "2.0", and 0.125 gives "0.12" under DecimalFormat's default half-even rounding.
     */
    public static String roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(twoDForm.format(d)).toString();
    }
}
