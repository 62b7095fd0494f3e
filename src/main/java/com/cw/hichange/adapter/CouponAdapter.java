/*
 * Shows coupons as RecyclerView rows. Each row shows the coupon number and name, a status line, a
 * background image and colours chosen from the coupon's status and from the title given to the
 * constructor. Each row is tagged with its position, and clicks go through onClick to the listener
 * set with setOnItemClickListener. The two-argument constructor leaves the list null, and
 * getItemCount then reports no rows, so nothing is bound.
 */
package com.cw.hichange.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cw.hichange.R;
import com.cw.hichange.bean.CouponsBean;
import com.cw.hichange.utils.DateTimeUtil;

import java.util.ArrayList;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Stays null when the two-argument constructor is used; getItemCount guards for that.
     */
    private ArrayList<CouponsBean.DataBean.ListBean> beanList;
    /**
     * Compared with the debit_coupon_s string in onBindViewHolder to choose the artwork and
     * colours for unused coupons.
     */
    private String title;

    public CouponAdapter(Context context, ArrayList<CouponsBean.DataBean.ListBean> beanList, String title) {
        this.context = context;
        this.beanList = beanList;
        this.title = title;
    }

    public CouponAdapter(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, null);
        ViewHolder holder = new ViewHolder(view);
        // Row clicks are handled by onClick, which reads the position tag set at the end of
        // onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // An empty value clears the view, so a recycled row does not keep the text it last showed.
        if (!beanList.get(position).getCoupons_no().isEmpty()) {
            holder.couponCode.setText(beanList.get(position).getCoupons_no());
        } else {
            holder.couponCode.setText("");
        }
        if (!beanList.get(position).getName().isEmpty()) {
            holder.couponIscount.setText(beanList.get(position).getName());
        } else {
            holder.couponIscount.setText("");
        }

        // Cases 0 to 3 each set the status text, the background image and all three colours, so a
        // recycled row takes nothing from its last bind. The default case sets only the text, so
        // an unknown status keeps the image and colours the holder had before.
        switch (beanList.get(position).getStatus()) {
            case 0://未使用
                // The status text is the Valid_until string followed by the expiry time formatted
                // with the pattern yyyy-MM-dd, through DateTimeUtil.
                holder.couponUse.setText(context.getString(R.string.Valid_until) + DateTimeUtil.getDateToString(beanList.get(position).getExpire_time(), "yyyy-MM-dd"));
                holder.couponUse.setTextColor(Color.parseColor("#C37A44"));
                holder.couponCode.setTextColor(Color.parseColor("#FFDAA1"));
                holder.couponCode0.setTextColor(Color.parseColor("#FFDAA1"));
                // A debit-coupon title keeps the colours set just above with the coupon1 image.
                // Any other title uses coupon2 and overwrites those three colours, so the order of
                // these calls matters.
                if (title.equals(context.getString(R.string.debit_coupon_s))) {
                    holder.couponRl.setImageResource(R.drawable.coupon1);
                } else {
                    holder.couponRl.setImageResource(R.drawable.coupon2);
                    holder.couponUse.setTextColor(Color.parseColor("#A9484D"));
                    holder.couponCode.setTextColor(Color.parseColor("#FEB0B0"));
                    holder.couponCode0.setTextColor(Color.parseColor("#FEB0B0"));
                }
                break;
            case 1://已使用
                // Cases 1, 2 and 3 share the coupon0 image and grey tones and differ only in their
                // status string.
                holder.couponUse.setText(R.string.Used);
                holder.couponRl.setImageResource(R.drawable.coupon0);
                holder.couponUse.setTextColor(Color.parseColor("#8A8A8A"));
                holder.couponCode.setTextColor(Color.parseColor("#DFDFDF"));
                holder.couponCode0.setTextColor(Color.parseColor("#DFDFDF"));
                break;
            case 2://已过期
                holder.couponUse.setText(R.string.Expired);
                holder.couponRl.setImageResource(R.drawable.coupon0);
                holder.couponUse.setTextColor(Color.parseColor("#8A8A8A"));
                holder.couponCode.setTextColor(Color.parseColor("#DFDFDF"));
                holder.couponCode0.setTextColor(Color.parseColor("#DFDFDF"));
                break;
            case 3://领取失败
                holder.couponUse.setText(R.string.Setting_failure);
                holder.couponRl.setImageResource(R.drawable.coupon0);
                holder.couponUse.setTextColor(Color.parseColor("#8A8A8A"));
                holder.couponCode.setTextColor(Color.parseColor("#DFDFDF"));
                holder.couponCode0.setTextColor(Color.parseColor("#DFDFDF"));
                break;
            default:
                holder.couponUse.setText("");
        }
        // Boxed to an Integer, which the cast in onClick relies on.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (beanList != null && beanList.size() > 0) {
            return beanList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped while no listener is set.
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
        @BindView(R.id.coupon_iscount)
        TextView couponIscount;
        @BindView(R.id.coupon_code)
        TextView couponCode;
        @BindView(R.id.coupon_code0)
        TextView couponCode0;
        @BindView(R.id.coupon_use)
        TextView couponUse;
        @BindView(R.id.coupon_rl)
        ImageView couponRl;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
