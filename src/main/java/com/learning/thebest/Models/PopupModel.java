/*
 * Gson target for a popup-image response. It holds a status string, one "pimage" object stored as
 * data, and an "image_path" string. The Datum carries the popup's id, its image value and its own
 * status string.
 */
package com.learning.thebest.Models;

import com.google.gson.annotations.SerializedName;

public class PopupModel {
        @SerializedName("status")
        public String status;
        /**
         * A single object, not an array, so data is one Datum, or null when the key is absent.
         */
        @SerializedName("pimage")
        public Datum data;
        /**
         * The JSON key "image_path" fills a field and accessors that are named video_path.
         */
        @SerializedName("image_path")
        public String video_path;

        public Datum getData() {
            return data;
        }

        public void setData(Datum data) {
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

        public class Datum {

            @SerializedName("pop_id")
            public String pop_id;
            @SerializedName("pop_image")
            public String pop_image;
            /**
             * Separate from the response-level status above; each is its own string.
             */
            @SerializedName("pop_status")
            public String pop_status;

            public String getPop_id() {
                return pop_id;
            }

            public void setPop_id(String pop_id) {
                this.pop_id = pop_id;
            }

            public String getPop_image() {
                return pop_image;
            }

            public void setPop_image(String pop_image) {
                this.pop_image = pop_image;
            }

            public String getPop_status() {
                return pop_status;
            }

            public void setPop_status(String pop_status) {
                this.pop_status = pop_status;
            }

        }

}
