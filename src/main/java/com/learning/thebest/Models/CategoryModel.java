/*
 * Gson maps a question-paper category response onto these classes. The top level holds a status
 * string and the "qpapers" array. Each Qpapers entry holds a category id and name plus its own
 * "category" array, and each element of that array is a categoriez record. List fields start null
 * and stay null when their key is missing from the JSON, so readers must check before iterating.
 */
package com.learning.thebest.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryModel {
        @SerializedName("status")
        public String status;
        @SerializedName("qpapers")
        public List<Qpapers> qpapersList = null;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<Qpapers> getQpapersList() {
            return qpapersList;
        }

        public void setQpapersList(List<Qpapers> qpapersList) {
            this.qpapersList = qpapersList;
        }

        /**
         * An inner, non-static class, so code outside Gson needs an enclosing CategoryModel to
         * build one, as in model.new Qpapers().
         */
        public class Qpapers {

            @SerializedName("cat_id")
            public String cat_id;
            @SerializedName("cat_name")
            public String cat_name;
            /**
             * The JSON key "category" fills this field, whose Java name differs from the key.
             */
            @SerializedName("category")
            public List<categoriez> categoriezList = null;

            public String getCat_id() {
                return cat_id;
            }

            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public List<categoriez> getCategoriezList() {
                return categoriezList;
            }

            public void setCategoriezList(List<categoriez> categoriezList) {
                this.categoriezList = categoriezList;
            }

        }
        public class categoriez {

            @SerializedName("mqp_id")
            public String mqp_id;
            /**
             * Dates arrive and are kept as plain strings; nothing in this class parses them.
             */
            @SerializedName("mqp_date")
            public String mqp_date;
            @SerializedName("mqp_category")
            public String mqp_category;
            @SerializedName("mqp_name")
            public String mqp_name;

            public String getMqp_id() {
                return mqp_id;
            }

            /**
             * The parameter name differs from the field, but the value is stored in mqp_id.
             */
            public void setMqp_id(String mtr_id) {
                this.mqp_id = mtr_id;
            }

            public String getMqp_date() {
                return mqp_date;
            }

            public void setMqp_date(String mqp_date) {
                this.mqp_date = mqp_date;
            }

            public String getMqp_category() {
                return mqp_category;
            }

            public void setMqp_category(String mqp_category) {
                this.mqp_category = mqp_category;
            }

            public String getMqp_name() {
                return mqp_name;
            }

            public void setMqp_name(String mqp_name) {
                this.mqp_name = mqp_name;
            }

        }

}
