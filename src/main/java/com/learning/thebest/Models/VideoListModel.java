/*
 * Models a video-list reply with a status, two reply-level strings (video_path and thumb_image)
 * and a list of Datum entries, one per video. The two reply-level strings sit beside the list, so
 * they are shared by every entry rather than repeated in each one. Each entry carries id, date,
 * title, type, description, a file value and a YouTube id, all as strings with no parsing or
 * checking. APIInterface.getVideoList returns it after posting class, topic id and batch.
 */
package com.learning.thebest.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoListModel {
    @SerializedName("status")
    public String status;

    @SerializedName("video_path")
    public String video_path;

    @SerializedName("thumb_image")
    public String thumb_image;

    /**
     * Bound to the JSON key "videos" although the field is named data; left null when the key is
     * absent.
     */
    @SerializedName("videos")
    public List<VideoListModel.Datum> data = null;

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
     * A single video. vid_video_file and vid_youtube_id are separate fields and nothing here
     * requires either to be set, so code reading them should allow for null or empty values.
     */
    public class Datum {

        @SerializedName("vid_id")
        public String vid_id;


        @SerializedName("vid_date")
        public String vid_date;

        @SerializedName("vid_title")
        public String vid_title;

        /**
         * Kept as an uninterpreted string; any branching on its value happens in the code that
         * reads this model.
         */
        @SerializedName("vid_type")
        public String vid_type;


        @SerializedName("vid_description")
        public String vid_description;

        @SerializedName("vid_video_file")
        public String vid_video_file;

        @SerializedName("vid_youtube_id")
        public String vid_youtube_id;

        public String getVid_id() {
            return vid_id;
        }

        public void setVid_id(String vid_id) {
            this.vid_id = vid_id;
        }

        public String getVid_date() {
            return vid_date;
        }

        public void setVid_date(String vid_date) {
            this.vid_date = vid_date;
        }

        public String getVid_title() {
            return vid_title;
        }

        public void setVid_title(String vid_title) {
            this.vid_title = vid_title;
        }

        public String getVid_type() {
            return vid_type;
        }

        public void setVid_type(String vid_type) {
            this.vid_type = vid_type;
        }

        public String getVid_description() {
            return vid_description;
        }

        public void setVid_description(String vid_description) {
            this.vid_description = vid_description;
        }

        public String getVid_video_file() {
            return vid_video_file;
        }

        public void setVid_video_file(String vid_video_file) {
            this.vid_video_file = vid_video_file;
        }

        public String getVid_youtube_id() {
            return vid_youtube_id;
        }

        public void setVid_youtube_id(String vid_youtube_id) {
            this.vid_youtube_id = vid_youtube_id;
        }
    }

}
