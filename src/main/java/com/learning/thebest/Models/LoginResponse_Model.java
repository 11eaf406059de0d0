/*
 * Gson target for a login response. It holds a status, a message, a file_path string and a "data"
 * array of Datum records, and each record holds one student's stored details. Several fields take
 * JSON keys that differ from their Java names, so the key the server sends and the getter that
 * reads it do not always match.
 */
package com.learning.thebest.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponse_Model {
        @SerializedName("status")
        public String status;
        /**
         * Arrives as an array, so code taking one record from it must check for null when the key
         * is absent and for an empty list.
         */
        @SerializedName("data")
        public List<Datum> data = null;
        @SerializedName("message")
        public String message;
        /**
         * A response-level string kept beside the records, not inside any Datum.
         */
        @SerializedName("file_path")
        public String file_path;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<Datum> getData() {
            return data;
        }

        public void setData(List<Datum> data) {
            this.data = data;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        /**
         * An inner class, so outside Gson it can only be built through an enclosing
         * LoginResponse_Model, as response.new Datum().
         */
        public class Datum {

            /**
             * The key "st_id" fills st_pk_id, so getSt_pk_id returns the value that the JSON calls
             * st_id.
             */
            @SerializedName("st_id")
            public String st_pk_id;
            @SerializedName("st_date")
            public String st_date;
            @SerializedName("st_name")
            public String  st_name;
            @SerializedName("st_address")
            public String  st_address;
            /**
             * The two keys "st_password" and "st_pass" land in two separate fields, and neither is
             * derived from the other here.
             */
            @SerializedName("st_password")
            public String  st_password;
            @SerializedName("st_pass")
            public String  st_pass;
            @SerializedName("st_mobile")
            public String  st_mobile;
            /**
             * st_class and st_batch are raw strings. The cn_name field below uses the same key
             * that ClazzModel.Datum uses.
             */
            @SerializedName("st_class")
            public String st_class;
            @SerializedName("st_batch")
            public String st_batch;
            /**
             * The status is held as a string, so any check against it is a string comparison.
             */
            @SerializedName("st_status")
            public String st_status;
            /**
             * The key "st_image" fills st_profile, which is read through getSt_profile.
             */
            @SerializedName("st_image")
            public String st_profile;
            @SerializedName("cn_name")
            public String cn_name;

            public String getSt_pk_id() {
                return st_pk_id;
            }

            public void setSt_pk_id(String st_pk_id) {
                this.st_pk_id = st_pk_id;
            }

            public String getSt_date() {
                return st_date;
            }

            public void setSt_date(String st_date) {
                this.st_date = st_date;
            }

            public String getSt_name() {
                return st_name;
            }

            public void setSt_name(String st_name) {
                this.st_name = st_name;
            }

            public String getSt_address() {
                return st_address;
            }

            public void setSt_address(String st_address) {
                this.st_address = st_address;
            }

            public String getSt_password() {
                return st_password;
            }

            public void setSt_password(String st_password) {
                this.st_password = st_password;
            }

            public String getSt_pass() {
                return st_pass;
            }

            public void setSt_pass(String st_pass) {
                this.st_pass = st_pass;
            }

            public String getSt_mobile() {
                return st_mobile;
            }

            public void setSt_mobile(String st_mobile) {
                this.st_mobile = st_mobile;
            }

            public String getSt_class() {
                return st_class;
            }

            public void setSt_class(String st_class) {
                this.st_class = st_class;
            }

            public String getSt_batch() {
                return st_batch;
            }

            public void setSt_batch(String st_batch) {
                this.st_batch = st_batch;
            }

            public String getSt_status() {
                return st_status;
            }

            public void setSt_status(String st_status) {
                this.st_status = st_status;
            }

            public String getSt_profile() {
                return st_profile;
            }

            public void setSt_profile(String st_profile) {
                this.st_profile = st_profile;
            }

            public String getCn_name() {
                return cn_name;
            }

            public void setCn_name(String cn_name) {
                this.cn_name = cn_name;
            }
        }
    }
