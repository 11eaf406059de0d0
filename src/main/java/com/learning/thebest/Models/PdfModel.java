/*
 * Gson target for a PDF listing. The "pdfs" array becomes data, next to a status string and two
 * response-wide strings, pdf_path and thumb_image. Each Datum names one document by id, date,
 * title, description and file value, all kept as unparsed strings.
 */
package com.learning.thebest.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PdfModel {

        /**
         * The key "pdfs" fills the field data; an absent key leaves the field null.
         */
        @SerializedName("pdfs")
        public List<Datum> data = null;
        @SerializedName("status")
        public String status;

        /**
         * pdf_path and thumb_image are top-level, with one value per response, so every Datum in
         * that response shares them.
         */
        @SerializedName("pdf_path")
        public String pdf_path;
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

        public String getPdf_path() {
            return pdf_path;
        }

        public void setPdf_path(String pdf_path) {
            this.pdf_path = pdf_path;
        }

        public String getThumb_image() {
            return thumb_image;
        }

        public void setThumb_image(String thumb_image) {
            this.thumb_image = thumb_image;
        }

        /**
         * An inner class, so building one directly needs an enclosing PdfModel.
         */
        public class Datum {

            @SerializedName("pdf_id")
            public String pdf_id;
            @SerializedName("pdf_date")
            public String pdf_date;
            @SerializedName("pdf_title")
            public String pdf_title;
            @SerializedName("pdf_description")
            public String pdf_description;
            /**
             * A per-document value from "pdf_file", kept separate from the shared pdf_path above.
             */
            @SerializedName("pdf_file")
            public String pdf_file;

            public String getPdf_id() {
                return pdf_id;
            }

            public void setPdf_id(String pdf_id) {
                this.pdf_id = pdf_id;
            }

            public String getPdf_date() {
                return pdf_date;
            }

            public void setPdf_date(String pdf_date) {
                this.pdf_date = pdf_date;
            }

            public String getPdf_title() {
                return pdf_title;
            }

            public void setPdf_title(String pdf_title) {
                this.pdf_title = pdf_title;
            }

            public String getPdf_description() {
                return pdf_description;
            }

            public void setPdf_description(String pdf_description) {
                this.pdf_description = pdf_description;
            }

            public String getPdf_file() {
                return pdf_file;
            }

            public void setPdf_file(String pdf_file) {
                this.pdf_file = pdf_file;
            }

        }

    }
