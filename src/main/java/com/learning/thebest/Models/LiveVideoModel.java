/*
 * Gson target for a recorded-video listing. The "videos" array becomes data, and beside it sit a
 * status string and two response-wide strings, video_path and thumb_image. Each Datum describes
 * one video by id, date, class, title, description and file value. The path and thumbnail strings
 * are held once per response, not once per item.
 */
package com.learning.thebest.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveVideoModel {

        /**
         * The JSON key "videos" fills the field named data; the field stays null when the key is
         * absent.
         */
        @SerializedName("videos")
        public List<Datum> data = null;
        @SerializedName("status")
        public String status;
        /**
         * A top-level value, so there is one per response, while lcv_video_file sits separately on
         * each Datum.
         */
        @SerializedName("video_path")
        public String video_path;
        @SerializedName("thumb_image")
        public String thumb_image;

        public List<Datum> getData() {
            return data;
        }

        public void setData(List<Datum> data) {
            this.data = data;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getVideo_path() {
            return video_path;
        }

        public void setVideo_path(String video_path) {
            this.video_path = video_path;
        }

        public String getThumb_image() {
            return thumb_image;
        }

        public void setThumb_image(String thumb_image) {
            this.thumb_image = thumb_image;
        }

        /**
         * An inner, non-static class, so creating one directly requires an enclosing
         * LiveVideoModel.
         */
        public class Datum {

            @SerializedName("lcv_id")
            public String lcv_id;
            @SerializedName("lcv_date")
            public String lcv_date;
            @SerializedName("lcv_class")
            public String lcv_class;
            @SerializedName("lcv_title")
            public String lcv_title;
            @SerializedName("lcv_description")
            public String lcv_description;
            /**
             * Holds one value per video, stored as the raw string from "lcv_video_file".
             */
            @SerializedName("lcv_video_file")
            public String lcv_video_file;

            public String getLcv_id() {
                return lcv_id;
            }

            public void setLcv_id(String lcv_id) {
                this.lcv_id = lcv_id;
            }

            public String getLcv_date() {
                return lcv_date;
            }

            public void setLcv_date(String lcv_date) {
                this.lcv_date = lcv_date;
            }

            public String getLcv_class() {
                return lcv_class;
            }

            public void setLcv_class(String lcv_class) {
                this.lcv_class = lcv_class;
            }

            public String getLcv_title() {
                return lcv_title;
            }

            public void setLcv_title(String lcv_title) {
                this.lcv_title = lcv_title;
            }

            public String getLcv_description() {
                return lcv_description;
            }

            public void setLcv_description(String lcv_description) {
                this.lcv_description = lcv_description;
            }

            public String getLcv_video_file() {
                return lcv_video_file;
            }

            public void setLcv_video_file(String lcv_video_file) {
                this.lcv_video_file = lcv_video_file;
            }

        }

    }
