/*
 * Runs the home screen: a banner of advertisements, a map of nearby merchants, and shortcuts to
 * scanning and help. Map work is split across two SDKs. The Google map is wired in initView and
 * onMapReady. The AMap path (setUpMap, activate, onLocationChanged, onCameraChangeFinish) drives
 * an AMap view and location client when they exist. A first location fix, or a camera move farther
 * than display_distance kilometres from the reference point saved in MyApp, triggers getMerchants,
 * which places coloured markers that carry merchant ids; tapping one calls getMerchantDetails and
 * opens a details dialog. Location permission uses request code 2000 and camera permission uses
 * code 1; both are resolved in onRequestPermissionsResult.
 */
package com.cw.hichange.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.cw.hichange.R;
import com.cw.hichange.activity.ScanActivity;
import com.cw.hichange.activity.ServiceActivity;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseFragments;
import com.cw.hichange.bean.BannerViewBean;
import com.cw.hichange.bean.BusinessBean;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.bean.FindDetailsBean;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.MapDialog;
import com.cw.hichange.dialog.MapTowDialog;
import com.cw.hichange.dialog.NoticeDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.NotificationsUtils;
import com.cw.hichange.utils.PermissionsChecker;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.cw.hichange.weight.BannerView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

/**
 * Serves as its own banner click handler, AMap location listener and location source, camera
 * listener for both maps, and Google map-ready callback, so the SDKs call back into this one
 * instance.
 */
public class HomeFragment extends BaseFragments implements BannerView.OnItemClickListener, AMapLocationListener, LocationSource, AMap.OnCameraChangeListener, OnMapReadyCallback, GoogleMap.OnCameraIdleListener {

    @BindView(R.id.home_switch)
    TextView homeSwitch;
    @BindView(R.id.rl_scan)
    RelativeLayout rlScan;
    @BindView(R.id.rl_ques)
    RelativeLayout rlQues;
    @BindView(R.id.rl_tab)
    RelativeLayout rlTab;
    @BindView(R.id.bannerView)
    BannerView bannerView;

    /**
     * AMap view. Every lifecycle forward null-checks it, and initMap reads its map from it.
     */
    com.amap.api.maps.MapView mapView;
    PopupWindow popupWindow;
    MyLocationStyle myLocationStyle;
    /**
     * AMap map instance; setUpMap and the AMap branch of getMerchants need it to be non-null.
     */
    AMap aMap;
    private PermissionsChecker permissionsChecker;
    MapView googMapview;
    private GoogleMap mMap;
    /**
     * Selects which SDK's marker type getMerchants builds. It starts true, so Google markers are
     * built unless it is changed.
     */
    private boolean isGoogMap = true;
    private com.amap.api.maps.UiSettings mUiSettings;
    /**
     * Set in activate and cleared in deactivate; onLocationChanged drops every fix while it is
     * null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Position of the first successful AMap fix, also stored in MyApp as the distance reference
     * point.
     */
    private LatLng mLocalLatlng;
    /**
     * list_path, list_url and list_title are parallel: index i in each describes the same
     * position-1 advertisement, and onItemClick reads all three with the banner position.
     */
    private ArrayList<String> list_path;
    private ArrayList<String> list_url;
    private ArrayList<String> list_title;
    /**
     * True from initView until the first successful AMap fix, so only that fix recentres the map
     * and loads merchants.
     */
    private boolean isFirst;

    private ArrayList<BusinessBean.DataBean.MerchantsBean> beanList = new ArrayList<>();
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;

    /**
     * Refetch threshold in kilometres, read from preferences with a default of 1; it is multiplied
     * by 1000 before being compared with distances in metres.
     */
    private int display;
    private UiSettings googUiSettings;

    /**
     * Requested with code 2000. PERMISSIONS_Q holds the same five entries, so the code-2000
     * handler gives the same result whichever array was requested.
     */
    static final String[] PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS", "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE"};

    static final String[] PERMISSIONS_Q = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS", "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE"};

    /**
     * Request codes for startActivityForResult; onActivityResult accepts both.
     */
    private static int HISTORY_REQUEST = 10;
    private static int SCAN_REQUEST = 11;

