/*
 * Shows merchants as RecyclerView rows, each with an image, a name, a distance and an ad message,
 * plus two counts fetched per merchant over the network. onBindViewHolder fills the static fields
 * at once, stores the merchant id as the tag on text4 and starts an RxHttp GET whose result is
 * delivered on the main thread. The callbacks write the counts only if text4 still carries that
 * id. The row itself is tagged with its position, which onClick passes to the listener set with
 * setOnItemClickListener.
 */
package com.cw.hichange.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.bean.BatteryBean;
import com.cw.hichange.bean.BusinessBean;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.GlideUtils;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SetUpUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

public class FindAdapder extends RecyclerView.Adapter<FindAdapder.ViewHolder> implements View.OnClickListener {


    private Context context;
    private ArrayList<BusinessBean.DataBean.MerchantsBean> beanList;

    public FindAdapder(Context context, ArrayList<BusinessBean.DataBean.MerchantsBean> beanList) {

        this.context = context;
        this.beanList = beanList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.e("TAG", "-----------执行了onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find, null);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }


    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Log.e("TAG", "-----------执行了onBindViewHolder");
        RequestOptions options = new RequestOptions().error(R.drawable.forget_password_shape);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(7));

        // The advertising image is used when it is present and non-empty. Otherwise the picture
        // field is used instead.
        if (beanList.get(position).getAdvertising_image() != null && !beanList.get(position).getAdvertising_image().toString().isEmpty()) {
            GlideUtils.getInstance()
                    .LoadContextRoundBitmap(context, beanList.get(position)
                            .getAdvertising_image().toString(), holder.findLl2, 7);
        } else {
           // For a comma-separated picture list only the first entry is loaded; for example
           // "a.png,b.png" splits into ["a.png", "b.png"] and "a.png" is shown.
           if (beanList.get(position).getPicture().contains(",")){
               String sub = beanList.get(position).getPicture().substring(0, beanList.get(position).getPicture().indexOf(","));
               ArrayList<String> strings = new ArrayList<>(Arrays.asList(beanList.get(position).getPicture().split(",")));
               GlideUtils.getInstance()
                       .LoadContextRoundBitmap(context, strings.get(0), holder.findLl2, 7);
           }else {
               // With no comma, the whole picture value is used as the single image address.
               GlideUtils.getInstance()
                       .LoadContextRoundBitmap(context, beanList.get(position)
                               .getPicture().toString(), holder.findLl2, 7);
           }
        }

        // The name and the ad message are set only when they are non-null. A recycled row whose
        // new merchant lacks them keeps the text from its previous bind.
        if (beanList.get(position).getMerchants_name() != null) {
            holder.text1.setText(beanList.get(position).getMerchants_name().toString());
        }
        // String.valueOf never returns null, so this branch runs on every bind and text2 is always
        // refreshed with the distance passed through MyApp.round with 2.
        if (String.valueOf(beanList.get(position).getDistance_sort()) != null) {
            holder.text2.setText(String.valueOf(MyApp.round(Double.valueOf(beanList.get(position).getDistance_sort()), 2)));
        }
        if (beanList.get(position).getAd_message() != null) {
            holder.text3.setText(beanList.get(position).getAd_message());
        }

        //电量
        final int merchantId = beanList.get(position).getId();
        // Rebinding the holder overwrites this tag. Both callbacks below compare against it to
        // tell whether the holder still shows this merchant.
        holder.text4.setTag(merchantId);
        // GET to the BATTERY path plus the merchant id, with device and app headers.
        // Accept-Language falls back to zh-CN when no language preference is stored. The request
        // waits up to 80 seconds, and the response is parsed as BatteryBean.
        RxHttp.get(Api.BATTERY + "/" + beanList.get(position).getId())
                .addHeader("version", SetUpUtil.getLocalVersion(context))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(context))
                .addHeader("sign", MyApp.getSign(context))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(BatteryBean.class)
                .timeout(80, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(batteryBean -> {
                    // A new request goes out on every bind, including re-binds. The result runs on
                    // the main thread. Both counts come from the first data entry, so an empty
                    // data list throws here and ends in the error handler. A holder since rebound
                    // to another merchant keeps that merchant's counts.
                    Log.e("TAG", "-----------batteryBean:" + batteryBean.getData().get(0).getAvailable());
                    // getTag returns the boxed id stored above, and equals compares Integer
                    // values, so a match holds even though the two boxes may be different objects.
                    if (!holder.text4.getTag().equals(merchantId)) {
                        return;
                    }
                    holder.text4.setText(String.valueOf(batteryBean.getData().get(0).getAvailable()));
                    holder.text5.setText(String.valueOf(batteryBean.getData().get(0).getVacancy()));

                }, throwable -> {
                    // Same staleness check as the success path. For the holder's current merchant,
                    // a failure, including one thrown inside the success callback, shows 0 for
                    // both counts.
                    if (!holder.text4.getTag().equals(merchantId)) {
                        return;
                    }
                    holder.text4.setText("0");
                    holder.text5.setText("0");
                    Log.e("TAG", "-----------batteryBean_throwable:" + throwable);
                });


        // This position tag is on the row view and kept apart from the merchant id on text4.
        // onClick casts it back to Integer.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so no binds and no battery requests are made.
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public void onClick(View view) {
        // Clicks made while no listener is set are ignored.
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
        @BindView(R.id.find_ll2)
        ImageView findLl2;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
