/*
 * Gson fills these public fields from the test-result JSON by their SerializedName keys, and the
 * getters return them unchanged as strings.
 */
package com.learning.thebest.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a submitted test. marks is "correct/total"; the other counts are strings as sent.
 */
public class GettestResultvalModel {
    @SerializedName("status")
    public String status;
    @SerializedName("message")
    public String message;
    @SerializedName("marks")
    public String marks;
    @SerializedName("wrong")
    public String wrong;
    @SerializedName("skipped")
    public String skipped;
    /**
     * The JSON key is spelled "negtive", so the annotation must keep that exact spelling for Gson
     * to fill this field.
     */
    @SerializedName("negtive")
    public String negtive;
    @SerializedName("score")
    public String score;

    public String getMarks() {
        return marks;
    }

    public String getWrong() {
        return wrong;
    }

    public String getSkipped() {
        return skipped;
    }

    public String getNegtive() {
        return negtive;
    }

    public String getScore() {
        return score;
    }
}
