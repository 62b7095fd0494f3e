/*
 * Shows a merchant's details over the map and fetches its battery counts. Name, opening and
 * closing hours and address come from the first entry of the FindDetailsBean passed in.
 * BaseMapDialog.onCreate binds the views and then calls init, which fills these fields and starts
 * the request for the given merchant id. The result arrives later on the main thread and fills
 * mapTv6 and mapTv7 with the available and vacant counts. Tapping the image calls the caller's
 * mapConfirm, and tapping map_rl closes the dialog.
 */
package com.cw.hichange.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.bean.BatteryBean;
import com.cw.hichange.bean.FindDetailsBean;
import com.cw.hichange.config.DepositField;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SetUpUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

public class MapDialog extends BaseMapDialog {
    @BindView(R.id.map_img)
    ImageView mapImg;
    @BindView(R.id.map_rl)
    RelativeLayout mapRl;
    @BindView(R.id.map_tv)
    TextView mapTv;
    @BindView(R.id.map_tv1)
    TextView mapTv1;
    @BindView(R.id.map_tv2)
    TextView mapTv2;
    @BindView(R.id.map_tv3)
    TextView mapTv3;
    @BindView(R.id.map_tv4)
    TextView mapTv4;
    @BindView(R.id.map_tv5)
    TextView mapTv5;
    @BindView(R.id.map_tv6)
    TextView mapTv6;
    @BindView(R.id.map_tv7)
    TextView mapTv7;

    /**
     * Must hold at least one data entry; init reads only index 0 and throws on an empty list.
     */
    FindDetailsBean bean;
    /**
     * Merchant id, appended as the last path segment of the battery request URL.
     */
    private String id;
    private mapClickListenerInterface mapClickListenerInterface;

    public MapDialog(@NonNull Context context, FindDetailsBean findDetailsBean, String id) {
        super(context);
        this.bean = findDetailsBean;
        this.id=id;
    }

    @Override
    protected int getLayout() {
        return R.layout.popupwindow_map;
    }

    @Override
    protected void init() {
        mapImg.setOnClickListener(new clickListener());
        mapTv.setText(bean.getData().get(0).getMerchants_name());
        // Shop hours are parsed as HHMM integers. For example, "0930" → 930 → "9:30". A
        // non-numeric value throws NumberFormatException.
        mapTv3.setText((Integer.parseInt(bean.getData().get(0).getShopstart())/100)+":"+String.format("%02d", Integer.parseInt(bean.getData().get(0).getShopstart()) % 100));
        // Closing time uses the same HHMM rule, so "2200" shows as "22:00" and "0005" as "0:05".
        mapTv4.setText((Integer.parseInt(bean.getData().get(0).getShopend()) /100)+":"+String.format("%02d", Integer.parseInt(bean.getData().get(0).getShopend()) % 100));
        mapTv5.setText(bean.getData().get(0).getAddress());
        // Returns at once; the counts fill in when the request finishes.
        getBrttery(id);

    }
    /**
     * The Disposable returned by subscribe is not kept, hence the CheckResult suppression; nothing
     * here cancels the request when the dialog closes.
     */
    @SuppressLint("CheckResult")
    private void getBrttery(String merchantId) {
        // Sends the device and app headers with a GET to Api.BATTERY/{merchantId}, and the call
        // gives up after 80 seconds. Accept-Language is the stored language, or zh-CN when none is
        // stored. observeOn moves both handlers to the main thread so they can touch the views.
        RxHttp.get(Api.BATTERY+"/"+merchantId)
                .addHeader("version", SetUpUtil.getLocalVersion(getContext()))
                .addHeader("os", DepositField.SYSTEM)
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid",Installation.getDeviceId(getContext()))
                .addHeader("sign", MyApp.getSign(getContext()))
                .addHeader("Accept-Language",PreferenceUtil.getString(DepositField.LANGUAGE,"").isEmpty()?"zh-CN":PreferenceUtil.getString(DepositField.LANGUAGE,""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(BatteryBean.class)
                .timeout(80, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(batteryBean -> {
                            Log.e("TAG","-----------batteryBean:"+batteryBean.getData().get(0).getAvailable());
                            // Only the first element of the response data is shown; an exception
                            // thrown here, such as from an empty list, is routed by RxJava to the
                            // error handler below.
                            mapTv6.setText(String.valueOf(batteryBean.getData().get(0).getAvailable()));
                            mapTv7.setText(String.valueOf(batteryBean.getData().get(0).getVacancy()));
                        }
                        , throwable -> {
                            // Any failure, whether network, timeout or parsing, shows zero for
                            // both counts rather than leaving the previous text.
                            mapTv6.setText("0");
                            mapTv7.setText("0");
                            Log.e("TAG","-----------batteryBean_throwable:"+throwable);
                        });
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.map_img:
                    // setClicklistener must have been called before this tap.
                    mapClickListenerInterface.mapConfirm();
                    break;
            }
        }
    }


    /**
     * Bound through MapDialog_ViewBinding, which attaches a debouncing click listener to map_rl.
     */
    @OnClick(R.id.map_rl)
    public void onViewClicked(View view) {
        this.dismiss();
    }

    public void setClicklistener(mapClickListenerInterface clicklistener) {
        this.mapClickListenerInterface = clicklistener;
    }

    public interface mapClickListenerInterface {
        void mapConfirm();
    }

}
