/*
 * Shows a list of cards as RecyclerView rows, each labelled with the card's encrypted number, in
 * one of two layouts chosen once by the constructor's manage flag. onCreateViewHolder inflates
 * each row and sends its clicks to this adapter. onBindViewHolder fills the row and tags it with
 * its position, and onClick reads that tag back and passes it to the listener from
 * setOnItemClickListener. Outside manage mode it also collects each holder's image view into a
 * list that callers can read through getList.
 */
package com.cw.hichange.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cw.hichange.R;
import com.cw.hichange.bean.CreditCardBean;

import java.util.ArrayList;
import java.util.List;

public class CardAdapder extends RecyclerView.Adapter<CardAdapder.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<CreditCardBean.CardBean> beanList;
    /**
     * Filled only outside manage mode, and never with the same view twice, so it holds one entry
     * for each distinct holder that has been bound, not one for each position; recycled holders
     * are not added again.
     */
    private List<ImageView> list = new ArrayList<>();
    /**
     * Fixed at construction; switching layouts means creating a new adapter.
     */
    private boolean isManage;

    public CardAdapder(Context context, List<CreditCardBean.CardBean> beanList, boolean isManage) {

        this.context = context;
        this.beanList = beanList;
        this.isManage = isManage;

    }

    public List<ImageView> getList() {
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Every row sends its clicks to onClick below, which finds the position from the tag set
        // at the end of onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Log.e("TAG", "----------isManage" + isManage);
        if (isManage) {
            Log.e("TAG", "----------管理");
            // Both layouts have their visibility set on every bind, so a recycled holder never
            // shows both at once or neither.
            holder.cardRl.setVisibility(View.GONE);
            holder.cardRl1.setVisibility(View.VISIBLE);
            holder.itemCardTv.setText(beanList.get(position).getCard_encrypted());
        } else {
            Log.e("TAG", "----------非管理");
            // Only the first row shows the image. The other rows hide it explicitly, because a
            // holder recycled from position 0 would otherwise keep it visible.
            if (position == 0) {
                holder.itemCardImg.setVisibility(View.VISIBLE);
            } else {
                holder.itemCardImg.setVisibility(View.GONE);
            }
            if (!list.contains(holder.itemCardImg)) {
                list.add(holder.itemCardImg);
            }
            holder.cardRl.setVisibility(View.VISIBLE);
            holder.cardRl1.setVisibility(View.GONE);
            holder.itemCardTv.setText(beanList.get(position).getCard_encrypted());
        }
        // The position is boxed to an Integer here, which is why the (Integer) cast in onClick
        // succeeds.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so onBindViewHolder is never called with it.
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public void onClick(View view) {
        // Clicks made before any listener is set are ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }


    private OnItemClickListener itemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_card_tv)
        TextView itemCardTv;
        @BindView(R.id.item_card_img)
        ImageView itemCardImg;
        @BindView(R.id.card_rl)
        RelativeLayout cardRl;
        @BindView(R.id.card_rl1)
        RelativeLayout cardRl1;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
