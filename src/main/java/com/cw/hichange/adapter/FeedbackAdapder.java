/*
 * Shows one Glide-loaded thumbnail for each URL in the given list and reports taps on an item's
 * delete control through OnItemClickListener. The adapter never changes the list; a delete tap
 * only reports the position, leaving removal and notification to the owner.
 */
package com.cw.hichange.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cw.hichange.R;

import java.util.List;

/**
 * Thumbnails of the feedback pictures already uploaded; the delete badge reports the position.
 */
public class FeedbackAdapder extends RecyclerView.Adapter<FeedbackAdapder.ViewHolder> {

    private Context context;
    private List<String> imgUrlList;
    private OnItemClickListener itemClickListener;

    public FeedbackAdapder(Context context, List<String> imgUrlList) {
        this.context = context;
        this.imgUrlList = imgUrlList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feedback, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The listener is attached once per holder, and the position is read at click time so it
        // stays right after earlier rows are removed.
        holder.itemFeedbackDelete.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // NO_POSITION (a row being removed or not yet laid out) and a missing listener both
            // make the tap do nothing.
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide replaces any earlier request on a recycled ImageView, so an old picture does not
        // land on a reused row.
        Glide.with(context).load(imgUrlList.get(position)).into(holder.itemFeedbackImg);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return imgUrlList == null ? 0 : imgUrlList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemFeedbackImg;
        TextView itemFeedbackDelete;

        ViewHolder(@NonNull View view) {
            super(view);
            itemFeedbackImg = view.findViewById(R.id.item_feedback_img);
            itemFeedbackDelete = view.findViewById(R.id.item_feedback_delete);
        }
    }
}
