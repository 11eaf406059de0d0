/*
 * Gson target for a class-list response. It holds a status string plus the "sclass" array, and
 * each Datum entry in that array pairs a cn_id with a cn_name.
 */
package com.learning.thebest.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClazzModel {
        /**
         * Stays null when the "sclass" key is absent from the JSON.
         */
        @SerializedName("sclass")
        public List<Datum> sclass = null;
        @SerializedName("status")
        public String status;

        public List<Datum> getSclass() {
            return sclass;
        }

        public void setSclass(List<Datum> sclass) {
            this.sclass = sclass;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }


        /**
         * A non-static inner class, so building one directly needs an enclosing ClazzModel
         * instance.
         */
        public class Datum {

            @SerializedName("cn_id")
            public String cn_id;
            @SerializedName("cn_name")
            public String cn_name;


            public String getCn_id() {
                return cn_id;
            }

            public void setCn_id(String cn_id) {
                this.cn_id = cn_id;
            }

            public String getCn_name() {
                return cn_name;
            }

            public void setCn_name(String cn_name) {
                this.cn_name = cn_name;
            }

        }

    }
