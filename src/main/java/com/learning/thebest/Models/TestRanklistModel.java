package com.learning.thebest.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Rank list of one paper. The rows come only when status is absent; any status means no data.
 */
public class TestRanklistModel {
    @SerializedName("status")
    public String status;
    @SerializedName("data")
    public List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

    /**
     * One ranked result; the JSON key "class" is held in clazz.
     */
    public class Datum {
        @SerializedName("mtr_id")
        public String mtr_id;
        @SerializedName("rank")
        public String rank;
        @SerializedName("score")
        public String score;
        @SerializedName("student")
        public String student;
        @SerializedName("class")
        public String clazz;
        @SerializedName("qpaper")
        public String qpaper;

        public String getMtr_id() {
            return mtr_id;
        }

        public String getRank() {
            return rank;
        }

        public String getScore() {
            return score;
        }

        public String getStudent() {
            return student;
        }

        public String getClazz() {
            return clazz;
        }

        public String getQpaper() {
            return qpaper;
        }
    }
}
