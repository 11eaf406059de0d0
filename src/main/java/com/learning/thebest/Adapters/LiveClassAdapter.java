/*
 * Binds live class records to the rows of a RecyclerView using the raw_pdflistlayout row, the same
 * layout PdfAdapter uses. Each row shows the title, then the date and the class time joined by a
 * space, then the description and the links text. A fixed video drawable is set as the icon's
 * background.
 */
package com.learning.thebest.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.learning.thebest.Models.LiveClassModel;
import com.learning.thebest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter used to show the live class items
 */
public class LiveClassAdapter extends RecyclerView.Adapter<LiveClassAdapter.RecyclerviewHolder> {

    /**
     * The constructor always replaces this empty default with the caller's list, which is kept by
     * reference.
     */
    List<LiveClassModel.Datum> video_list = new ArrayList<>();
    Context context;


    public LiveClassAdapter(final Context context, List<LiveClassModel.Datum> video_list) {
        this.context = context;
        this.video_list = video_list;
    }

    @Override
    public LiveClassAdapter.RecyclerviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_pdflistlayout, parent, false);
        return new LiveClassAdapter.RecyclerviewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveClassAdapter.RecyclerviewHolder holder, final int position) {

        // RecyclerView only binds positions below getItemCount, so with a non-empty list the
        // position indexes the list directly.
        if (video_list.size() != 0) {
            final LiveClassModel.Datum datm = video_list.get(position);
            holder.tv_aware_tilte.setText(datm.getLc_title());
            // Date "D" and time "T" give "D T". Java string concatenation writes "null" for a null
            // part.
            holder.tv_awre_date.setText(datm.getLc_date() + " " + datm.getLc_class_time());
            holder.tv_awre_description.setText(datm.getLc_description());
            holder.tv_awre_url.setText(datm.getLc_links());
            // Set as the view's background, not its image source, so the row layout controls how
            // it is sized.
            holder.img_aware_icon.setBackground(context.getDrawable(R.drawable.ic_video));
        }
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size; an empty list yields zero rows.
        if (video_list.size() == 0) {
            return 0;
        } else {
            return video_list.size();
        }
    }


    /**
     * Looks up the row's views once per inflated row so that binding does not search the view tree
     * again. tv_awre_id is looked up here but this adapter never writes to it.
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
