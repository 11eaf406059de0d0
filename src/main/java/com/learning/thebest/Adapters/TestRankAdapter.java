/*
 * Binds rank-list entries to RecyclerView rows that show the entry id, rank, score, student name,
 * class and question paper. A score that contains a decimal point is parsed and passed to
 * Constants.roundTwoDecimals before display. A score without one is shown exactly as given.
 */
package com.learning.thebest.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.learning.thebest.Models.TestRanklistModel;
import com.learning.thebest.R;
import com.learning.thebest.Utils.Constants;

import java.util.List;

/**
 * This adapter used to show the test rank list
 */
public class TestRankAdapter extends RecyclerView.Adapter<TestRankAdapter.RecyclerviewHolder> {

    /**
     * Kept as passed by the caller; getItemCount reads its size directly.
     */
    List<TestRanklistModel.Datum> rank_list;
    Context mContext;


    public TestRankAdapter(List<TestRanklistModel.Datum> rank_list, Context mContext) {
        this.rank_list = rank_list;
        this.mContext = mContext;

    }

    @Override
    public RecyclerviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_mockrank, parent, false);
        return new RecyclerviewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerviewHolder holder, int position) {
        if (rank_list != null) {
            final TestRanklistModel.Datum datm = rank_list.get(position);

            holder.txtId.setText(datm.getMtr_id());
            holder.txtRank.setText(datm.getRank());
            // "87" is shown as is. "87.456" is parsed to a double and rounded through
            // Constants.roundTwoDecimals. A score containing a dot must be numeric for
            // Double.parseDouble to succeed.
            if (datm.getScore().contains(".")) {
                Double score = Double.parseDouble(datm.getScore());
                String r = Constants.roundTwoDecimals(score);
                holder.txtScore.setText(r);
            }else {
                holder.txtScore.setText(datm.getScore());
            }

            holder.txtName.setText(datm.getStudent());
            // The entry's class value is shown in the exam code view.
            holder.txtExamcode.setText(datm.getClazz());
            holder.txtQuestion.setText(datm.getQpaper());

        }
    }

    @Override
    public int getItemCount() {
        // One row per rank entry.
        return rank_list.size();
    }


    /**
     * Looks up the six text views once per inflated row, so that binding only sets their text.
     */
    public class RecyclerviewHolder extends RecyclerView.ViewHolder {
        TextView txtId;
        TextView txtRank;
        TextView txtScore;
        TextView txtName;
        TextView txtExamcode;
        TextView txtQuestion;

        public RecyclerviewHolder(View itemView) {
            super(itemView);

            txtId = itemView.findViewById(R.id.tv_id);
            txtRank = itemView.findViewById(R.id.tv_rank);
            txtScore = itemView.findViewById(R.id.tv_score);
            txtName = itemView.findViewById(R.id.tv_name);
            txtExamcode = itemView.findViewById(R.id.tv_examcode);
            txtQuestion = itemView.findViewById(R.id.tv_qpaper);
        }
    }
}
