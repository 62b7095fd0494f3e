/*
 * Lists map apps in a bottom-anchored dialog and, when one is picked, hands the stored destination
 * coordinates to that app through an ACTION_VIEW intent. init positions the window, fills the
 * RecyclerView with a MapAdapder built from MyApp.isAvilible, and maps each reported package name
 * to one of four launch methods. The dialog is dismissed only after a launch; an unknown package
 * leaves it open with a toast. Coordinates go into the URIs as the caller's strings, except on the
 * Baidu path, which parses them as doubles and passes them through GPSConverterUtils first.
 */
package com.cw.hichange.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cw.hichange.R;
import com.cw.hichange.adapter.MapAdapder;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseDialog;
import com.cw.hichange.utils.GPSConverterUtils;

public class MapTowDialog extends BaseDialog {
    @BindView(R.id.map_tv)
    TextView mapTv;
    @BindView(R.id.map_rv)
    RecyclerView mapRv;
    @BindView(R.id.map_rl)
    RelativeLayout mapRl;

    MapAdapder adapder;
    Context context;
    /**
     * Kept as strings; only toBaidu parses them, where a non-numeric value throws
     * NumberFormatException.
     */
    String latitude;//纬度
    String longitude;// 经度

    private ClickListenerInterface clickListenerInterface;

    public MapTowDialog(@NonNull Context context, String latitude, String longitude) {
        super(context);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected void init() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With BOTTOM gravity, y counts from the bottom edge, so -60 moves the window 60 px
        // further down.
        lp.y = -60;
        dialogWindow.setAttributes(lp);

        mapRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter reports a package name per item, which the switch below matches exactly.
        adapder = new MapAdapder(getContext(), MyApp.isAvilible(getContext(), "map"));
        mapRv.setAdapter(adapder);

        adapder.setOnItemClickListener(new MapAdapder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String packageName) {
                Log.e("TAG", "------position" + packageName);
                // packageName 为所选地图应用的包名
                switch (packageName) {
                    case "com.autonavi.minimap":
                        // dismiss comes after the launch, so if startActivity throws, for example
                        // ActivityNotFoundException when no app handles the URI, the dialog stays
                        // open.
                        toGaodeNavi(getContext(), latitude, longitude);
                        dismiss();
                        break;
                    case "com.baidu.BaiduMap":
                        toBaidu(getContext(), latitude, longitude);
                        dismiss();
                        break;
                    case "com.tencent.map":
                        toTencent(getContext(), latitude, longitude);
                        dismiss();
                        break;
                    case "com.google.android.apps.maps":
                        startNaviGoogle(getContext(), latitude, longitude);
                        dismiss();
                        break;
                    default:
                        // Unmatched packages keep the dialog open so another app can be chosen.
                        showToast(getContext().getString(R.string.Map_not_supported));
                }
            }
        });
    }

    public void toBaidu(Context activity, String lat, String lon) {
        GPSConverterUtils.gcj02_To_Bd09(Double.valueOf(lat), Double.valueOf(lon));
        // The geocoder URI receives the latitude and longitude returned by
        // GPSConverterUtils.gcj02_To_Bd09, written as location=lat,lon.
        activity.startActivity(new Intent(
                Intent.ACTION_VIEW, Uri
                .parse("baidumap://map/geocoder?location=" + GPSConverterUtils.gcj02_To_Bd09(Double.valueOf(lat), Double.valueOf(lon)).latitude + "," + GPSConverterUtils.gcj02_To_Bd09(Double.valueOf(lat), Double.valueOf(lon)).longitude)));
    }

    public void toGaodeNavi(Context activity, String lat, String lon) {
        activity.startActivity(new Intent(
                Intent.ACTION_VIEW, Uri
                .parse("androidamap://route?sourceApplication=appName&slat=&slon=&sname=我的位置&dlat=" + lat + "&dlon=" + lon + "&dname=目的地&dev=0&t=2")));
    }

    public void toTencent(Context activity, String lat, String lon) {
        // The destination goes in tocoord as lat,lon; the from fields are left empty.
        activity.startActivity(new Intent(
                Intent.ACTION_VIEW, Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to=目的地&tocoord=" + lat + "," + lon + "&policy=0&referer=appName")));
    }

    public static void startNaviGoogle(Context activity, String lat, String lon) {
        // mode=w asks Google Maps for walking navigation, and setPackage restricts the intent to
        // that app, so startActivity throws if Google Maps is not installed.
        Uri mUri = Uri.parse("google.navigation:q=" + lat + "," + lon + "&mode=w");
        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
        mIntent.setPackage("com.google.android.apps.maps");
        activity.startActivity(mIntent);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_map_tow;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Tapping map_rl closes the dialog without launching anything.
     */
    @OnClick(R.id.map_rl)
    public void onViewClicked() {
        this.dismiss();
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doConfirm();
    }

}
