/*
 * Shows a list of lease orders in a RecyclerView and reports which row the user tapped. Each row
 * is filled by its status: order number, a status label and colour, merchant name and start time,
 * plus an amount row that is shown only for statuses 2 and 3. The adapter itself is the click
 * listener of every row. onBindViewHolder stores the position in the row's tag, and onClick reads
 * it back and passes it to the listener given to setOnItemClickListener.
 */
package com.cw.hichange.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cw.hichange.R;
import com.cw.hichange.bean.LeaseOrderBean;
import com.cw.hichange.utils.DateTimeUtil;
import com.cw.hichange.utils.ZzTool;

import java.util.ArrayList;

public class WholeAdapder extends RecyclerView.Adapter<WholeAdapder.ViewHolder> implements View.OnClickListener {
    private Context context;
    private ArrayList<LeaseOrderBean.DataBean.ListBean> arrayList;
    /**
     * Only the second constructor stores bean; the rows shown always come from arrayList.
     */
    private LeaseOrderBean.DataBean bean;

    /**
     * Keeps the caller's list object itself, so changes made to it later show up once the adapter
     * is notified.
     */
    public WholeAdapder(Context context, ArrayList<LeaseOrderBean.DataBean.ListBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

    }

    public WholeAdapder(Context context, LeaseOrderBean.DataBean bean) {
        this.context = context;
        this.bean = bean;
        // A null list from the bean gives an empty adapter; otherwise the entries are copied, so
        // later changes to the bean's own list are not seen here.
        this.arrayList = bean.getList() == null ? new ArrayList<>() : new ArrayList<>(bean.getList());
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_whole, null);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Statuses other than 1 to 4 set nothing, so a reused holder keeps the texts, colour and
        // amount row from whatever it showed before.
        switch (arrayList.get(position).getStatus()) {
            case 1:
                holder.text1.setText(arrayList.get(position).getOrder_no());
                holder.text2.setText(R.string.on_loan);
                holder.text2.setTextColor(context.getResources().getColor(R.color.colorAccent));
                holder.text4.setText(arrayList.get(position).getLoan_merchant_name());
                holder.text6.setText(DateTimeUtil.getDateToString(arrayList.get(position).getStarttime(), "yyyy-MM-dd HH:mm:ss"));
                holder.rl.setVisibility(View.GONE);
                break;
            case 2:
                holder.text1.setText(arrayList.get(position).getOrder_no());
                holder.text2.setText(R.string.Paid);
                holder.text2.setTextColor(context.getResources().getColor(R.color.wheel_text));
                holder.text4.setText(arrayList.get(position).getLoan_merchant_name());
                holder.text6.setText(DateTimeUtil.getDateToString(arrayList.get(position).getStarttime(), "yyyy-MM-dd HH:mm:ss"));
                holder.rl.setVisibility(View.VISIBLE);
                // Status 2 shows the real amount string exactly as stored, prefixed with the baht
                // sign.
                holder.text8.setText("฿" + arrayList.get(position).getReal_amount());
                break;
            case 3:
                holder.text1.setText(arrayList.get(position).getOrder_no());
                holder.text2.setText(R.string.overtime);
                holder.text2.setTextColor(context.getResources().getColor(R.color.wheel_text));
                holder.text4.setText(arrayList.get(position).getLoan_merchant_name());
                holder.text6.setText(DateTimeUtil.getDateToString(arrayList.get(position).getStarttime(), "yyyy-MM-dd HH:mm:ss"));
                holder.rl.setVisibility(View.VISIBLE);
                // Both strings must parse as numbers: a null throws NullPointerException and other
                // text throws NumberFormatException. For example, a real amount of 10.5 and a cost
                // of 2.25 give 12.75, which is passed to ZzTool.saveDecimals with 2 digits.
                double real_amount=Double.parseDouble(arrayList.get(position).getReal_amount());
                double cost_price=Double.parseDouble(arrayList.get(position).getCost_price());
                holder.text8.setText("฿" + ZzTool.saveDecimals(2,real_amount+cost_price));
                break;
            case 4:
                holder.text1.setText(arrayList.get(position).getOrder_no());
                holder.text2.setText(R.string.abnormal);
                holder.text2.setTextColor(context.getResources().getColor(R.color.colorAccent));
                holder.text4.setText(arrayList.get(position).getLoan_merchant_name());
                holder.text6.setText(DateTimeUtil.getDateToString(arrayList.get(position).getStarttime(), "yyyy-MM-dd HH:mm:ss"));
                holder.rl.setVisibility(View.GONE);
                break;


        }

        holder.itemView.setTag(position);//将position保存在我们的itemView的Tag中，以便点击时进行获取
    }

    @Override
    public int getItemCount() {
        // Returns the list size, so an empty list gives 0 rows.
        return arrayList.size() > 0 ? arrayList.size() : 0;
    }


    /**
     * Holds the nine views of one item layout; ButterKnife.bind fills them in the constructor from
     * the ids in the annotations.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text1)
        TextView text1;
        @BindView(R.id.text2)
        TextView text2;
        @BindView(R.id.text3)
        TextView text3;
        @BindView(R.id.text4)
        TextView text4;
        @BindView(R.id.text5)
        TextView text5;
        @BindView(R.id.text6)
        TextView text6;
        @BindView(R.id.text7)
        TextView text7;
        @BindView(R.id.text8)
        TextView text8;
        @BindView(R.id.rl)
        RelativeLayout rl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * The position read here is the one stored at this row's last bind. With no listener set, the
     * click is ignored.
     */
    @Override
    public void onClick(View v) throws IndexOutOfBoundsException {
        if (itemClickListener != null) {
            //注意这里使用getTag方法获取position
            itemClickListener.onItemClick(v, (int) v.getTag());
        }

    }


    /**
     * Stays null until setOnItemClickListener is called; only one listener is kept, and a later
     * call replaces it.
     */
    private OnItemClickListener itemClickListener = null;

    //定义一个点击回调接口，将itemView 和点击位置 回调给Activity
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    //设置接口回调的具体方法
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


}
