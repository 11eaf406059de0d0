package com.learning.thebest.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One recorded answer of a test; a list of these is sent as {"mq_result":[...]}.
 */
public class Add_Test_Item_Model {
    @SerializedName("question_id")
    public String question_id;
    @SerializedName("answer")
    public String answer;

    public Add_Test_Item_Model(String question_id, String answer) {
        this.question_id = question_id;
        this.answer = answer;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
