/*
 * Shows refund records as RecyclerView rows, each with an order number, a status label, an amount
 * and a creation time. Unlike the other adapters here, it sets no click listener and no position
 * tag, so its rows have no click handling in this adapter. Using the one-argument constructor
 * leaves the list null, which getItemCount reports as zero rows.
 */
package com.cw.hichange.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cw.hichange.R;
import com.cw.hichange.bean.RefundBean;

import java.util.List;

public class ExtractAdapder extends RecyclerView.Adapter<ExtractAdapder.ViewHolder> {

    private Context context;
    /**
     * Null when the one-argument constructor is used; getItemCount turns that into zero rows.
     */
    private List<RefundBean.DataBean.ListBean> listBeans;

    public ExtractAdapder(Context context, List<RefundBean.DataBean.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    public ExtractAdapder(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_extract, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemExtractTv1.setText(listBeans.get(position).getOrder_no());
        // Status 0 shows the To_be_reviewed label and every other value shows Completed. Each
        // branch sets its own colour, so a recycled row never keeps the other state's colour.
        if (listBeans.get(position).getStatus() == 0) {
            holder.itemExtractTv.setText(R.string.To_be_reviewed);
            holder.itemExtractTv.setTextColor(Color.parseColor("#FBB03B"));
        } else {
            holder.itemExtractTv.setText(R.string.Completed);
            holder.itemExtractTv.setTextColor(Color.parseColor("#222222"));
        }
        holder.itemExtractTv2.setText(listBeans.get(position).getAmount());
        holder.itemExtractTv3.setText(listBeans.get(position).getCreate_time());
    }

    @Override
    public int getItemCount() {
        // A null list means no rows, so onBindViewHolder never runs against it.
        return listBeans == null ? 0 : listBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_extract_tv)
        TextView itemExtractTv;
        @BindView(R.id.item_extract_tv1)
        TextView itemExtractTv1;
        @BindView(R.id.item_extract_tv2)
        TextView itemExtractTv2;
        @BindView(R.id.item_extract_tv3)
        TextView itemExtractTv3;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
