/*
 * Wraps the single preference file named by Constants.PREF_NAME and reopens it on every call.
 * Writes use apply(), so they are queued to disk asynchronously while reads in the same process
 * see them at once.
 */
package com.learning.thebest.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    Context context;
    public PreferenceHelper(Context context) {
        this.context = context;
    }

    public void putString(String key,String value) {
        SharedPreferences prefs = context.getSharedPreferences(Constants.PREF_NAME,Context.MODE_MULTI_PROCESS);
        if(prefs.contains(key)){
            prefs.edit().remove(key);
        }
        prefs.edit().putString(key,value).apply();
    }

    public String getString(String key) {
        SharedPreferences prefs = context.getSharedPreferences(Constants.PREF_NAME,Context.MODE_MULTI_PROCESS);
        // A missing key yields the empty string instead of null.
        String value = prefs.getString(key,"");
        return value;
    }
}
