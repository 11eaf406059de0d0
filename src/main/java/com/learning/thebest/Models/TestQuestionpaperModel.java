/*
 * Models the reply for a question-paper listing as Gson maps it: a status string plus a list of
 * Datum entries, each holding one paper's id, date, time, exam and name. APIInterface returns this
 * type from both the question-paper request and the rank-list paper request, so one shape serves
 * both replies. Fields are public and also have plain getters and setters.
 */
package com.learning.thebest.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestQuestionpaperModel {

    @SerializedName("status")
    public String status;


    /**
     * Stays null when the reply has no "qpapers" key, so check for null before iterating.
     */
    @SerializedName("qpapers")
    public List<TestQuestionpaperModel.Datum> qpapers = null;

    public List<Datum> getQpapers() {
        return qpapers;
    }

    public void setQpapers(List<Datum> qpapers) {
        this.qpapers = qpapers;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * One paper entry; its date and time stay the server's unparsed strings, so any date handling
     * happens wherever the values are read.
     */
    public class Datum {

        @SerializedName("mqp_id")
        public String mqp_id;
        @SerializedName("mqp_date")
        public String mqp_date;

        @SerializedName("mqp_time")
        public String mqp_time;

        @SerializedName("mqp_exam")
        public String mqp_exam;

        @SerializedName("mqp_name")
        public String mqp_name;

        public String getMqp_id() {
            return mqp_id;
        }

        public void setMqp_id(String mqp_id) {
            this.mqp_id = mqp_id;
        }

        public String getMqp_date() {
            return mqp_date;
        }

        public void setMqp_date(String mqp_date) {
            this.mqp_date = mqp_date;
        }

        public String getMqp_time() {
            return mqp_time;
        }

        public void setMqp_time(String mqp_time) {
            this.mqp_time = mqp_time;
        }

        public String getMqp_exam() {
            return mqp_exam;
        }

        public void setMqp_exam(String mqp_exam) {
            this.mqp_exam = mqp_exam;
        }

        public String getMqp_name() {
            return mqp_name;
        }

        public void setMqp_name(String mqp_name) {
            this.mqp_name = mqp_name;
        }


    }

}
