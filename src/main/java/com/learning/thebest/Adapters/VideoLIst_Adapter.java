/*
 * Shows a list of video records in a RecyclerView, reusing the PDF list row layout.
 * onCreateViewHolder inflates a row, and RecyclerviewHolder looks up the row's views once.
 * onBindViewHolder then fills those cached views from the record at each position, turning the
 * date around and prefixing the constructor's base URL to the video file value.
 */
package com.learning.thebest.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.learning.thebest.Models.VideoListModel;
import com.learning.thebest.R;

import java.util.ArrayList;
import java.util.List;

public class VideoLIst_Adapter extends RecyclerView.Adapter<VideoLIst_Adapter.RecyclerviewHolder>{
    List<VideoListModel.Datum> video_list = new ArrayList<>();
    Context context;
    String imageBAseUrl;

    public VideoLIst_Adapter(Context context, List<VideoListModel.Datum> video_list, String imageBAseUrl) {
        this.context = context;
        // Keeps the caller's list object itself, not a copy, replacing the empty list the field
        // starts with.
        this.video_list = video_list;
        this.imageBAseUrl = imageBAseUrl;
    }

    @NonNull
    @Override
    public RecyclerviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_pdflistlayout, parent, false);
        return new RecyclerviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerviewHolder holder, int position) {
        if (video_list.size() != 0) {
            VideoListModel.Datum datum = video_list.get(position);
            holder.tv_aware_tilte.setText(datum.getVid_title());
            holder.tv_awre_id.setText(datum.getVid_id());
            if (datum.getVid_date() != null) {
                // Splits on dashes and shows the parts in reverse order, so a yyyy-MM-dd value is
                // shown as dd-MM-yyyy. Indexing part 2 needs the value to hold at least three
                // dash-separated parts.
                String[] dateParts = datum.getVid_date().split("-");
                holder.tv_awre_date.setText(dateParts[2] + "-" + dateParts[1] + "-" + dateParts[0]);
            }
            holder.tv_awre_description.setText(datum.getVid_description());
            holder.img_aware_icon.setBackground(context.getDrawable(R.drawable.ic_video));
            // Joins the base URL and the file value with no separator added, so the base must
            // already end in any separator needed, e.g. "media/" + "intro.mp4" gives
            // "media/intro.mp4".
            holder.tv_awre_url.setText(imageBAseUrl+datum.getVid_video_file());

        }
    }

    @Override
    public int getItemCount() {
        // Either branch gives the list size; the empty branch simply returns that size as 0.
        if (video_list.size() == 0){
            return 0;
        }
        else {
            return video_list.size();
        }
    }

    public class RecyclerviewHolder extends RecyclerView.ViewHolder {
        TextView tv_aware_tilte,tv_awre_date,tv_awre_description,tv_awre_url,tv_awre_id;
        ImageView img_aware_icon;

        public RecyclerviewHolder(View view) {
            super(view);
            tv_aware_tilte = view.findViewById(R.id.tv_aware_tilte);
            tv_awre_date = view.findViewById(R.id.tv_awre_date);
            tv_awre_description = view.findViewById(R.id.tv_awre_description);
            tv_awre_url = view.findViewById(R.id.tv_awre_url);
            img_aware_icon = view.findViewById(R.id.img_aware_icon);
            tv_awre_id = view.findViewById(R.id.tv_awre_id);
        }
    }

}
