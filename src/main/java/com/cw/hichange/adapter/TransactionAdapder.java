/*
 * Lists amount-change records from AmountDetailBean.DataBean.ListBean, one row per record, with no
 * click handling. For each row, onBindViewHolder writes the order number, a sign and an amount
 * coloured by type, and labels for the channel and the payment channel taken from string
 * resources. It also writes the change time formatted by DateTimeUtil. Only the constructor given
 * a list supplies data; the other leaves beanList null, which getItemCount reports as zero rows.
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
import com.cw.hichange.bean.AmountDetailBean;
import com.cw.hichange.utils.DateTimeUtil;

import java.util.ArrayList;

/**
 * 交易、收益
 */
public class TransactionAdapder extends RecyclerView.Adapter<TransactionAdapder.ViewHolder> {
    private Context context;
    private ArrayList<AmountDetailBean.DataBean.ListBean> beanList;

    public TransactionAdapder(Context context, ArrayList<AmountDetailBean.DataBean.ListBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    public TransactionAdapder(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_transaction, null);
        TransactionAdapder.ViewHolder holder = new TransactionAdapder.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.tv1.setText(beanList.get(position).getOrder_no());
        // Type 1 shows a plus sign in orange, and any other type, including 0, shows a minus sign
        // in dark grey. Both branches set text and colour, so a reused holder never keeps the
        // previous row's style.
        if (beanList.get(position).getType() == 1) {
            viewHolder.tv5.setText("+฿");
            viewHolder.tv5.setTextColor(Color.parseColor("#FBB03B"));
            // The amount string is shown as returned, and the sign lives only in tv5.
            viewHolder.tv6.setText(beanList.get(position).getAmount());
            viewHolder.tv6.setTextColor(Color.parseColor("#FBB03B"));
        } else {
            viewHolder.tv5.setText("-฿");
            viewHolder.tv5.setTextColor(Color.parseColor("#222222"));
            viewHolder.tv6.setText(beanList.get(position).getAmount());
            viewHolder.tv6.setTextColor(Color.parseColor("#222222"));
        }

        //1充值收益，2提现支出，3存款付款  4解除抵押  5付租金
        switch (beanList.get(position).getChannel()) {
            case 1:
                viewHolder.tv2.setText(R.string.Recharge);
                break;
            case 2:
                viewHolder.tv2.setText(R.string.withdrawal);
                break;
            case 3:
                viewHolder.tv2.setText(R.string.Deposit_payment);
                break;
            case 4:
                viewHolder.tv2.setText(R.string.Release_of_mortgage);
                break;
            case 5:
                viewHolder.tv2.setText(R.string.Pay_rent);
                break;
            // Channels outside 1 to 5 get an empty label rather than keeping the previous row's.
            default:
                viewHolder.tv2.setText("");
                break;
        }
        switch (beanList.get(position).getPay_channel()) {
            case 1:
                viewHolder.tv3.setText(R.string.WeChat);
                break;
            case 2:
                viewHolder.tv3.setText(R.string.Alipay);
                break;
            case 3:
                viewHolder.tv3.setText(R.string.credit_card);
                break;
            case 4:
                viewHolder.tv3.setText(R.string.savings_deposit_card);
                break;
            case 5:
                viewHolder.tv3.setText(R.string.paypal);
                break;
            // Any pay channel outside 1 to 5, such as 0, is labelled as balance.
            default:
                viewHolder.tv3.setText(R.string.balance);
        }
        // The change time is formatted by DateTimeUtil with the pattern year-month-day
        // hour:minute:second.
        viewHolder.tv4.setText(DateTimeUtil.getDateToString(beanList.get(position).getChange_time(), "yyyy-MM-dd HH:mm:ss"));
    }


    /**
     * Fields are filled by the generated TransactionAdapder$ViewHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv1)
        TextView tv1;
        @BindView(R.id.tv2)
        TextView tv2;
        @BindView(R.id.tv3)
        TextView tv3;
        @BindView(R.id.tv4)
        TextView tv4;
        @BindView(R.id.tv5)
        TextView tv5;
        @BindView(R.id.tv6)
        TextView tv6;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return beanList == null ? 0 : beanList.size();
    }


}
