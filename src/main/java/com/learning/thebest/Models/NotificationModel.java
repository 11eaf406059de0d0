/*
 * Gson fills status and the data list from the notifications reply.
 */
package com.learning.thebest.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of view_notifications; each entry's text is nf_message.
 */
public class NotificationModel {
    @SerializedName("status")
    public String status;
    @SerializedName("data")
    public List<Datum> data = null;

    public String getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }

    public class Datum {
        @SerializedName("nf_message")
        public String nf_message;

        public String getNf_message() {
            return nf_message;
        }
    }
}
