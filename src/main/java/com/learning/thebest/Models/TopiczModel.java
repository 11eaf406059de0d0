/*
 * Models the reply for a class's topic list: a status string and a list of Datum entries carrying
 * topic id, class and name as strings. APIInterface.getAllTopics returns it after posting the
 * student's class.
 */
package com.learning.thebest.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopiczModel {

    @SerializedName("status")
    public String status;

    /**
     * The JSON key is "topics" while the Java field is topicdata; the annotation, not the field
     * name, ties them, so renaming the field leaves parsing unchanged but changing the string
     * breaks it. Null when the key is absent.
     */
    @SerializedName("topics")
    public List<Datum> topicdata = null;

    public List<Datum> getTopicdata() {
        return topicdata;
    }

    public void setTopicdata(List<Datum> topicdata) {
        this.topicdata = topicdata;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public class Datum {
        @SerializedName("topic_id")
        public String topic_id;

        @SerializedName("topic_class")
        public String topic_class;

        @SerializedName("topic_name")
        public String topic_name;

        public String getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }

        public String getTopic_class() {
            return topic_class;
        }

        public void setTopic_class(String topic_class) {
            this.topic_class = topic_class;
        }

        public String getTopic_name() {
            return topic_name;
        }

        public void setTopic_name(String topic_name) {
            this.topic_name = topic_name;
        }
    }
}
