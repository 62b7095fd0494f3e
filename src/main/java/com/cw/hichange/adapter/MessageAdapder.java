/*
 * Shows a list of MessageBean.DataBean.ListBean messages. Each row has an icon chosen from the
 * item's icon code, plus its title, creation time and message text. onBindViewHolder tags each row
 * with its adapter position. onClick, which every row shares, unboxes that tag and passes it to
 * the OnItemClickListener set through setOnItemClickListener. Only the constructor that takes a
 * list supplies data; with any other constructor beanList stays null and the list shows no rows.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cw.hichange.R;
import com.cw.hichange.bean.MessageBean;

import java.util.ArrayList;

/**
 * 消息
 */
public class MessageAdapder extends RecyclerView.Adapter<MessageAdapder.ViewHolder> implements View.OnClickListener {
    private Context context;
    private int number;
    private String title;
    ArrayList<MessageBean.DataBean.ListBean> beanList;

    /**
     * The list is kept by reference, and its contents decide getItemCount and every bind.
     */
    public MessageAdapder(Context context, ArrayList<MessageBean.DataBean.ListBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    public MessageAdapder(Context context, int number) {
        this.context = context;
        this.number = number;
    }

    public MessageAdapder(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public MessageAdapder(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout parameters
        // and leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message, viewGroup, false);
        MessageAdapder.ViewHolder holder = new MessageAdapder.ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // 按图标代码选择消息图标
        switch (beanList.get(position).getIcon()) {
            case "1000":
                viewHolder.messageImg.setImageResource(R.drawable.a1000);
                break;
            case "2000":
                viewHolder.messageImg.setImageResource(R.drawable.a2000);
                break;
            case "3000":
                viewHolder.messageImg.setImageResource(R.drawable.a3000);
                break;
            case "4000":
                viewHolder.messageImg.setImageResource(R.drawable.a4000);
                break;
            case "5000":
                viewHolder.messageImg.setImageResource(R.drawable.a5000);
                break;
            case "6000":
                viewHolder.messageImg.setImageResource(R.drawable.a6000);
                break;
            case "7000":
                viewHolder.messageImg.setImageResource(R.drawable.a7000);
                break;
            case "8000":
                viewHolder.messageImg.setImageResource(R.drawable.a8000);
                break;
            // Unknown codes clear the image, so a reused holder does not keep the icon of the
            // message it showed before.
            default:
                viewHolder.messageImg.setImageDrawable(null);
                break;
        }
        viewHolder.messageType.setText(beanList.get(position).getTitle());
        viewHolder.messageTime.setText(beanList.get(position).getCreate_time());
        viewHolder.messageContent.setText(beanList.get(position).getMessage());
        // Stored as an Integer, and onClick casts it back, so the tag must stay an Integer for
        // that cast to succeed.
        viewHolder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        // A null list, as left by the constructors without one, counts as zero rows.
        return beanList == null ? 0 : beanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.message_img)
        ImageView messageImg;
        @BindView(R.id.message_type)
        TextView messageType;
        @BindView(R.id.message_time)
        TextView messageTime;
        @BindView(R.id.message_content)
        TextView messageContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Null until set, and taps are ignored while it is null.
     */
    private OnItemClickListener itemClickListener = null;

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // Reports the position recorded at bind time; for example, the third row reports 2.
            itemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
