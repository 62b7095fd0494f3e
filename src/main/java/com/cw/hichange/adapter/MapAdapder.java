/*
 * Lists map apps, given as PackageInfo entries, in a RecyclerView and reports which one the user
 * taps. onBindViewHolder labels each row with a name picked by the app's package name and the app
 * locale's language. It also hides the divider on the last row and stores the package name as the
 * row's tag. Every row uses the adapter itself as its click listener, so onClick reads that tag
 * and hands it to the OnItemClickListener registered through setOnItemClickListener.
 */
package com.cw.hichange.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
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
import com.cw.hichange.utils.LocalManageUtil;

import java.util.List;

/**
 * 地图
 */
public class MapAdapder extends RecyclerView.Adapter<MapAdapder.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<PackageInfo> list;

    /**
     * The list is kept by reference, so later changes to it show up once the adapter is told to
     * refresh.
     */
    public MapAdapder(Context context, List<PackageInfo> list) {
        this.context = context;
        this.list = list;
    }

    public MapAdapder(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_map_tow, null);
        MapAdapder.ViewHolder holder = new MapAdapder.ViewHolder(view);
        // One listener object serves every row, so the tapped row is known only from the tag
        // written in onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        // The divider is shown or hidden on every bind because holders are reused. With three
        // items, position 2 hides it and positions 0 and 1 show it.
        if (list.size() - 1 == position) {
            viewHolder.view.setVisibility(View.GONE);
        } else {
            viewHolder.view.setVisibility(View.VISIBLE);
        }
        if (list.size() > 0) {
            // Only the language codes zh, en and th, with the four listed packages, set a label.
            // Any other language or package leaves the text view as it was.
            String language = LocalManageUtil.getAppLocale().getLanguage();
            switch (language) {
                case "zh":
                    if (list.get(position).applicationInfo.packageName.equals("com.autonavi.minimap")) {
                        viewHolder.itemMapTv.setText("高德地图");
                    } else if (list.get(position).applicationInfo.packageName.equals("com.baidu.BaiduMap")) {
                        viewHolder.itemMapTv.setText("百度地图");
                    } else if (list.get(position).applicationInfo.packageName.equals("com.tencent.map")) {
                        viewHolder.itemMapTv.setText("腾讯地图");
                    } else if (list.get(position).applicationInfo.packageName.equals("com.google.android.apps.maps")) {
                        viewHolder.itemMapTv.setText("谷歌地图");
                    }
                    break;
                case "en":
                    if (list.get(position).applicationInfo.packageName.equals("com.autonavi.minimap")) {
                        viewHolder.itemMapTv.setText("Gaode Map");
                    } else if (list.get(position).applicationInfo.packageName.equals("com.baidu.BaiduMap")) {
                        viewHolder.itemMapTv.setText("Baidu Map");
                    } else if (list.get(position).applicationInfo.packageName.equals("com.tencent.map")) {
                        viewHolder.itemMapTv.setText("Tencent Map");
                    } else if (list.get(position).applicationInfo.packageName.equals("com.google.android.apps.maps")) {
                        viewHolder.itemMapTv.setText("Google Map");
                    }
                    break;
                case "th":
                    if (list.get(position).applicationInfo.packageName.equals("com.autonavi.minimap")) {
                        viewHolder.itemMapTv.setText("แผนที่ Gaode");
                    } else if (list.get(position).applicationInfo.packageName.equals("com.baidu.BaiduMap")) {
                        viewHolder.itemMapTv.setText("แผนที่ Baidu");
                    } else if (list.get(position).applicationInfo.packageName.equals("com.tencent.map")) {
                        viewHolder.itemMapTv.setText("แผนที่ Tencent");
                    } else if (list.get(position).applicationInfo.packageName.equals("com.google.android.apps.maps")) {
                        viewHolder.itemMapTv.setText("แผนที่ Google");
                    }
                    break;
            }
        }
        // onClick reads this tag back. It is the PackageInfo's own packageName, not the
        // applicationInfo one compared above.
        viewHolder.itemView.setTag(list.get(position).packageName);
    }


    @Override
    public int getItemCount() {
        // Equals list.size() in both branches, so an empty list gives 0 rows.
        return list.size() > 0 ? list.size() : 0;
    }

    /**
     * Fields are assigned by the generated MapAdapder$ViewHolder_ViewBinding when ButterKnife.bind
     * runs in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_map_tv)
        TextView itemMapTv;
        @BindView(R.id.item_map_rl)
        RelativeLayout itemMapRl;
        @BindView(R.id.view)
        View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stays null until setOnItemClickListener is called, and taps before then do nothing.
     */
    private OnItemClickListener itemClickListener = null;

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // String.valueOf turns a missing tag into the text "null" rather than throwing.
            itemClickListener.onItemClick(view, String.valueOf(view.getTag()));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String packageName);
    }

    /**
     * A later call replaces the earlier listener, and passing null turns click reporting off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
