/*
 * Gson target for an exam listing. It holds a status string and the "exams" array, and each Datum
 * entry in that array pairs a mex_id with a mex_name.
 */
package com.learning.thebest.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestExamModel {
    /**
     * Stays null when the "exams" key is missing, so check it before iterating.
     */
    @SerializedName("exams")
    public List<Datum> exams = null;
    @SerializedName("status")
    public String status;

    public List<Datum> getExams() {
        return exams;
    }

    public void setExams(List<Datum> exams) {
        this.exams = exams;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * An inner class, so building one directly needs an enclosing TestExamModel.
     */
    public class Datum {

        @SerializedName("mex_id")
        public String mex_id;
        @SerializedName("mex_name")
        public String mex_name;

        public String getMex_id() {
            return mex_id;
        }

        public void setMex_id(String mex_id) {
            this.mex_id = mex_id;
        }

        public String getMex_name() {
            return mex_name;
        }

        public void setMex_name(String mex_name) {
            this.mex_name = mex_name;
        }

    }
}
