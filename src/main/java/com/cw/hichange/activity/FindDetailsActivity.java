/*
 * Shows one merchant's details, chosen by the "id" extra of the launching intent, and lets the
 * user dial its phone, open a map app at its coordinates, or start the code scanner. initData and
 * the retry button both call getMerchants with the best coordinates on hand. A successful load
 * fills the text views and banner, stores the bean for the address click, and only then starts a
 * second request for the battery counts. A failed load swaps the content for the error view and
 * handles HTTP 401 and 403 separately. The scan button checks the login flag, then the camera
 * permission, before ScanActivity is started.
 */
package com.cw.hichange.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.bean.BatteryBean;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.bean.FindDetailsBean;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.MapTowDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.ScreenUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.cw.hichange.weight.BannerView;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;

public class FindDetailsActivity extends BaseActivity implements BannerView.OnItemClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bannerView)
    BannerView bannerView;
    @BindView(R.id.phone)
    RelativeLayout phone;
    @BindView(R.id.details_text1)
    TextView detailsText1;
    @BindView(R.id.details_text2)
    TextView detailsText2;
    @BindView(R.id.details_text3)
    TextView detailsText3;
    @BindView(R.id.details_text4)
    TextView detailsText4;
    @BindView(R.id.details_text5)
    TextView detailsText5;
    @BindView(R.id.details_text6)
    TextView detailsText6;
    @BindView(R.id.details_text7)
    TextView detailsText7;
    @BindView(R.id.details_text8)
    TextView detailsText8;
    @BindView(R.id.details_text9)
    TextView detailsText9;
    @BindView(R.id.details_text10)
    TextView detailsText10;
    @BindView(R.id.details_text11)
    TextView detailsText11;
    @BindView(R.id.details_text12)
    TextView detailsText12;
    @BindView(R.id.rl_discount)
    RelativeLayout rlDiscount;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.network_error)
    LinearLayout networkError;
    @BindView(R.id.loading_progress)
    LinearLayout loadingProgress;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.navigate_placeholder)
    View navigatePlaceholder;
    @BindView(R.id.sweep_code)
    RelativeLayout sweepCode;
    /**
     * Created once in initData; holds the single picture URL when the merchant's picture field has
     * no comma.
     */
    private ArrayList<String> list_path;
    /**
     * Rebuilt on each successful load from the comma-separated picture field.
     */
    ArrayList<String> list;
    /**
     * Request codes for startActivityForResult; onActivityResult matches the literal values 10 and
     * 11, so changing these also needs that switch changed.
     */
    private static int HISTORY_REQUEST = 10;
    private static int SCAN_REQUEST = 11;//检测权限成功后跳转二维码扫描的标记位//
    private PopupWindow popupWindow;
    /**
     * Set only by a successful getMerchants response; the address click reads its first data entry
     * for the map coordinates.
     */
    FindDetailsBean findDetailsBean;

    @Override
    protected void onStart() {
        super.onStart();
        // Each layout change compares the decor view's new bottom with the bottom of the visible
        // window frame. When both old and new bottoms are nonzero and the visible frame reaches at
        // least the view's bottom, the placeholder shrinks to 0; otherwise it takes the navigation
        // bar height. The height check before setLayoutParams matters: setting params requests a
        // new layout, which fires this listener again, so setting them only when the height
        // differs stops that from repeating.
        getWindow().getDecorView().addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            //获取View可见区域的bottom
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            if (bottom != 0 && oldBottom != 0 && (rect.bottom - bottom) >= 0) {
                //可见区域bottom-view的bottom>0,说明软键盘是显示的,此时导航键是隐藏的,设置底部虚拟键盘高度占位的View高度为0
                ViewGroup.LayoutParams params = navigatePlaceholder.getLayoutParams();
                params.height = 0;
                if (navigatePlaceholder.getHeight() != params.height) navigatePlaceholder.setLayoutParams(params);
            } else {
                //说明软键盘是隐藏的,此时导航键是显示的,设置底部虚拟键盘高度占位的View高度为虚拟键盘高度
                ViewGroup.LayoutParams params = navigatePlaceholder.getLayoutParams();
                params.height = ScreenUtils.getNavigationBarHeight(this);
                if (navigatePlaceholder.getHeight() != params.height) navigatePlaceholder.setLayoutParams(params);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_details;
    }

    @Override
    protected void initView() {
        initTitle(title, "HiCharge");
        bannerView.setOnItemClickListener(this);
        bannerView.setDisplayPadding(25);

        // Puts the screen back into the loading state and repeats the initData fetch, using the
        // same order of coordinate sources.
        retry.setOnClickListener(v -> {
            loadingProgress.setVisibility(View.VISIBLE);
            networkError.setVisibility(View.GONE);
            if (MyApp.getInstance().getLatLng() != null)
                getMerchants(String.valueOf(MyApp.getInstance().getLatLng().latitude), String.valueOf(MyApp.getInstance().getLatLng().longitude));
            else if (MyApp.getInstance().getGoogLatLng() != null)
                getMerchants(String.valueOf(MyApp.getInstance().getGoogLatLng().latitude), String.valueOf(MyApp.getInstance().getGoogLatLng().longitude));
            else
                getMerchants("13.749900000000000", "100.492000000000000");
        });

    }

    @Override
    protected void initData() {
        list_path = new ArrayList<>();
        Log.e("TAG", "------------商铺ID：" + getIntent().getStringExtra("id"));
        // Coordinates are tried in order: getLatLng, then getGoogLatLng, then a fixed latitude and
        // longitude pair when neither is set.
        if (MyApp.getInstance().getLatLng() != null)
            getMerchants(String.valueOf(MyApp.getInstance().getLatLng().latitude), String.valueOf(MyApp.getInstance().getLatLng().longitude));
        else if (MyApp.getInstance().getGoogLatLng() != null)
            getMerchants(String.valueOf(MyApp.getInstance().getGoogLatLng().latitude), String.valueOf(MyApp.getInstance().getGoogLatLng().longitude));
        else
            getMerchants("13.749900000000000", "100.492000000000000");
    }

    /**
     * GETs the merchant by the intent's "id", sending the coordinates and device details as
     * request headers rather than query parameters. The Accept-Language header falls back to
     * "zh-CN" when no "language" preference is stored. RxLife.asOnMain delivers the result on the
     * main thread and ties the subscription to this activity's lifecycle.
     */
    private void getMerchants(String latitude, String longitude) {
        RxHttp.get(Api.MERCHANTS + "/" + getIntent().getStringExtra("id"))
                .addHeader("version", SetUpUtil.getLocalVersion(this))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("latitude", latitude)
                .addHeader("longitude", longitude)
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(FindDetailsBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(findDetailsBean -> {
                    // Success path: show the content and the scan button, and hide both the
                    // loading and error views.
                    LoadingDialog.cancelDialogForLoading();
                    scrollView.setVisibility(View.VISIBLE);
                    sweepCode.setVisibility(View.VISIBLE);
                    loadingProgress.setVisibility(View.GONE);
                    networkError.setVisibility(View.GONE);
                    this.findDetailsBean = findDetailsBean;
                    Log.e("TAG", "-------------店铺详情: " + findDetailsBean);
                    // Only the first element of the response's data list is read, here and in
                    // every field below.
                    detailsText1.setText(findDetailsBean.getData().get(0).getMerchants_name());
                    // The distance string is parsed with Double.valueOf, which throws
                    // NumberFormatException on non-numeric text, then passed to MyApp.round with
                    // 2.
                    detailsText2.setText(String.valueOf(MyApp.round(Double.valueOf(findDetailsBean.getData().get(0).getDistance_sort()), 2)));
                    // An empty ad message hides the whole discount row rather than showing a blank
                    // text.
                    if (findDetailsBean.getData().get(0).getAd_message().isEmpty()) rlDiscount.setVisibility(View.GONE);
                    else {
                        detailsText5.setText(findDetailsBean.getData().get(0).getAd_message());
                        rlDiscount.setVisibility(View.VISIBLE);
                    }
                    // Hours are stored as HHMM integers: the hundreds are the hour and the rest the
                    // minutes. For example, "930" shows "9:30" and "2200" shows "22:00". A
                    // non-numeric value makes Integer.parseInt throw NumberFormatException.
                    detailsText8.setText((Integer.parseInt(findDetailsBean.getData().get(0).getShopstart()) / 100) + ":" + String.format("%02d", Integer.parseInt(findDetailsBean.getData().get(0).getShopstart()) % 100));
                    detailsText12.setText((Integer.parseInt(findDetailsBean.getData().get(0).getShopend()) / 100) + ":" + String.format("%02d", Integer.parseInt(findDetailsBean.getData().get(0).getShopend()) % 100));
                    detailsText9.setText(findDetailsBean.getData().get(0).getMerchants_phone());
                    detailsText10.setText(findDetailsBean.getData().get(0).getAddress());
                    detailsText11.setText(findDetailsBean.getData().get(0).getAverageprice());
                    // Spaces are removed before splitting, so "a.jpg, b.jpg" becomes "a.jpg,b.jpg"
                    // and yields two URLs, with the indicator and carousel turned on. A value with
                    // no comma is shown as one image with both turned off.
                    String picture = findDetailsBean.getData().get(0).getPicture().replace(" ", "");
                    if (picture.contains(",")) {
                        list = new ArrayList<>(Arrays.asList(picture.split(",")));
                        Log.e("TAG", "-------------aaaaa********" + findDetailsBean.getData().get(0).getPicture());
                        bannerView.setDisplayIndicator(true);
                        bannerView.setCarousel(true);
                        bannerView.loadFromUrl(list);
                    } else {
                        list_path.add(picture);
                        Log.e("TAG", "-------------bbbbb********" + list_path.toString());
                        bannerView.setDisplayIndicator(false);
                        bannerView.setCarousel(false);
                        bannerView.loadFromUrl(list_path);
                    }
                    // The battery request starts only after the merchant details succeed, with an
                    // 80 second timeout and its results observed on the main thread. Its outcome
                    // never changes which views are visible; it only fills the two count fields.
                    RxHttp.get(Api.BATTERY + "/" + getIntent().getStringExtra("id"))
                            .addHeader("version", SetUpUtil.getLocalVersion(this))
                            .addHeader("os", "android")
                            .addHeader("os-version", Build.VERSION.RELEASE)
                            .addHeader("model", Build.MODEL)
                            .addHeader("udid", Installation.getDeviceId(this))
                            .addHeader("sign", MyApp.getSign(this))
                            .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                            .addHeader("content-type", "application/x-www-form-urlencoded")
                            .asClass(BatteryBean.class)
                            .timeout(80, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(batteryBean -> {
                                LoadingDialog.cancelDialogForLoading();
                                Log.e("TAG", "-----------batteryBean:" + batteryBean.getData().get(0).getAvailable());
                                // Both counts come from the first battery entry and are converted
                                // to text with String.valueOf.
                                detailsText3.setText(String.valueOf(batteryBean.getData().get(0).getAvailable()));
                                detailsText4.setText(String.valueOf(batteryBean.getData().get(0).getVacancy()));
                            }, batteryBean_throwable -> {
                                LoadingDialog.cancelDialogForLoading();
                                detailsText3.setText("0");
                                detailsText4.setText("0");
                                Log.e("TAG", "-----------batteryBean_throwable:" + batteryBean_throwable);
                            });
                }, throwable -> {
                    // Failure path: the error view with its retry button replaces the content and
                    // the scan button.
                    networkError.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    sweepCode.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.GONE);
                    LoadingDialog.cancelDialogForLoading();
                    // Only HTTP status errors get their body parsed into a CodeBean; any other
                    // throwable is only logged.
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                        String result = exception.getResult();
                        CodeBean codeBean = CodeBean.from(result);
                        // 401: the stored preferences are cleared and the push alias is deleted
                        // with sequence 1. The user is then sent to login and this screen closes.
                        if (exception.getStatusCode().equals("401")) {
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(this);
                            JPushInterface.deleteAlias(FindDetailsActivity.this, 1);
                            jumpLogin();
                            finish();
                        } else if (exception.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                            RestartDialog restartDialog = new RestartDialog(this);
                            restartDialog.show();
                            restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    exit();
                                    restartDialog.dismiss();
                                }
                            });
                        } else {
                            showToast(codeBean.getMessage());
                        }
                    }
                    Log.e("TAG", "-------------店铺详情失败: " + throwable);
                });

    }

    @OnClick({R.id.back, R.id.sweep_code, R.id.phone, R.id.rl_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sweep_code:
                // The login state is read from the "isLogin" preference, which defaults to false;
                // only a logged-in user reaches the camera permission check.
                if ((boolean) SPUtils.get(this, "isLogin", false)) {
                    requsetPermission();
                } else {
                    jumpLogin();
                }
                break;
            case R.id.phone:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed. The number is taken from the displayed text, so before a
                // load it is whatever the layout holds.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detailsText9.getText().toString())));
                break;
            case R.id.rl_address:

                // A map dialog opens only when MyApp.isAvilible returns a non-empty list for
                // "map". Its coordinates come from findDetailsBean, which is set only after a
                // successful load.
                if (MyApp.isAvilible(this, "map").size() > 0) {
                    new MapTowDialog(this, findDetailsBean.getData().get(0).getLatitude(), findDetailsBean.getData().get(0).getLongitude()).show();
                } else showToast(getString(R.string.No_map_installed));
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Banner clicks only log the position.
        Log.e("TAG", "-------点击了" + position);
    }

    /**
     * Shows the phone number in a full-width popup anchored to the bottom of the screen. The
     * window is dimmed to 0.5 while the popup is up, and the dismiss listener restores full
     * opacity however it closes.
     */
    private void showPopupWindow(View view, String phone) {
        // 一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(R.layout.popupwindow_phone, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView text1 = contentView.findViewById(R.id.text1);
        text1.setText(phone);
        // 设置按钮的点击事件
        contentView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });


        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        // A non-null background together with outside touch lets a tap outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable()); // 设置PopupWindow的背景
        popupWindow.setOutsideTouchable(true); // 设置PopupWindow外部可触摸
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        popupWindow.setOnDismissListener(() ->
                setAlpha(1f, this));

        setAlpha(0.5f, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The carousel is stopped and the banner cleared so it does no more work after the
        // activity is gone; the null check covers a banner that was never bound or is already
        // unbound.
        if (bannerView != null) {
            bannerView.stopCarousel();
            bannerView.clear();
        }
    }

    private void dismissPopupWindow() {
        popupWindow.dismiss();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private static void setAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Runtime permissions exist from API 23, so only those versions check CAMERA. Below 23, or
     * when already granted, the scanner opens directly. A request uses code 1, which
     * onRequestPermissionsResult expects.
     */
    private void requsetPermission() {
//        动态权限
        if (Build.VERSION.SDK_INT > 22) {//是判断是否为6.0以上系统,不是的话按原来的方式执行
            int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (camera != PackageManager.PERMISSION_GRANTED) {//如果没有授予该权限,就去提示用户请求权限
                String[] permissions = new String[]{Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(this, permissions, 1);
            } else {//说明已经获取到摄像头权限了
                //这里是获取权限后执行的方法，我这里是打开了扫码页面
                Intent intent = new Intent(FindDetailsActivity.this, ScanActivity.class);
                startActivityForResult(intent, SCAN_REQUEST);
            }
        } else {
            //这里是获取权限后执行的方法，我这里是打开了扫码页面
            Intent intent = new Intent(FindDetailsActivity.this, ScanActivity.class);
            startActivityForResult(intent, SCAN_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array counts as denied, so a cancelled request shows the
                // toast instead of opening the scanner.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //这里是获取权限后执行的方法，我这里是打开了扫码页面
                    Intent intent = new Intent(FindDetailsActivity.this, ScanActivity.class);
                    startActivityForResult(intent, SCAN_REQUEST);
                } else {
                    //没有获取到权限，做特殊处理
                    Toast.makeText(this, R.string.Please_open_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 10 and 11 are the values of HISTORY_REQUEST and SCAN_REQUEST. The returned "url"
        // extra is only logged, and a null intent is skipped.
        switch (requestCode) {
            case 10:
            case 11:
                if (data != null) {
                    Log.e("TAG", "----------" + data.getStringExtra("url"));
                }
                break;
        }
    }
}
