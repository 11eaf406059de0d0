package com.learning.thebest.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of get_version; no screen calls it.
 */
public class VersionModel {
    @SerializedName("status")
    public String status;
}