    @SuppressLint("MissingPermission")
    @Override
    protected void initView(View v, @Nullable Bundle savedInstanceState) {
        // Must be created before the permission checks below, in onViewClicked and in
        // onRequestPermissionsResult, all of which read it.
        permissionsChecker = new PermissionsChecker(getContext());
        // Only shows a warning toast; map setup below continues even when Play services are
        // unavailable.
        onCheckGooglePlayServices();
        bannerView.setOnItemClickListener(this);
        // Reset so that the next successful AMap fix recentres the map again.
        isFirst = true;
        googMapview = v.findViewById(R.id.mapview);
        // A MapView must receive its host's lifecycle calls, and onCreate has to come before
        // getMapAsync.
        googMapview.onCreate(savedInstanceState);
        googMapview.onResume();
        // The map arrives later in onMapReady, which stores mMap and calls googInit; until then
        // googInit skips all map work.
        googMapview.getMapAsync(this);

        // Below Android M no runtime request is made here, and googInit runs only through
        // onMapReady. From M to P the PERMISSIONS array is used, and above P the PERMISSIONS_Q
        // array.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (permissionsChecker.lacksPermissions(PERMISSIONS)) {
                    //权限没有被授予
                    requestPermissions(PERMISSIONS, 2000);
                } else {
                    // mMap may still be null here; googInit then calls getMapAsync again and
                    // onMapReady finishes the setup.
                    googInit();
                }
            } else {
                // 如果没有授予该权限，就去提示用户请求
                if (permissionsChecker.lacksPermissions(PERMISSIONS_Q)) {
                    requestPermissions(PERMISSIONS_Q, 2000);
                } else {
                    googInit();
                }
            }
        }
        // SPUtils.get returns an Object that is cast to int; with no stored value this gives 1,
        // meaning 1 km.
        display = (int) SPUtils.get(getContext(), "display_distance", 1);
        Log.e("TAG", "------display：" + display);
    }


    /**
     * Fetches the AMap from mapView. On a second call it first clears the existing map overlays.
     * Both branches request location permissions when any are missing, and that result lands in
     * the code-2000 case, which calls googInit.
     */
    private void initMap() {
        Log.e("TAG", "-------------aMap:" + aMap);
        if (aMap == null) {
            aMap = mapView.getMap();
            Log.e("TAG", "-------------aMap2:" + aMap);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // 如果没有授予该权限，就去提示用户请求
                if (permissionsChecker.lacksPermissions(PERMISSIONS)) {
                    //权限没有被授予
                    requestPermissions(PERMISSIONS, 2000);
                }
            }
        } else {
            // Clearing removes the markers previously added by getMerchants before the map is
            // fetched again.
            aMap.clear();
            aMap = mapView.getMap();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 如果没有授予该权限，就去提示用户请求
                if (permissionsChecker.lacksPermissions(PERMISSIONS)) {
                    //权限没有被授予
                    requestPermissions(PERMISSIONS, 2000);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Forwards destruction to both map views when they exist.
        super.onDestroy();
        Log.e("TAG", "------onDestroy");
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (googMapview != null) {
            googMapview.onDestroy();
        }
    }

    @Override
    public void onResume() {
        // Forwards resume to both map views when they exist.
        super.onResume();
        Log.e("TAG", "------onResume");
        if (mapView != null) {
            mapView.onResume();
        }
        if (googMapview != null) {
            googMapview.onResume();
        }
    }

    @Override
    public void onPause() {
        // Forwards pause to both map views when they exist.
        super.onPause();
        Log.e("TAG", "------onPause");
        if (mapView != null) {
            mapView.onPause();
        }
        if (googMapview != null) {
            googMapview.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e("TAG", "------onSaveInstanceState");
        // Only the AMap view is given outState here; the Google MapView gets saved state only
        // through onCreate in initView.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Requires aMap to be non-null, so initMap must run first. Registers this fragment as the AMap
     * location source and hooks up marker clicks and camera changes.
     */
    private void setUpMap() {
        Log.e("TAG", "-------------setUpMap:" + aMap);
        aMap.getUiSettings().setZoomPosition(1);//设置缩放按钮位置
        // 设置定位监听
        aMap.setLocationSource(this);
        // With the location source set, enabling the location layer makes AMap call activate() on
        // this fragment, which starts the location client.
        aMap.setMyLocationEnabled(true);
        myLocationStyle = new MyLocationStyle();
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.argb(50, 30, 150, 180));
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(50, 30, 150, 180));
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(1.0f);
        myLocationStyle.myLocationType(5);
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);

        // Hides the scale bar and the built-in locate button; the marker and camera listeners
        // registered below feed getMerchantDetails and onCameraChangeFinish.
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setScaleControlsEnabled(false);//比例尺控件
        aMap.getUiSettings().setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        aMap.setOnMarkerClickListener(markerClickListener);
        aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
    }

    /**
     * An error code of 0 marks a successful fix. Every good fix moves the location dot, but only
     * the first one recentres the map and loads merchants. For example, the first fix at 22.5,
     * 114.0 zooms to level 16 and requests 10 merchants from page 0 around that point.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                if (isFirst) {
                    isFirst = false;
                    mLocalLatlng = new LatLng(aMapLocation.getLatitude(),
                            aMapLocation.getLongitude());
                    // Becomes the reference point that onCameraChangeFinish measures camera moves
                    // against.
                    MyApp.getInstance().setLatLng(mLocalLatlng);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLocalLatlng, 16f));
                    getMerchants(10, 0, String.valueOf(aMapLocation.getLatitude()), String.valueOf(aMapLocation.getLongitude()));
                }
            } else {
                // activate sets a 1000 ms interval, so a lasting failure shows this toast on each
                // attempt.
                showToast(getString(R.string.seek_failed));
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": "
                        + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    protected void initData() {
        // The lists are created before the request so that its success callback can append to
        // them; onStart null-checks list_path because it can run before this point.
        list_path = new ArrayList<>();
        list_url = new ArrayList<>();
        list_title = new ArrayList<>();
        getAdvertising();
    }

    /**
     * 获取广告信息
     */
    private void getAdvertising() {//广告列表接口
        // The advertising endpoint is requested with the device headers and a language header
        // below.
        RxHttpNoBodyParam noBodyParam = RxHttp.get(Api.ADVERTISING);
        // Falls back to "zh-CN" when no language preference is stored. The same header set is
        // built in getMerchants and getMerchantDetails.
        String language = PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", "");
        noBodyParam.addHeader("version", SetUpUtil.getLocalVersion(getContext()))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(getContext()))
                .addHeader("sign", MyApp.getSign(getContext()));
        // RxLife.asOnMain delivers results on the main thread and ties the subscription to this
        // fragment's lifecycle.
        noBodyParam.addHeader("Accept-Language", language)
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(BannerViewBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bannerViewBean -> {
                    Log.e("TAG", "---------------bannerViewBean:" + bannerViewBean);
                    // Keeps only entries with location 1. For example, ads at locations 1, 2 and 1
                    // leave two entries in each list, which turns the carousel and indicator on.
                    for (int i = 0; i < bannerViewBean.getData().getAdvertising().size(); i++) {
                        if (bannerViewBean.getData().getAdvertising().get(i).getLocation() == 1) {//只取位置为1的广告
                            list_path.add(bannerViewBean.getData().getAdvertising().get(i).getImages());
                            list_url.add(bannerViewBean.getData().getAdvertising().get(i).getUrl());
                            list_title.add(bannerViewBean.getData().getAdvertising().get(i).getName());
                        }
                    }
                    // A single ad is shown static with no dots; when no ads are kept, the banner
                    // is left untouched.
                    if (list_path.size() > 0 && list_path != null) {
                        if (list_path.size() > 1) {
                            //显示小圆点,轮播,加载图片
                            bannerView.setDisplayIndicator(true);
                            bannerView.setCarousel(true);
                            bannerView.setRadius(true);
                            bannerView.loadFromUrl(list_path);
                        } else {
                            bannerView.setDisplayIndicator(false);
                            bannerView.setCarousel(false);
                            bannerView.setRadius(true);
                            bannerView.loadFromUrl(list_path);
                        }
                    }
                }, throwable -> {
                    // Only two server errors get handling. A 403 whose body has a positive
                    // server_time offers a restart. A 401 clears every stored preference, removes
                    // the push alias and opens login. Any other failure is dropped silently. The
                    // same block appears in getMerchants and getMerchantDetails.
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException e = (HttpStatusCodeException) throwable;
                        String result = e.getResult();
                        CodeBean codeBean = CodeBean.from(result);
                        // Status codes are compared as strings; the 403 branch also needs a
                        // positive server_time in the parsed body.
                        if (e.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                            RestartDialog restartDialog = new RestartDialog(getContext());
                            restartDialog.show();
                            restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    // Confirming calls the base class's exit() and then closes the
                                    // dialog.
                                    exit();
                                    restartDialog.dismiss();
                                }
                            });
                        } else if (e.getStatusCode().equals("401")) {//返回错误码则跳转到登录界面
                            showToast(getResources().getString(R.string.login_failure));
                            // Clearing preferences also removes isLogin, so later scan and help
                            // taps route to login.
                            SPUtils.clear(getContext());
                            JPushInterface.deleteAlias(getContext(), 1);
                            jumpLogin();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * home_switch opens the switch menu. Scan and help require the isLogin preference, which
     * defaults to false. rl_tab repeats the location permission check and then runs googInit,
     * which recentres the map and reloads merchants.
     */
    @OnClick({R.id.rl_tab, R.id.rl_ques, R.id.rl_scan, R.id.home_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_switch:
                showPopupWindow(view);
                break;
            case R.id.rl_scan://扫一扫
                if ((boolean) SPUtils.get(getContext(), "isLogin", false)) {
                    requsetPermission();
                } else {
                    jumpLogin();
                }
                break;
            case R.id.rl_ques://常见问题
                if ((boolean) SPUtils.get(getContext(), "isLogin", false)) {
                    jumpActivity(ServiceActivity.class);
                } else {
                    jumpLogin();
                }
                break;
            case R.id.rl_tab:
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        if (permissionsChecker.lacksPermissions(PERMISSIONS)) {
                            //权限没有被授予
                            requestPermissions(PERMISSIONS, 2000);
                        } else {
                            googInit();
                        }
                    } else {
                        // 如果没有授予该权限，就去提示用户请求
                        if (permissionsChecker.lacksPermissions(PERMISSIONS_Q)) {
                            requestPermissions(PERMISSIONS_Q, 2000);
                        } else {
                            googInit();
                        }
                    }
                } else {
                    // Below Android M there are no runtime permissions, so googInit runs directly.
                    googInit();
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position) {//轮播图点击跳转
        Log.e("TAG", "-------4444点击了" + position + "-------url:" + list_url.get(position));
        if (!list_url.get(position).isEmpty()) {
            jumpWeb(list_url.get(position), list_title.get(position));
        }
    }

    /**
     * SDK levels above LOLLIPOP_MR1 need a runtime camera grant, whose answer returns through
     * request code 1. After that, the notification check decides between the notice dialog and
     * opening the scanner.
     */
    private void requsetPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            //检查是否有相机权限
            int ret = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA);
            if (ret != PackageManager.PERMISSION_GRANTED) {
                //请求相机权限
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                // When notifications are off, setNotice shows a dialog whose cancel button still
                // opens the scanner.
                if (!NotificationsUtils.isNotificationEnabled(getContext())) {
                    //未打开通知权限
                    setNotice();
                } else {
                    Intent intent = new Intent(getActivity(), ScanActivity.class);
                    startActivityForResult(intent, SCAN_REQUEST);
                }
            }
        } else {
            if (!NotificationsUtils.isNotificationEnabled(getContext())) {
                //未打开通知权限
                setNotice();
            } else {
                Intent intent = new Intent(getActivity(), ScanActivity.class);
                startActivityForResult(intent, SCAN_REQUEST);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 reads only the first result because only CAMERA was requested. Code 2000 asks the
        // checker again instead of reading grantResults, and shows the explanation dialog while
        // any location permission is still missing.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //已获取权限
                    if (!NotificationsUtils.isNotificationEnabled(getContext())) {
                        //未打开通知权限
                        setNotice();
                    } else {
                        Intent intent = new Intent(getActivity(), ScanActivity.class);
                        startActivityForResult(intent, SCAN_REQUEST);
                    }
                } else {
                    //没有获取到权限，做特殊处理
                    showDialog(getString(R.string.camera_permissions2));
                }
                break;
            case 2000:
                if (permissionsChecker.lacksPermissions(PERMISSIONS)) {
                    //弹出Dialog告诉用户需要权限的原因, 并引导用户去应用权限管理中手动打开权限按钮
                    showDialog(getString(R.string.location_permissions));
                } else {
                    //初始化定位
                    googInit();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For both request codes the only action is logging the url extra; other results are
        // ignored.
        if (requestCode == HISTORY_REQUEST || requestCode == SCAN_REQUEST) {
            if (data != null) {
                Log.e("TAG", "----------" + data.getStringExtra("url") + data);
            }
        }
    }

    /**
     * number and page are sent as the show-number and current-page-no headers, and the position is
     * sent as latitude and longitude headers with near=true, not as query parameters. Every caller
     * asks for 10 merchants from page 0.
     */
    private void getMerchants(int number, int page, String latitude, String longitude) {
        RxHttpNoBodyParam noBodyParam = RxHttp.get(Api.MERCHANTS);
        String language = PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", "");
        noBodyParam.addHeader("version", SetUpUtil.getLocalVersion(getContext()))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(getContext()))
                .addHeader("sign", MyApp.getSign(getContext()))
                .addHeader("show-number", String.valueOf(number))//返回数量
                .addHeader("current-page-no", String.valueOf(page))
                .addHeader("latitude", latitude)
                .addHeader("longitude", longitude)
                .addHeader("near", "true");
        noBodyParam.addHeader("Accept-Language", language)
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(BusinessBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(businessBean -> {
                    Log.e("TAG", "----------商家列表11:" + businessBean);
                    // Each merchant gets one marker on the map chosen by isGoogMap. Coordinates
                    // arrive as strings and are parsed to double; earlier markers stay on the map.
                    for (int i = 0; i < businessBean.getData().getMerchants().size(); i++) {
                        if (isGoogMap) {
                            MarkerOptions options = new MarkerOptions();
                            options.position(new com.google.android.gms.maps.model.LatLng(Double.parseDouble(businessBean.getData().getMerchants().get(i).getLatitude()), Double.parseDouble(businessBean.getData().getMerchants().get(i).getLongitude())));
                            // The snippet carries the merchant id. Both marker click listeners
                            // read it back and pass it to getMerchantDetails() as merchantId, so
                            // it must stay the bare id.
                            options.snippet(String.valueOf(businessBean.getData().getMerchants().get(i).getId()));//商家id
                            options.draggable(false);
                            // A merchant counts as online when any of its cabinets is online, and
                            // that chooses between the tag1 and tag2 icons.
                            if (online(businessBean.getData().getMerchants().get(i).getCabinet())) {//只要有一个机柜在线即是在线状态，Marker标签显示色
                                options.icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.tag1));//在线
                            } else {
                                options.icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.tag2));//离线
                            }
                            mMap.addMarker(options);
                        } else {
                            // The AMap marker is built with the same id snippet and online rule,
                            // but the icon has to be decoded into a Bitmap first instead of coming
                            // straight from the resource.
                            com.amap.api.maps.model.MarkerOptions options = new com.amap.api.maps.model.MarkerOptions();
                            options.position(new LatLng(Double.parseDouble(businessBean.getData().getMerchants().get(i).getLatitude()), Double.parseDouble(businessBean.getData().getMerchants().get(i).getLongitude())));
                            options.snippet(String.valueOf(businessBean.getData().getMerchants().get(i).getId()));//商家id
                            options.setFlat(false);//设置marker是否是平的贴在地图表面，还是广告牌等永远朝用户的样式
                            options.draggable(false);//设置Marker不可拖动
                            Log.e("TAG", "----------online:" + online(businessBean.getData().getMerchants().get(i).getCabinet()));
                            if (online(businessBean.getData().getMerchants().get(i).getCabinet())) {//只要有一个机柜在线即是在线状态，Marker标签显示色
                                options.icon(com.amap.api.maps.model.BitmapDescriptorFactory
                                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tag1)));//在线
                            } else {
                                options.icon(com.amap.api.maps.model.BitmapDescriptorFactory
                                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tag2)));//离线
                            }
                            aMap.addMarker(options);
                        }
                    }
                    Log.e("TAG", "-------beanList11:" + beanList.size());
                }, throwable -> {
                    Log.e("TAG", "----------商家列表错误:" + throwable);
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException e = (HttpStatusCodeException) throwable;
                        String result = e.getResult();
                        CodeBean codeBean = CodeBean.from(result);
                        if (e.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                            RestartDialog restartDialog = new RestartDialog(getContext());
                            restartDialog.show();
                            restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    exit();
                                    restartDialog.dismiss();
                                }
                            });
                        } else if (e.getStatusCode().equals("401")) {//返回错误码则跳转到登录界面
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(getContext());
                            JPushInterface.deleteAlias(getContext(), 1);
                            jumpLogin();
                        }
                    }
                });
    }

    /**
     * Returns true at the first cabinet whose online value is 1. An empty list returns false, so a
     * merchant with no cabinets gets the offline icon. The list must not be null.
     */
    public boolean online(List<BusinessBean.DataBean.MerchantsBean.CabinetBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getOnline() == 1) {//1在线
                return true;
            }
        }
        return false;
    }

    //点击Marker事件
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            Log.e("TAG", "----------marker1：" + marker.getId());
            Log.e("TAG", "----------marker2：" + marker.getTitle());
            Log.e("TAG", "----------marker3：" + marker.getSnippet());
            Log.e("TAG", "----------marker4：" + marker.getOptions().getPosition().latitude);
            Log.e("TAG", "----------marker4：" + marker.getOptions().getPosition().longitude);
            getMerchantDetails(marker.getSnippet(), String.valueOf(marker.getOptions().getPosition().latitude), String.valueOf(marker.getOptions().getPosition().longitude));
            Log.e("TAG", "----------marker5：" + "");
            return true;
        }
    };

    /**
     * Same flow for Google markers, which expose their position directly instead of through
     * options.
     */
    GoogleMap.OnMarkerClickListener onMarkerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
            Log.e("TAG", "----------marker1：" + marker.getId());
            Log.e("TAG", "----------marker2：" + marker.getTitle());
            Log.e("TAG", "----------marker3：" + marker.getSnippet());
            Log.e("TAG", "----------marker4：" + marker.getPosition().latitude);
            Log.e("TAG", "----------marker4：" + marker.getPosition().longitude);
            getMerchantDetails(marker.getSnippet(), String.valueOf(marker.getPosition().latitude), String.valueOf(marker.getPosition().longitude));
            return true;
        }
    };

    /**
     * 查询商家详情并弹出详情对话框
     */
    public void getMerchantDetails(String merchantId, String latitude, String longitude) {
        LoadingDialog.showDialogForLoading(getActivity());
        // The id is appended as a path segment; for example, merchant id 42 requests Api.MERCHANTS
        // + "/42".
        RxHttpNoBodyParam noBodyParam = RxHttp.get(Api.MERCHANTS + "/" + merchantId);
        String language = PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", "");
        noBodyParam.addHeader("version", SetUpUtil.getLocalVersion(getContext()))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(getContext()))
                .addHeader("sign", MyApp.getSign(getContext()))
                .addHeader("latitude", latitude)
                .addHeader("longitude", longitude);
        noBodyParam.addHeader("Accept-Language", language)
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(FindDetailsBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(findDetailsBean -> {
                    LoadingDialog.cancelDialogForLoading();
                    Log.e("TAG", "--------成功：" + findDetailsBean);
                    MapDialog mapDialog = new MapDialog(getContext(), findDetailsBean, merchantId);
                    mapDialog.show();
                    mapDialog.setClicklistener(() -> {
                        // A non-empty result from MyApp.isAvilible opens the map-choice dialog;
                        // otherwise a toast reports that no map app is installed. The details
                        // dialog closes in both cases.
                        if (MyApp.isAvilible(getContext(), "map").size() > 0) {
                            MapTowDialog mapTowDialog = new MapTowDialog(getContext(), latitude, longitude);
                            mapTowDialog.show();
                        } else {
                            showToast(getString(R.string.No_map_installed));
                        }
                        mapDialog.dismiss();
                    });
                }, throwable -> {
                    LoadingDialog.cancelDialogForLoading();
                    Log.e("TAG", "--------失败：" + throwable);
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException e = (HttpStatusCodeException) throwable;
                        String result = e.getResult();
                        CodeBean codeBean = CodeBean.from(result);
                        if (e.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                            RestartDialog restartDialog = new RestartDialog(getContext());
                            restartDialog.show();
                            restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    exit();
                                    restartDialog.dismiss();
                                }
                            });
                        } else if (e.getStatusCode().equals("401")) {//返回错误码则跳转到登录界面
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(getContext());
                            JPushInterface.deleteAlias(getContext(), 1);
                            jumpLogin();
                        }
                    }
                });
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops AMap polling but keeps the client; deactivate is what destroys it.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
        Log.e("TAG", "-------------onStop");
        if (googMapview != null) {
            googMapview.onStop();
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // mLocationClient is cleared first, so each activation builds and starts a new client. It
        // uses a 1000 ms interval, no cache, high-accuracy mode, address lookup and mock locations
        // allowed.
        mListener = listener;
        mLocationClient = null;
        Log.e("TAG", "------mLocationClient：" + mLocationClient);
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //定位间隔
            mLocationOption.setInterval(1000);
            //关闭缓存
            mLocationOption.setLocationCacheEnable(false);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //返回地址信息
            mLocationOption.setNeedAddress(true);
            //设置模拟
            mLocationOption.setMockEnable(true);

            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
            Log.e("TAG", "------到了这里111：");
        } else {
            Log.e("TAG", "------到了这里：");
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The listener is cleared first, so any fix that arrives afterwards is dropped by
        // onLocationChanged. The client is then stopped and destroyed, and the Google MapView is
        // destroyed as well.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
        if (googMapview != null) {
            googMapview.onDestroy();
        }
    }

    //内存不足时会调此方法
    @Override
    public void onLowMemory() {
        // Only the Google view is told about low memory.
        super.onLowMemory();
        if (googMapview != null) {
            googMapview.onLowMemory();
        }
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {// 地图移动时触发
        // Fires continuously while the AMap camera moves; it only logs the target.
        LatLng latLng = cameraPosition.target;
        Log.e("TAG", "------onCameraChange：" + cameraPosition);
        System.out.println(latLng.latitude + "------onCameraChange:" + latLng.longitude);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {// 地图移动完成时触发
        // 根据屏幕中心点，来更新位置信息
        LatLng latLng = cameraPosition.target;
        // Runs once per finished move. With display 1, a move 1500 m from the reference point
        // exceeds 1000 m, so the reference point moves and merchants are reloaded; a 600 m move
        // does nothing. A display value of 0 or less turns this off, and because the reference
        // point moves only on a reload, distances are measured from the last reload point.
        Log.e("TAG", "------onCameraChangeFinish：" + cameraPosition);
        if (MyApp.getInstance().getLatLng() != null && aMap != null) {
            // calculateLineDistance returns metres as a float.
            float distance = AMapUtils.calculateLineDistance(MyApp.getInstance().getLatLng(), latLng);
            Log.e("TAG", "------distance：" + distance);
            if (display > 0 && distance > display * 1000) {
                MyApp.getInstance().setLatLng(latLng);
                Log.e("TAG", "------distance1：" + MyApp.getInstance().getLatLng());
                getMerchants(10, 0, String.valueOf(latLng.latitude), String.valueOf(latLng.longitude));
                Log.e("TAG", "------distance12：" + "");
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map before googInit so that its null check passes. The callback built
        // afterwards is the one startLocationUpdates registers; a null result is skipped.
        mMap = googleMap;
        Log.e("TAG", "-------------googleMap5" + mMap);
        googInit();
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                }
            }
        };
    }

    private void startLocationUpdates() {
        // Returns without requesting updates unless fine or coarse location is granted.
        // fusedLocationClient and locationRequest must already exist, which means googInit and
        // createLocationRequest have run.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    /**
     * Pass-through Google location source: it forwards a location only while a listener is
     * registered and the source is not paused.
     */
    private static class LongPressLocationSource implements com.google.android.gms.maps.LocationSource, com.google.android.gms.maps.LocationSource.OnLocationChangedListener {
        private boolean mPaused;
        private com.google.android.gms.maps.LocationSource.OnLocationChangedListener mListener;

        @Override
        public void activate(com.google.android.gms.maps.LocationSource.OnLocationChangedListener listener) {
            mListener = listener;
        }

        @Override
        public void deactivate() {
            mListener = null;
        }

        public void onPause() {
            mPaused = true;
        }

        public void onResume() {
            mPaused = false;
        }

        @Override
        public void onLocationChanged(Location location) {
            // Both conditions are needed: deactivate clears the listener, and onPause sets the
            // flag without dropping the listener.
            if (mListener != null && !mPaused) {
                mListener.onLocationChanged(location);
            }
        }
    }

    /**
     * Enabling the my-location layer and building the location request need the fine location
     * grant, but the remaining setup runs either way. Once the map is ready, the last known
     * location recentres the map and loads the first merchants.
     */
    private void googInit() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (mMap != null) {
                mMap.setMyLocationEnabled(true);
                createLocationRequest();
            }
        }
        if (mMap != null) {
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            //设置中心的监听
            mMap.setOnCameraIdleListener(this);
            //设置控件
            googUiSettings = mMap.getUiSettings();
            //隐藏默认指南针
            googUiSettings.setCompassEnabled(false);
            googUiSettings.setTiltGesturesEnabled(false);//设置是否可以倾斜的地位
            googUiSettings.setRotateGesturesEnabled(false);//设置是否响应旋转手势地位
            googUiSettings.setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
            // Marker taps on the Google map go to onMarkerClickListener, which reads the merchant
            // id from the snippet.
            mMap.setOnMarkerClickListener(onMarkerClickListener);
            // Construct a FusedLocationProviderClient.
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
            Log.e("TAG", "-------------googleMap6" + mMap);
            // Registering the listener with the activity removes it when that activity stops. The
            // location is null when no last location is known.
            fusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), location -> {
                // Got last known location. In some rare situations this can be null.
                Log.e("TAG", "-------------googleMap8" + mMap);
                if (location != null) {
                    Log.e("TAG", "-------------googleMap9" + mMap);
                    mMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(location.getLatitude(), location.getLongitude()), 16f));
                    com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(location.getLatitude(), location.getLongitude());
                    // The Google reference point is kept separately from the AMap one, and
                    // onCameraIdle measures moves from it.
                    MyApp.getInstance().setGoogLatLng(latLng);
                    getMerchants(10, 0, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                } else {
                    Log.e("TAG", "-------------googleMap10" + mMap);
                }
            });
            Log.e("TAG", "-------------googleMap7" + mMap);
        } else {
            Log.e("TAG", "-------------googleMap4" + mMap);
            // Requesting the map again makes onMapReady call back into this method once the map
            // exists.
            googMapview.getMapAsync(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rotation starts only with more than one image, matching the carousel setting in
        // getAdvertising; list_path is still null before initData.
        if (bannerView != null && list_path != null && list_path.size() > 1) {
            bannerView.startCarousel();//开始轮播
        }
        if (googMapview != null) {
            googMapview.onStart();
        }
    }

    @Override
    public void onCameraIdle() {
        // Runs each time the Google camera settles after a move.
        Log.e("TAG", "-----------onCameraIdle:" + mMap.getCameraPosition().toString());
        if (MyApp.getInstance().getGoogLatLng() != null && mMap != null) {
            double distance = toRadiusMeters(MyApp.getInstance().getGoogLatLng(), mMap.getCameraPosition().target);
            Log.e("TAG", "------distance：" + distance);
            // The preference is read again here with a default of 0, unlike the field's default of
            // 1, so a missing value turns refetching off on this path. With a value of 2, a target
            // 2500 m away exceeds 2000 m and triggers a reload plus a new reference point, while
            // 1800 m does not.
            int displayDistance = (int) SPUtils.get(getContext(), "display_distance", 0);
            if (displayDistance > 0 && distance > displayDistance * 1000) {
                MyApp.getInstance().setGoogLatLng(mMap.getCameraPosition().target);
                getMerchants(10, 0, String.valueOf(mMap.getCameraPosition().target.latitude), String.valueOf(mMap.getCameraPosition().target.longitude));
                Log.e("TAG", "------distance12：" + mMap.getCameraPosition().target);
            }
        }
    }

    /**
     * Location.distanceBetween writes the distance in metres to results[0]; a one-element array is
     * enough when bearings are not needed.
     */
    private static double toRadiusMeters(com.google.android.gms.maps.model.LatLng start, com.google.android.gms.maps.model.LatLng end) {
        float[] results = new float[1];
        Location.distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude, results);
        return results[0];
    }

    /**
     * The normal interval is 10000 ms and the fastest interval is display seconds, so display 1
     * gives 1000 ms and display 0 gives 0.
     */
    protected void createLocationRequest() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(display*1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Shows the switch menu centred and dims the activity window to 70% opacity. tv only closes
     * it; tv2 repeats the location permission check, runs googInit when the permissions are
     * granted, and closes it.
     */
    private void showPopupWindow(View view) {
        // 加载popupWindow的布局文件
        View contentView = getLayoutInflater().inflate(R.layout.popupwindow_switch, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv = contentView.findViewById(R.id.tv);
        TextView tv2 = contentView.findViewById(R.id.tv2);
        tv.setOnClickListener(v -> {
            dismissPopupWindow();
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permissionsChecker.lacksPermissions(PERMISSIONS)) {
                        //权限没有被授予
                        requestPermissions(PERMISSIONS, 2000);
                    } else {
                        googInit();
                    }
                } else {
                    googInit();
                }
                dismissPopupWindow();
            }
        });
        // Being focusable, having a background and accepting outside touches lets a tap outside
        // the window or the back key dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // The dismiss listener restores full opacity whichever way the window is closed.
        popupWindow.setOnDismissListener(() -> {
            setAlpha(1f, getActivity());
        });
        setAlpha(0.7f, getActivity()); //设置背景色-半透明效果
    }

    // 销毁popupWindow
    private void dismissPopupWindow() {
        popupWindow.dismiss();
    }

    /**
     * Changes the alpha of the whole activity window, not only this fragment; the activity must
     * not be null, which getActivity() can return when the fragment is detached.
     */
    private static void setAlpha(float bgAlpha, Activity context) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    private void onCheckGooglePlayServices() {
        // Any status other than SUCCESS only shows a toast; nothing else in this class depends on
        // the result.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
        if (status != ConnectionResult.SUCCESS) {
            //失败
            showToast(getString(R.string.toast_tip1));
        }
    }

    /**
     * 通知
     */
    private void setNotice() {
        // Checks the notification setting again itself. Confirm opens this app's settings page;
        // cancel opens the scanner with SCAN_REQUEST anyway.
        if (!NotificationsUtils.isNotificationEnabled(getContext())) {
            NoticeDialog noticeDialog = new NoticeDialog(getContext());
            noticeDialog.show();
            noticeDialog.setClicklistener(new NoticeDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    // 跳转到应用详情设置页
                    Intent intent = new Intent();
                    // NEW_TASK is added so the settings screen opens as its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Every SDK level is either at least GINGERBREAD or at most FROYO, so exactly
                    // one branch fills in the intent before it starts.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings",
                                "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName",
                                getContext().getPackageName());
                    }
                    startActivity(intent);
                    noticeDialog.dismiss();
                }

                @Override
                public void doCancel() {
                    Intent intent = new Intent(getActivity(), ScanActivity.class);
                    startActivityForResult(intent, SCAN_REQUEST);
                    noticeDialog.dismiss();
                }
            });
        }
    }

}
