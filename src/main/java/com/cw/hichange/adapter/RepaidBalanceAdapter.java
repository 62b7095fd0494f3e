/*
 * Renders one tile per amount and tracks the selected one. A click records its position and
 * notifies the listener but redraws nothing. The selected look changes only when a tile is
 * rebound, or when the caller unselects every backdrop from getList() and selects the clicked one.
 * list gains one backdrop per ViewHolder created and never loses any.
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

import com.cw.hichange.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-up amounts grid: each tile has a selectable backdrop itme_repaid_img and the amount. Item 0
 * is the default amount and starts selected.
 */
public class RepaidBalanceAdapter extends RecyclerView.Adapter<RepaidBalanceAdapter.ViewHolder> {

    private Context context;
    private List<Double> amounts;
    /**
     * The backdrop of every ViewHolder; on a click the caller unselects them all first
     */
    private List<ImageView> list = new ArrayList<>();
    /**
     * Starts at 0 so the first tile binds selected; with no amounts it is simply never used.
     */
    private int selectedPosition = 0;
    private OnItemClickListener itemClickListener;

    public RepaidBalanceAdapter(Context context, List<Double> amounts) {
        this.context = context;
        this.amounts = amounts;
    }

    public List<ImageView> getList() {
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_repaid_balance, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The new holder's backdrop is kept for getList(), including after the holder is recycled.
        list.add(holder.itmeRepaidImg);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Saved before the callback so any rebind afterwards keeps the clicked tile selected.
            selectedPosition = position;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        double amount = amounts.get(position);
        // whole amounts without decimals: 100.0 shows as ฿100
        String text = amount == Math.floor(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
        holder.itemRepaidTv.setText("฿" + text);
        // Each bind re-applies the selection from selectedPosition, overriding any manual
        // setSelected on a recycled backdrop.
        holder.itmeRepaidImg.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        // A null amounts list shows no tiles.
        return amounts == null ? 0 : amounts.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itmeRepaidImg;
        TextView itemRepaidTv;

        ViewHolder(@NonNull View view) {
            super(view);
            itmeRepaidImg = view.findViewById(R.id.itme_repaid_img);
            itemRepaidTv = view.findViewById(R.id.item_repaid_tv);
        }
    }
}
