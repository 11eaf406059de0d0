/*
 * Gson target for a quiz response. It holds a status, a message, an "option" string and a "data"
 * object. That object, DataList, holds the "questions" array of Datum entries and a "test_time"
 * array of Datumtime entries, which give hour and minute strings. Each Datum carries a question,
 * four answer strings and the correct answer, plus std_answer, which has no @SerializedName and is
 * filled through its setter. Lists start null and stay null when their keys are missing.
 */
package com.learning.thebest.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizModel {


    @SerializedName("status")
    public String status;
    /**
     * The key "option" fills a field and accessors that are named optionsts.
     */
    @SerializedName("option")
    public String optionsts;
    @SerializedName("message")
    public String message;
    /**
     * An object, not an array; its two lists sit one level down, inside DataList.
     */
    @SerializedName("data")
    public DataList dataList = null;

    public DataList getDataList() {
        return dataList;
    }

    public void setDataList(DataList dataList) {
        this.dataList = dataList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOptionsts() {
        return optionsts;
    }

    public void setOptionsts(String optionsts) {
        this.optionsts = optionsts;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public class DataList {
        @SerializedName("questions")
        public List<Datum> questions = null;

        /**
         * An array of Datumtime entries, so code that wants one duration must pick an element and
         * must also handle a null or empty list.
         */
        @SerializedName("test_time")
        public List<Datumtime> test_time = null;

        public List<Datum> getQuestions() {
            return questions;
        }

        public void setQuestions(List<Datum> questions) {
            this.questions = questions;
        }
        public List<Datumtime> getTest_time() {
            return test_time;
        }

        public void setTest_time(List<Datumtime> test_time) {
            this.test_time = test_time;
        }

    }


    /**
     * An inner class that holds total hours and minutes, both as strings, so any arithmetic needs
     * parsing first; for example, "1" and "30" become 60 × 1 + 30 = 90 minutes.
     */
    public class Datumtime {


        @SerializedName("mtt_id")
        public String mtt_id;

        @SerializedName("mtt_tot_hour")
        public String mtt_tot_hour;



        @SerializedName("mtt_minutes")
        public String mtt_minutes;

        public String getMtt_id() {
            return mtt_id;
        }

        public void setMtt_id(String mtt_id) {
            this.mtt_id = mtt_id;
        }

        public String getMtt_tot_hour() {
            return mtt_tot_hour;
        }

        public void setMtt_tot_hour(String mtt_tot_hour) {
            this.mtt_tot_hour = mtt_tot_hour;
        }

        public String getMtt_minutes() {
            return mtt_minutes;
        }

        public void setMtt_minutes(String mtt_minutes) {
            this.mtt_minutes = mtt_minutes;
        }

    }

    /**
     * One question. It is an inner, non-static class, so building one outside Gson needs an
     * enclosing QuizModel, as quiz.new Datum().
     */
    public class Datum {
        @SerializedName("mq_id")
        public String mq_id;
        @SerializedName("mq_date")
        public String mq_date;
        @SerializedName("mq_exam")
        public String mq_exam;
        @SerializedName("mq_qpaper")
        public String mq_qpaper;
        @SerializedName("mq_subject")
        public String mq_subject;
        @SerializedName("mq_question")
        public String mq_question;
        /**
         * There are four fixed answer slots; any slot whose key the response leaves out stays
         * null.
         */
        @SerializedName("mq_answer_1")
        public String mq_answer_1;
        @SerializedName("mq_answer_2")
        public String mq_answer_2;
        @SerializedName("mq_answer_3")
        public String mq_answer_3;
        @SerializedName("mq_answer_4")
        public String mq_answer_4;
        /**
         * Kept as the raw received string. Any code matching it against std_answer must use the
         * same form in both, since both are plain strings.
         */
        @SerializedName("mq_correct_answer")
        public String mq_correct_answer;
        public String std_answer;

        public String getMq_id() {
            return mq_id;
        }

        public void setMq_id(String mq_id) {
            this.mq_id = mq_id;
        }

        public String getMq_date() {
            return mq_date;
        }

        public void setMq_date(String mq_date) {
            this.mq_date = mq_date;
        }

        public String getMq_exam() {
            return mq_exam;
        }

        public void setMq_exam(String mq_exam) {
            this.mq_exam = mq_exam;
        }

        public String getMq_qpaper() {
            return mq_qpaper;
        }

        public void setMq_qpaper(String mq_qpaper) {
            this.mq_qpaper = mq_qpaper;
        }

        public String getMq_subject() {
            return mq_subject;
        }

        public void setMq_subject(String mq_subject) {
            this.mq_subject = mq_subject;
        }

        public String getMq_question() {
            return mq_question;
        }

        public void setMq_question(String mq_question) {
            this.mq_question = mq_question;
        }

        public String getMq_answer_1() {
            return mq_answer_1;
        }

        public void setMq_answer_1(String mq_answer_1) {
            this.mq_answer_1 = mq_answer_1;
        }

        public String getMq_answer_2() {
            return mq_answer_2;
        }

        public void setMq_answer_2(String mq_answer_2) {
            this.mq_answer_2 = mq_answer_2;
        }

        public String getMq_answer_3() {
            return mq_answer_3;
        }

        public void setMq_answer_3(String mq_answer_3) {
            this.mq_answer_3 = mq_answer_3;
        }

        public String getMq_answer_4() {
            return mq_answer_4;
        }

        public void setMq_answer_4(String mq_answer_4) {
            this.mq_answer_4 = mq_answer_4;
        }

        public String getMq_correct_answer() {
            return mq_correct_answer;
        }

        public String getStd_answer() {
            return std_answer;
        }

        public void setStd_answer(String std_answer) {
            this.std_answer = std_answer;
        }

        public void setMq_correct_answer(String mq_correct_answer) {
            this.mq_correct_answer = mq_correct_answer;
        }

    }
}
