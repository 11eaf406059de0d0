/*
 * Gson target for a live-class listing. The "lvclasses" array becomes data, next to a status
 * string, and each Datum carries an id, a date, a class time, a title, a description and links,
 * all as strings. Nothing here checks or parses these values, so their formats are whatever the
 * response sends.
 */
package com.learning.thebest.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveClassModel {

        /**
         * The JSON key "lvclasses" fills a field named data, which is read through getData; a
         * missing key leaves it null.
         */
        @SerializedName("lvclasses")
        public List<Datum> data = null;
        @SerializedName("status")
        public String status;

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

        /**
         * An inner class, so building one outside Gson needs an enclosing LiveClassModel.
         */
        public class Datum {

            @SerializedName("lc_id")
            public String lc_id;
            /**
             * Date and class time come in separate keys, and both are kept as unparsed strings.
             */
            @SerializedName("lc_date")
            public String lc_date;
            @SerializedName("lc_class_time")
            public String lc_class_time;
            @SerializedName("lc_title")
            public String lc_title;
            @SerializedName("lc_description")
            public String lc_description;
            /**
             * Held as a single string, not a list, even though the key is plural.
             */
            @SerializedName("lc_links")
            public String lc_links;


            public String getLc_id() {
                return lc_id;
            }

            public void setLc_id(String lc_id) {
                this.lc_id = lc_id;
            }

            public String getLc_date() {
                return lc_date;
            }

            public void setLc_date(String lc_date) {
                this.lc_date = lc_date;
            }

            public String getLc_class_time() {
                return lc_class_time;
            }

            public void setLc_class_time(String lc_class_time) {
                this.lc_class_time = lc_class_time;
            }

            public String getLc_title() {
                return lc_title;
            }

            public void setLc_title(String lc_title) {
                this.lc_title = lc_title;
            }

            public String getLc_description() {
                return lc_description;
            }

            public void setLc_description(String lc_description) {
                this.lc_description = lc_description;
            }

            public String getLc_links() {
                return lc_links;
            }

            public void setLc_links(String lc_links) {
                this.lc_links = lc_links;
            }

        }

    }
