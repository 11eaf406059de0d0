package com.learning.thebest.Utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The server root is the Java system property named by Constants.IP_CONFIG. The Retrofit instance
 * is kept and rebuilt only when that setting changes.
 */
public class APIClient {

    private static Retrofit retrofit = null;

    public static String getBaseUrl() {
        return System.getProperty(Constants.IP_CONFIG, "http://127.0.0.1:8080/");
    }

    public static Retrofit getClient() {
        String baseUrl = getBaseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
