/*
 * Binds PDF records to RecyclerView rows that show the title, a date reordered from year-first to
 * day-first, the description, and a fixed PDF icon. The address text in each row is a base string
 * passed to the constructor followed directly by the record's file name.
 */
package com.learning.thebest.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.learning.thebest.Models.PdfModel;
import com.learning.thebest.R;

import java.util.List;

/**
 * This adapter used to show the list of pdf
 */

public class PdfAdapter extends RecyclerView.Adapter<PdfAdapter.RecyclerviewHolder> {

    private List<PdfModel.Datum> video_list;
    private Context context;
    /**
     * imageBAseUrl is prefixed to every file name shown in the row's address text.
     */
    private String imageurl,imageBAseUrl;

    public PdfAdapter(final Context context, List<PdfModel.Datum> video_list, String imageBAseUrl,String imageurl) {
        this.context = context;
        this.video_list = video_list;
        this.imageBAseUrl = imageBAseUrl;
        this.imageurl = imageurl;
    }

    @Override
    public RecyclerviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_pdflistlayout, parent, false);
        return new RecyclerviewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerviewHolder holder, final int position) {

        // Guard for an empty list; RecyclerView binds only positions below getItemCount.
        if (video_list.size() != 0) {
            final PdfModel.Datum datm = video_list.get(position);
            holder.tv_aware_tilte.setText(datm.getPdf_title());
            // Expects "YYYY-MM-DD" and shows "DD-MM-YYYY". At least three dash-separated parts are
            // needed, and any further parts are dropped. Text after the day with no dash, such as
            // a time, stays attached to the day.
            if (datm.getPdf_date()!=null){
                String date = datm.getPdf_date();
                String[] dateParts;
                String delimiter = "-";
                dateParts = date.split(delimiter);
                String year = dateParts[0];
                String month = dateParts[1];
                String day = dateParts[2];
                String dt = day + "-" + month + "-" + year;
                holder.tv_awre_date.setText(dt);
            } else {
                holder.tv_awre_date.setText("");
            }

            holder.tv_awre_description.setText(datm.getPdf_description());
            // Joined with no separator, so the base must already end with whatever separator the
            // file name needs.
            holder.tv_awre_url.setText(imageBAseUrl + datm.getPdf_file());
            holder.img_aware_icon.setBackground(context.getDrawable(R.drawable.ic_pdf));


        }
    }

    @Override
    public int getItemCount() {
        // Both branches return the size, so an empty list gives zero rows.
        if (video_list.size() == 0) {
            return 0;
        } else {
            return video_list.size();
        }
    }


    /**
     * Same view lookups as the live class holder, because both inflate the same row layout.
     * tv_awre_id is found but never set here.
     */
    public class RecyclerviewHolder extends RecyclerView.ViewHolder {
        TextView tv_aware_tilte;
        TextView tv_awre_date;
        TextView tv_awre_description;
        TextView tv_awre_url;

        ImageView img_aware_icon;
        TextView tv_awre_id;


        public RecyclerviewHolder(View itemView) {
            super(itemView);

            tv_aware_tilte = itemView.findViewById(R.id.tv_aware_tilte);
            tv_awre_date = itemView.findViewById(R.id.tv_awre_date);
            tv_awre_description = itemView.findViewById(R.id.tv_awre_description);
            tv_awre_url = itemView.findViewById(R.id.tv_awre_url);
            img_aware_icon = itemView.findViewById(R.id.img_aware_icon);
            tv_awre_id = itemView.findViewById(R.id.tv_awre_id);

        }
    }
}
