package com.learning.thebest.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Plain status and message reply shared by many endpoints; status is the string "true" on success.
 */
public class CommonResponseModel {
    @SerializedName("status")
    public String status;
    @SerializedName("message")
    public String message;

    public String getMessage() {
        return message;
    }
}
