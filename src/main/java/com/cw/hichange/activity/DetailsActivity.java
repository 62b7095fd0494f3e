/*
 * Shows one lease order, fetched by the id extra of the launching Intent, with a list of nearby
 * merchants below it. initData requests the order through getLeaseorder, and the order's status
 * decides which rows are shown. For statuses 1 and 4, startTime runs a Chronometer from the
 * order's start and recomputes the running fee in tv3 on every tick, capped per day by ceiling and
 * overall by the deposit. getMerchants appends pages of merchants to beanList for the
 * RecyclerView. A pull-to-refresh clears that list and repeats both requests, and the retry button
 * repeats them after a failure. Both requests answer HTTP 401 by clearing stored preferences and
 * going to login, and HTTP 403 with a server time by offering a restart.
 */
package com.cw.hichange.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.cw.hichange.R;
import com.cw.hichange.adapter.FindAdapder;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.bean.BusinessBean;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.bean.LeaseOrderBean;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.DateTimeUtil;
import com.cw.hichange.utils.Decoration;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.LocalManageUtil;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.ScreenUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.cw.hichange.utils.UIUtils;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;

public class DetailsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.lease_rl)
    RelativeLayout leaseRl;
    @BindView(R.id.lease_r2)
    RelativeLayout leaseR2;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.text8)
    TextView text8;
    @BindView(R.id.text5)
    TextView text5;
    @BindView(R.id.text6)
    TextView text6;
    @BindView(R.id.text10)
    TextView text10;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.network_error)
    LinearLayout networkError;
    @BindView(R.id.loading_progress)
    LinearLayout loadingProgress;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.text7)
    TextView text7;
    @BindView(R.id.ChargerTime)
    Chronometer ChargerTime;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.lease_ll)
    LinearLayout leaseLl;
    @BindView(R.id.lease_r3)
    RelativeLayout leaseR3;
    @BindView(R.id.lease_r4)
    RelativeLayout leaseR4;
    @BindView(R.id.details_rv)
    RecyclerView detailsRv;
    @BindView(R.id.details_sv)
    NestedScrollView detailsSv;
    @BindView(R.id.text_9)
    TextView text9;
    @BindView(R.id.text_code)
    TextView textCode;
    @BindView(R.id.lease_ll2)
    LinearLayout leaseLl2;
    @BindView(R.id.text_store)
    TextView textStore;
    @BindView(R.id.text11)
    TextView text11;
    @BindView(R.id.text12)
    TextView text12;
    @BindView(R.id.text13)
    TextView text13;
    @BindView(R.id.text14)
    TextView text14;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.srl_header)
    MaterialHeader srlHeader;
    @BindView(R.id.srl_footer)
    ClassicsFooter srlFooter;
    @BindView(R.id.ll_reduction)
    LinearLayout llReduction;
    @BindView(R.id.navigate_placeholder)
    View navigatePlaceholder;
    /**
     * Merchant rows for the list. getMerchants appends to it, onRefresh clears it, and both then
     * call notifyDataSetChanged on the adapter built from it; item clicks read ids from it by
     * position.
     */
    private ArrayList<BusinessBean.DataBean.MerchantsBean> beanList = new ArrayList<>();
    /**
     * Built in initView over beanList; every change to beanList in this class is followed by
     * notifyDataSetChanged on it.
     */
    FindAdapder adapder;
    /**
     * Zero-based page number sent as the current-page-no header; onRefresh resets it to 0 and
     * onLoadMore increments it before requesting.
     */
    private int page = 0;
    /**
     * Set only from the onRefresh and onLoadMore callbacks, so it stays null during the first
     * loads and cancelRefresh then does nothing.
     */
    RefreshLayout refreshlayout;

    @Override
    protected void onStart() {
        super.onStart();
        //底部虚拟按键是否显示，如果显示需要设置NavigatePlaceholder高度
        final DetailsActivity activity = DetailsActivity.this;
        // The listener on the decor view recomputes the placeholder height after every layout of
        // the window, for example when the navigation bar appears or disappears.
        activity.getWindow().getDecorView().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // When the visible display frame reaches at least the decor view's bottom edge,
            // nothing covers the bottom of the window and the placeholder collapses to 0. On the
            // first pass oldBottom is still 0, so the else branch runs and reserves the navigation
            // bar height.
            if (bottom != 0 && oldBottom != 0 && rect.bottom - bottom >= 0) {
                ViewGroup.LayoutParams params = activity.navigatePlaceholder.getLayoutParams();
                params.height = 0;
                // setLayoutParams requests another layout, which would fire this listener again,
                // so the params are reapplied only when the current height differs.
                if (activity.navigatePlaceholder.getHeight() != params.height) activity.navigatePlaceholder.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = activity.navigatePlaceholder.getLayoutParams();
                // Height comes from ScreenUtils for this activity; the equality check below stops
                // the same relayout loop.
                params.height = ScreenUtils.getNavigationBarHeight(activity);
                if (activity.navigatePlaceholder.getHeight() != params.height) activity.navigatePlaceholder.setLayoutParams(params);
            }
        });
    }

    /**
     * Starts the on-screen rental clock and the running fee in tv3. differTime is the rental time
     * so far, in seconds. billingunit 1 bills in hours and 2 in minutes, and billingtime is how
     * many of those units form one billed block. freetime is a free allowance in minutes, ceiling
     * is a daily cap (0 or less means none), and deposit1 bounds the displayed fee. perPrice must
     * parse as a double, since every tick calls Double.parseDouble on it.
     */
    public void startTime(int differTime, int billingunit, String perPrice, int freetime, double ceiling,int billingtime, double deposit1) {

        // This base is replaced further down by one differTime seconds in the past, once the tick
        // listener is in place.
        ChargerTime.setBase(SystemClock.elapsedRealtime());
        long minute = (SystemClock.elapsedRealtime() - ChargerTime.getBase()) / 1000 / 60;
        // Chronometer shows H:MM:SS once an hour has passed, so a leading 0 is added for 1 to 9
        // hours to give two hour digits. Example: differTime 7200 gives time 2 and format "0%s",
        // shown as 02:00:00. The format is chosen once here from the starting value, not on each
        // tick.
        if (differTime >= 3600) {
            int time = differTime / 3600;
            if (time < 10) {
                ChargerTime.setFormat("0%s");
            } else {
                ChargerTime.setFormat("%s");
            }
        }else {
            // Under one hour the Chronometer text is MM:SS, shown without a prefix.
            ChargerTime.setFormat("%s");
        }
        // setOnChronometerTickListener replaces any earlier listener, so when the order is
        // reloaded and startTime runs again, only one fee calculation stays attached.
        ChargerTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer ch) {
                // Elapsed milliseconds since the base. Because the base is moved back by
                // differTime seconds below, this includes the rental time that passed before the
                // screen opened.
                int times = (int) (SystemClock.elapsedRealtime() - ch.getBase());
                // Two fixed decimals with at least one integer digit: 5 becomes 5.00 and 0.5
                // becomes 0.50.
                DecimalFormat df = new DecimalFormat("######0.00");

                if (billingunit == 1) {//小时
                    // freetime is in minutes and times in milliseconds, so freetime * 60 * 1000
                    // converts it and only time beyond the allowance is billed. Example: freetime
                    // 15 removes 900000 ms; times 1000000 leaves 100000 ms, which rounds up to 1
                    // hour.
                    if (freetime > 0) {
                        //毫秒
                        if (times - (freetime * 60 * 1000) > 0) {
                            // 向上取整
                            double min1 = Math.ceil( Double.valueOf((times - (freetime * 60 * 1000))) /1000/ 60/60);
                            // Dividing by billingtime turns hours into billed blocks, possibly
                            // fractional: 5 hours with billingtime 2 give 2.5 blocks.
                            min1 = min1 / Double.valueOf(billingtime);
                            // min counts whole days of 24 hours and chatime is the rest in blocks.
                            // Example with billingtime 1 and perPrice "5": 26 hours give min = 1,
                            // chatime = 2 and costPrice = 10.
                            double min = Math.floor(min1 * billingtime / 24);
                            double chatime = min1 - 24 * min / billingtime;
                            // A started block is billed in full. With billingtime 2 and 5 hours,
                            // min is 0, chatime 2.5 and min2 3, so costPrice is 3 × perPrice.
                            double min2 = Math.ceil(Double.valueOf(chatime));
                            Log.e("TAG", "*****3**" + min2);
                            double costPrice = Double.parseDouble(perPrice) * min2;
                            // With a cap, each complete day costs ceiling and the
                            // remainder costs at most ceiling. Example: ceiling 20, costPrice 10
                            // and min 1 give 10 + 20 = 30. If the remainder is 10 hours, 50
                            // exceeds 20, so 20 + 20 = 40 is used instead.
                            if (ceiling > 0) {
                                if (costPrice <= ceiling) {
                                    double a = costPrice + ceiling * (min);
                                    // The total is also bounded by the deposit: with deposit1 30
                                    // and a computed 40, tv3 shows 30.00.
                                    if (a > deposit1) {
                                        tv3.setText(df.format(deposit1));
                                    } else {
                                        tv3.setText(df.format(costPrice + ceiling * (min)));
                                    }
                                } else {
                                    //大于每日封顶
                                    double b = ceiling + ceiling * (min);
                                    if (b > deposit1) {
                                        tv3.setText(df.format(deposit1));
                                    } else {
                                        tv3.setText(df.format(ceiling + ceiling * (min)));
                                    }
                                }
                            } else {
                                //未设封顶
                                // Without a cap every started block is charged, full days included.
                                costPrice = Double.parseDouble(perPrice) * Math.ceil(min1);
                                // With no cap the deposit is the only limit, so a long enough
                                // rental settles at deposit1.
                                if (costPrice > deposit1) {
                                    tv3.setText(df.format(deposit1));
                                } else {
                                    tv3.setText(df.format(costPrice));
                                }
                            }
                            Log.e("TAG", "------------" +costPrice+"****"+ df.format(costPrice));
                        } else {
                            // The elapsed time has not passed the free allowance (a difference of
                            // exactly 0 also lands here), so nothing is charged yet.
                            tv3.setText("0.00");
                        }
                    } else {
                        //向上取整 计算小时
                        double min1 = Math.ceil(Double.valueOf(times) / 1000 / 60 / 60);
                        min1 = min1 / Double.valueOf(billingtime);
                        // Worked split: billingtime 3 and 50 hours give min1 = 16.667, min =
                        // floor(50 / 24) = 2 and chatime = 16.667 − 48 / 3 = 0.667, so min2 is 1.
                        double min = Math.floor(min1 * billingtime / 24);
                        double chatime = min1 - 24 * min / billingtime;
                        double min2 = Math.ceil(Double.valueOf(chatime));
                        double costPrice = Double.parseDouble(perPrice) * min2;
                        Log.e("TAG", "*****2**" + min2 + "***ceiling" + ceiling);
                        // With perPrice 5 and ceiling 20, that 50-hour case gives costPrice 5,
                        // which is under the cap, so the fee is 5 + 20 × 2 = 45 unless deposit1 is
                        // lower.
                        if (ceiling > 0) {
                            if (costPrice <= ceiling) {
                                double a = costPrice + ceiling * (min);
                                if (a > deposit1) {
                                    tv3.setText(df.format(deposit1));
                                } else {
                                    tv3.setText(df.format(costPrice + ceiling * (min)));
                                }
                            } else {
                                //大于每日封顶
                                double b = ceiling + ceiling * (min);
                                if (b > deposit1) {
                                    tv3.setText(df.format(deposit1));
                                } else {
                                    tv3.setText(df.format(ceiling + ceiling * (min)));
                                }
                            }
                        } else {
                            // Uncapped, the same 50-hour case with billingtime 3 bills
                            // ceil(16.667) = 17 blocks.
                            costPrice = Double.parseDouble(perPrice) * Math.ceil(min1);
                            if (costPrice > deposit1) {
                                tv3.setText(df.format(deposit1));
                            } else {
                                tv3.setText(df.format(costPrice));
                            }
                        }

                        Log.e("TAG", "------------" + costPrice+"****"+ df.format(costPrice));

                    }
                } else if (billingunit == 2) {//分钟
                    // Minute billing follows the hour branch, with the free minutes again
                    // subtracted in milliseconds first.
                    if (freetime > 0) {

                        if (times - (freetime * 60 * 1000) > 0) {
                            //向上取整 计算分钟

                            double min1 = Math.ceil(Double.valueOf((times - (freetime * 60 * 1000))) /1000/ 60);
                            // Minutes become blocks: 100 minutes with billingtime 15 give 6.667
                            // blocks.
                            min1=min1/Double.valueOf(billingtime);

                            // min counts whole days of 1440 minutes (24 × 60) and chatime is the
                            // rest in blocks. Example with billingtime 1: 1500 minutes give min = 1
                            // and chatime = 60. At perPrice "0.1" that is 6, plus ceiling × 1 when
                            // a cap is set.
                            double min = Math.floor(min1 * billingtime /60/24 );
                            double chatime = min1 - 24 * min*60 / billingtime;
                            // Continuing that case, min is 0, chatime 6.667 and min2 7, so
                            // costPrice is 7 × perPrice.
                            double min2 = Math.ceil(Double.valueOf(chatime));
                            double costPrice = Double.parseDouble(perPrice) * min2;
                            // The daily cap and deposit bound work as in the hour branch, with a
                            // day here being 1440 minutes.
                            if (ceiling > 0) {
                                if (costPrice <= ceiling) {
                                    double a = costPrice + ceiling * (min);
                                    if (a > deposit1) {
                                        tv3.setText(df.format(deposit1));
                                    } else {
                                        tv3.setText(df.format(costPrice + ceiling * (min)));
                                    }
                                } else {
                                    //大于每日封顶
                                    double b = ceiling + ceiling * (min);
                                    if (b > deposit1) {
                                        tv3.setText(df.format(deposit1));
                                    } else {
                                        tv3.setText(df.format(ceiling + ceiling * (min)));
                                    }
                                }
                            } else {
                                // Uncapped, 100 minutes with billingtime 15 bill ceil(6.667) = 7
                                // blocks, matching the capped remainder because no full day has
                                // passed.
                                costPrice = Double.parseDouble(perPrice) * Math.ceil(min1);
                                if (costPrice > deposit1) {
                                    tv3.setText(df.format(deposit1));
                                } else {
                                    tv3.setText(df.format(costPrice));
                                }
                            }
                            Log.e("TAG", "------------" + costPrice+"****"+df.format(costPrice));
                        } else {
                            // Up to the end of the free minutes the fee stays at 0.00.
                            tv3.setText("0.00");
                        }
                    } else {
                        //向上取整 计算分钟
                        double min1 = Math.ceil(Double.valueOf(times) / 1000 / 60);
                        min1=min1/Double.valueOf(billingtime);
                        // Worked split: 1500 minutes with billingtime 30 give min1 = 50, min =
                        // floor(1500 / 1440) = 1 and chatime = 50 − 1440 / 30 = 2, so min2 is 2.
                        double min = Math.floor(min1 * billingtime /60/ 24 );
                        double chatime = min1 - 24 * min*60 / billingtime;
                        double min2 = Math.ceil(Double.valueOf(chatime));
                        Log.e("TAG", "*****1**" + min2  + "***ceiling" + ceiling);
                        double costPrice = Double.parseDouble(perPrice) * min2;

                        // With perPrice 3 and ceiling 10, that 1500-minute case gives costPrice 6
                        // and a fee of 6 + 10 × 1 = 16, still bounded by deposit1.
                        if (ceiling > 0) {
                            if (costPrice <= ceiling) {
                                double a = costPrice + ceiling * (min);
                                if (a > deposit1) {
                                    tv3.setText(df.format(deposit1));
                                } else {
                                    tv3.setText(df.format(costPrice + ceiling * (min)));
                                }
                            } else {
                                //大于每日封顶
                                double b = ceiling + ceiling * (min);
                                if (b > deposit1) {
                                    tv3.setText(df.format(deposit1));
                                } else {
                                    tv3.setText(df.format(ceiling + ceiling * (min)));
                                }
                            }
                        } else {
                            // Uncapped, the same case bills all 50 blocks, so the fee is 50 ×
                            // perPrice.
                            costPrice = Double.parseDouble(perPrice) * Math.ceil(min1);
                            if (costPrice > deposit1) {
                                tv3.setText(df.format(deposit1));
                            } else {
                                tv3.setText(df.format(costPrice));
                            }
                        }
                        Log.e("TAG", "------------" + costPrice+"****"+df.format(costPrice));


                    }
                }

            }
        });
        // Moving the base differTime seconds into the past makes both the clock and times include
        // the rental so far. Chronometer.setBase also dispatches a tick at once, so tv3 is filled
        // before the first one-second tick.
        ChargerTime.setBase(SystemClock.elapsedRealtime() - differTime * 1000);
        Log.e("TAG", "------------hour:" + (differTime));

        Log.e("TAG", "------------setBase:" + (SystemClock.elapsedRealtime() - 5 * 60 * 1000L));
        // After start, ticks arrive about once per second while the Chronometer is running and
        // shown.
        ChargerTime.start();

    }




    @Override

    protected int getLayoutId() {
        return R.layout.activity_lease_details;
    }

    /**
     * Sets up the refresh layout, the merchant list and the retry button, and sends the first
     * merchant request with page 0.
     */
    @Override
    protected void initView() {
        initTitle(title, getString(R.string.record_details));
        srl.setOnRefreshListener(this);
        srlHeader.setColorSchemeResources(R.color.colorAccent);
        // Load more is turned off here, and only the refresh listener is registered on srl.
        srl.setEnableLoadMore(false);
        // This layout manager refuses vertical scrolling, so the RecyclerView does not scroll on
        // its own.
        detailsRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Adds one spacing decoration; every further addItemDecoration call would add another on
        // top.
        Decoration decoration = new Decoration(this, 0, 15, "#F1EFF2");
        detailsRv.addItemDecoration(decoration);

        adapder = new FindAdapder(this, beanList);
        detailsRv.setAdapter(adapder);


        final DetailsActivity activity = DetailsActivity.this;
        // position indexes beanList, so the list must hold what the adapter shows; the merchant id
        // is passed as a String extra named id.
        adapder.setOnItemClickListener((view, position) -> {
            Log.e("TAG", "------------发现界面商铺ID：" + position);
            Intent intent = new Intent(activity, FindDetailsActivity.class);
            intent.putExtra("id", String.valueOf(beanList.get(position).getId()));
            activity.startActivity(intent);
        });

        // Coordinates come from the first location the app holds, checked in this order, with
        // fixed default strings when neither is set.
        if (MyApp.getInstance().getLatLng() != null) {
            getMerchants(10, page, String.valueOf(MyApp.getInstance().getLatLng().latitude), String.valueOf(MyApp.getInstance().getLatLng().longitude));
        } else {
            if (MyApp.getInstance().getGoogLatLng() != null) {
                getMerchants(10, page, String.valueOf(MyApp.getInstance().getGoogLatLng().latitude), String.valueOf(MyApp.getInstance().getGoogLatLng().longitude));
            } else {
                getMerchants(10, page, "13.749900000000000", "100.492000000000000");
            }
        }

        RelativeLayout.LayoutParams mParams_deposit = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // These new params replace the ones from the layout file, so back keeps only wrap-content
        // size and a start margin from UIUtils.dip2px(10), with no RelativeLayout rules.
        mParams_deposit.setMarginStart(UIUtils.dip2px(10));
        back.setLayoutParams(mParams_deposit);

        // Retry shows the loading view and hides the error view, then repeats both requests with
        // the current page; the merchants fetched again are appended to beanList, which this path
        // does not clear.
        retry.setOnClickListener((v) -> {
            loadingProgress.setVisibility(View.VISIBLE);
            networkError.setVisibility(View.GONE);
            getLeaseorder();
            if (MyApp.getInstance().getLatLng() != null) {
                getMerchants(10, page, String.valueOf(MyApp.getInstance().getLatLng().latitude), String.valueOf(MyApp.getInstance().getLatLng().longitude));
            } else {
                if (MyApp.getInstance().getGoogLatLng() != null) {
                    getMerchants(10, page, String.valueOf(MyApp.getInstance().getGoogLatLng().latitude), String.valueOf(MyApp.getInstance().getGoogLatLng().longitude));
                } else {
                    getMerchants(10, page, "13.749900000000000", "100.492000000000000");
                }
            }
        });
    }

    @Override
    protected void initData() {

        // Loads the order shown at the top of the screen.
        getLeaseorder();
    }

    /**
     * Requests one page of merchants near latitude and longitude; number (rows per page) and page
     * go out as headers, not query parameters. Accept-Language falls back to zh-CN when no
     * language is stored. RxLife delivers the result on the main thread, tied to this activity's
     * lifecycle. On success the rows are appended to beanList; success and failure both call
     * cancelRefresh.
     */
    private void getMerchants(int number, int page, String latitude, String longitude) {
        RxHttp.get(Api.MERCHANTS)
                .addHeader("version", SetUpUtil.getLocalVersion(this))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("show-number", String.valueOf(number))
                .addHeader("current-page-no", String.valueOf(page))
                .addHeader("latitude", latitude)
                .addHeader("longitude", longitude)
                .addHeader("Accept-Language", (PreferenceUtil.getString("language", "").isEmpty()) ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(BusinessBean.class)
                .timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    Log.e("TAG", "-----------商家列表到这里bean:" + bean.getData());
                    // The spinner is stopped first. After a refresh, beanList was already cleared,
                    // so it then holds only this page.
                    cancelRefresh();
                    // getMerchants() must not return null here, since ArrayList.addAll throws on a
                    // null collection.
                    beanList.addAll(bean.getData().getMerchants());
                    Log.e("TAG", "-------beanList:" + beanList.size());
                    adapder.notifyDataSetChanged();
                }, (throwable) -> {
                    Log.e("TAG", "----------商家列表错误:" + throwable);
                    // Failures also end the spinner, but only HTTP status errors give the user
                    // feedback; any other error is only logged.
                    cancelRefresh();
                    //在这里判断是自定义异常还是其他异常
                    if (throwable instanceof HttpStatusCodeException) {
                        //这里是自定义异常,需要强转
                        HttpStatusCodeException statusCodeException = (HttpStatusCodeException) throwable;
                        //获取完整请求结果
                        String responseBody = statusCodeException.getResult();
                        // The error body is parsed for the message and the server_time used below.
                        CodeBean codeBean = CodeBean.from(responseBody);
                        // On 401 the stored preferences are wiped with SPUtils.clear, the push
                        // alias is deleted with sequence 1, and jumpLogin leaves for the login
                        // flow.
                        if (statusCodeException.getStatusCode().equals("401")) {
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(this);
                            JPushInterface.deleteAlias(this, 1);
                            jumpLogin();
                        } else if (statusCodeException.getStatusCode().equals("403")) {
                            if (codeBean.getServer_time() > 0) {//服务器宕机 重启软件
                                // Confirming the dialog calls exit and then dismisses the dialog.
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
                                // A 403 without a positive server_time only shows the server's
                                // message.
                                showToast(codeBean.getMessage());
                            }
                        } else {
                            showToast(codeBean.getMessage());
                        }

                    }
                });
    }

    /**
     * Fetches the order whose id came in the launching Intent under id, and fills the detail views
     * by status. The stored token, after MyApp.replaceBlank, goes out as access-user-token. A
     * missing id extra makes the path end in "null" through string concatenation. Success hides
     * the loading and error views and shows srl; failure does the reverse, leaving the retry
     * button that calls this method again.
     */
    private void getLeaseorder() {

        Log.e("TAG", "-----------123321token:"+getIntent().getStringExtra("id"));
        RxHttp.get(Api.LEASEORDER + "/" + getIntent().getStringExtra("id"))
                .addHeader("version", SetUpUtil.getLocalVersion(this))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(DetailsActivity.this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                .addHeader("Accept-Language", (PreferenceUtil.getString("language", "").isEmpty()) ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(LeaseOrderBean.LeaseOederIdBean.class).timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    loadingProgress.setVisibility(View.GONE);
                    srl.setVisibility(View.VISIBLE);
                    networkError.setVisibility(View.GONE);
                    Log.e("TAG", "-----------123321:"+String.valueOf(bean));

                    // A status outside 1 to 4 matches no case, so only the three visibility
                    // changes above apply.
                    switch (bean.getData().getStatus()) {
                        case 1://租借中
                            // While the rental runs, the four summary rows are hidden and leaseLl2
                            // is shown in their place, with the live clock instead of the fixed
                            // duration in tv2.
                            leaseRl.setVisibility(View.GONE);
                            leaseR2.setVisibility(View.GONE);
                            leaseR3.setVisibility(View.GONE);
                            leaseR4.setVisibility(View.GONE);
                            leaseLl2.setVisibility(View.VISIBLE);
                            tv1.setText(getString(R.string.you_have_rented));
                            tv2.setVisibility(View.GONE);
                            ChargerTime.setVisibility(View.VISIBLE);
                            // differTime is the difference between the order's start time and the
                            // server time from the same response, which startTime treats as
                            // seconds. ceiling and deposit must be numeric strings, since
                            // Double.parseDouble throws otherwise.
                            startTime(DateTimeUtil.getTimeDifference(bean.getData().getStarttime(), bean.getData().getServer_time()).intValue(), bean.getData().getBillingunit(), bean.getData().getPer_price(), bean.getData().getFreetime(), Double.parseDouble(bean.getData().getCeiling()),bean.getData().getBillingtime(), Double.parseDouble(bean.getData().getDeposit()));
                            Log.e("TAG", "------------1111" + bean.getData().getStarttime() + "****" + DateTimeUtil.getTimestamp());
                            text1.setText(bean.getData().getOrder_no());
                            text2.setText(R.string.on_loan);
                            text2.setTextColor(Color.parseColor("#fbb03b"));
                            text4.setText(bean.getData().getLoan_merchant_name().toString());
                            // A null return merchant leaves text8 empty instead of calling
                            // toString on null.
                            text8.setText(bean.getData().getReturn_merchant_name() == null ? "" : bean.getData().getReturn_merchant_name().toString());
                            text6.setText(DateTimeUtil.getDateToString(bean.getData().getStarttime(), "yyyy-MM-dd HH:mm:ss"));
                            text11.setText(bean.getData().getPer_price());
                            text10.setText(DateTimeUtil.getDateToString(bean.getData().getEndtime(), "yyyy-MM-dd HH:mm:ss"));
                            // Billing unit 1 is labelled hours; every other value, including 2, is
                            // labelled minutes.
                            if (bean.getData().getBillingunit() == 1) {
                                text12.setText(getString(R.string.hour));
                            } else {
                                text12.setText(getString(R.string.minute));
                            }
                            text13.setText(bean.getData().getAccounting_rules());
                            Log.e("TAG", "------------11117");

                            // Return instructions come from the app's cached config in the app
                            // locale's language (zh, en or th); any other language shows the
                            // English text.
                            switch (LocalManageUtil.getAppLocale().getLanguage()) {
                                case "zh":
                                    text14.setText(MyApp.getInstance().getConfigBean().getText().getZhCN().getReturn_instructions());
                                    break;
                                case "en":
                                    text14.setText(MyApp.getInstance().getConfigBean().getText().getEnUS().getReturn_instructions());
                                    break;
                                case "th":
                                    text14.setText(MyApp.getInstance().getConfigBean().getText().getThTH().getReturn_instructions());
                                    break;
                                default:
                                    text14.setText(MyApp.getInstance().getConfigBean().getText().getEnUS().getReturn_instructions());
                                    break;
                            }
                            Log.e("TAG", "------------11118");

                            // With no coupon number, the coupon row and llReduction are hidden.
                            // With one, only leaseR3 is made visible, and llReduction keeps its
                            // current visibility.
                            if (bean.getData().getCoupons_no() == null) {
                                leaseR3.setVisibility(View.GONE);
                                llReduction.setVisibility(View.GONE);
                            } else {
                                Log.e("TAG", "------------11119");
                                tv6.setText(bean.getData().getCoupon_name().toString());
                                leaseR3.setVisibility(View.VISIBLE);
                                textCode.setText("(" + bean.getData().getCoupons_no() + ")");
                            }
                            Log.e("TAG", "------------11111111");

                            tv7.setText(bean.getData().getDiscountamount());
                            Log.e("TAG", "------------1111111222");

                            // A null real amount shows an empty string.
                            tv5.setText(bean.getData().getReal_amount() == null ? "" : bean.getData().getReal_amount().toString());
                            break;
                        case 2://已完成

                            // A finished order shows the four summary rows and a fixed duration in
                            // tv2 instead of the clock, and tv3 shows the server's amount as
                            // given.
                            leaseRl.setVisibility(View.VISIBLE);
                            leaseR2.setVisibility(View.VISIBLE);
                            leaseR3.setVisibility(View.VISIBLE);
                            leaseR4.setVisibility(View.VISIBLE);
                            leaseLl2.setVisibility(View.GONE);
                            Log.e("TAG", "-----------getBillingtime:" + DateTimeUtil.getDateToString(bean.getData().getBillingtime(), "HH:mm:ss"));
                            tv1.setText(getString(R.string.total_lease_duration));
                            tv2.setVisibility(View.VISIBLE);
                            ChargerTime.setVisibility(View.GONE);
                            // The start-to-end difference is formatted as seconds, so 3725 shows
                            // 01:02:05.
                            tv2.setText(FormatRunTime(DateTimeUtil.getTimeDifference(Long.valueOf(bean.getData().getStarttime()), Long.valueOf(bean.getData().getEndtime()))));
                            tv2.setVisibility(View.VISIBLE);
                            tv3.setText(bean.getData().getAmount());
                            text1.setText(bean.getData().getOrder_no());
                            text2.setText(R.string.Paid);
                            text2.setTextColor(Color.parseColor("#AAAAAA"));
                            text4.setText(bean.getData().getLoan_merchant_name().toString());
                            text8.setText(bean.getData().getReturn_merchant_name() == null ? "" : bean.getData().getReturn_merchant_name().toString());
                            text6.setText(DateTimeUtil.getDateToString(bean.getData().getStarttime(), "yyyy-MM-dd HH:mm:ss"));
                            text11.setText(bean.getData().getPer_price());
                            text10.setText(DateTimeUtil.getDateToString(bean.getData().getEndtime(), "yyyy-MM-dd HH:mm:ss"));
                            text13.setText(bean.getData().getAccounting_rules());
                            if (bean.getData().getBillingunit() == 1) {
                                text12.setText(getString(R.string.hour));
                            } else {
                                text12.setText(getString(R.string.minute));
                            }

                            switch (LocalManageUtil.getAppLocale().getLanguage()) {
                                case "zh":
                                    text14.setText(MyApp.getInstance().getConfigBean().getText().getZhCN().getReturn_instructions());
                                    break;
                                case "en":
                                    text14.setText(MyApp.getInstance().getConfigBean().getText().getEnUS().getReturn_instructions());
                                    break;
                                case "th":
                                    text14.setText(MyApp.getInstance().getConfigBean().getText().getThTH().getReturn_instructions());
                                    break;
                                default:
                                    text14.setText(MyApp.getInstance().getConfigBean().getText().getEnUS().getReturn_instructions());
                                    break;
                            }


                            if (bean.getData().getCoupons_no() == null) {
                                leaseR3.setVisibility(View.GONE);
                                llReduction.setVisibility(View.GONE);
                            } else {
                                tv6.setText(bean.getData().getCoupon_name().toString());
                                leaseR3.setVisibility(View.VISIBLE);
                                textCode.setText("(" + bean.getData().getCoupons_no() + ")");
                            }
                            tv7.setText(bean.getData().getDiscountamount());

                            tv5.setText(bean.getData().getReal_amount() == null ? "" : bean.getData().getReal_amount().toString());
                            break;
                        case 3://已逾期

                            // An overdue order uses the finished layout, but its total in tv3 adds
                            // cost_price.
                            leaseRl.setVisibility(View.VISIBLE);
                            leaseR2.setVisibility(View.VISIBLE);
                            leaseR3.setVisibility(View.VISIBLE);
                            leaseR4.setVisibility(View.VISIBLE);
                            leaseLl2.setVisibility(View.GONE);

                            tv1.setText(R.string.total_lease_duration);
                            tv2.setVisibility(View.VISIBLE);
                            ChargerTime.setVisibility(View.GONE);
                            tv2.setText(FormatRunTime(DateTimeUtil.getTimeDifference(Long.valueOf(bean.getData().getStarttime()), Long.valueOf(bean.getData().getEndtime()))));
                            // amount and cost_price are parsed as doubles and printed with two
                            // decimals: amount 10 and cost_price 2.5 give 12.50.
                            String deposit = String.format("%.02f", (Double.parseDouble(bean.getData().getAmount())) + (Double.parseDouble(bean.getData().getCost_price())));
                            tv3.setText(deposit);
                            text1.setText(bean.getData().getOrder_no());
                            text2.setText(R.string.overtime);
                            text2.setTextColor(Color.parseColor("#AAAAAA"));
                            text4.setText(bean.getData().getLoan_merchant_name().toString());
                            text8.setText(bean.getData().getReturn_merchant_name() == null ? "" : bean.getData().getReturn_merchant_name().toString());
                            text6.setText(DateTimeUtil.getDateToString(bean.getData().getStarttime(), "yyyy-MM-dd HH:mm:ss"));
                            text11.setText(bean.getData().getPer_price());
                            text10.setText(DateTimeUtil.getDateToString(bean.getData().getEndtime(), "yyyy-MM-dd HH:mm:ss"));
                            text13.setText(bean.getData().getAccounting_rules());
                            if (bean.getData().getBillingunit() == 1) {
                                text12.setText(getString(R.string.hour));
                            } else {
                                text12.setText(getString(R.string.minute));
                            }

                            switch (LocalManageUtil.getAppLocale().getLanguage()) {
                                case "zh":
                                    text14.setText(MyApp.getInstance().getConfigBean().getText().getZhCN().getReturn_instructions());
                                    break;
                                case "en":
                                    text14.setText(MyApp.getInstance().getConfigBean().getText().getEnUS().getReturn_instructions());
                                    break;
                                case "th":
                                    text14.setText(MyApp.getInstance().getConfigBean().getText().getThTH().getReturn_instructions());
                                    break;
                                default:
                                    text14.setText(MyApp.getInstance().getConfigBean().getText().getEnUS().getReturn_instructions());
                                    break;
                            }


                            if (bean.getData().getCoupons_no() == null) {
                                leaseR3.setVisibility(View.GONE);
                                llReduction.setVisibility(View.GONE);
                            } else {
                                tv6.setText(bean.getData().getCoupon_name().toString());
                                leaseR3.setVisibility(View.VISIBLE);
                                textCode.setText("(" + bean.getData().getCoupons_no() + ")");
                            }

                            Log.e("TAG", "------------33333333");
                            // The real amount gets the same cost_price addition; when it is null
                            // the field is empty and cost_price is not parsed.
                            tv5.setText(bean.getData().getReal_amount() == null ? "" : String.format("%.02f", (Double.parseDouble(bean.getData().getReal_amount())) + (Double.parseDouble(bean.getData().getCost_price()))));
                            break;
                        case 4://异常
                            Log.e("TAG", "-------------44444: " + String.valueOf(bean));
                            // An abnormal order is shown like one in progress, with the live clock
                            // and running fee, but labelled abnormal in the same highlight colour
                            // as status 1.
                            leaseRl.setVisibility(View.GONE);
                            leaseR2.setVisibility(View.GONE);
                            leaseR3.setVisibility(View.GONE);
                            leaseR4.setVisibility(View.GONE);
                            leaseLl2.setVisibility(View.VISIBLE);
                            tv1.setText(getString(R.string.you_have_rented));
                            tv2.setVisibility(View.GONE);
                            ChargerTime.setVisibility(View.VISIBLE);
                            // On a reload this call moves the base and replaces the tick listener,
                            // so the clock restarts from the new server difference.
                            startTime(DateTimeUtil.getTimeDifference(bean.getData().getStarttime(), bean.getData().getServer_time()).intValue(), bean.getData().getBillingunit(), bean.getData().getPer_price(), bean.getData().getFreetime(), Double.parseDouble(bean.getData().getCeiling()),bean.getData().getBillingtime(), Double.parseDouble(bean.getData().getDeposit()));
                            Log.e("TAG", "------------1111" + bean.getData().getStarttime() + "****" + DateTimeUtil.getTimestamp());
                            text1.setText(bean.getData().getOrder_no());
                            text2.setText(R.string.abnormal);
                            text2.setTextColor(Color.parseColor("#fbb03b"));
                            text4.setText(bean.getData().getLoan_merchant_name().toString());
                            text8.setText(bean.getData().getReturn_merchant_name() == null ? "" : bean.getData().getReturn_merchant_name().toString());
                            text6.setText(DateTimeUtil.getDateToString(bean.getData().getStarttime(), "yyyy-MM-dd HH:mm:ss"));
                            text11.setText(bean.getData().getPer_price());
                            text10.setText(DateTimeUtil.getDateToString(bean.getData().getEndtime(), "yyyy-MM-dd HH:mm:ss"));
                            if (bean.getData().getBillingunit() == 1) {
                                text12.setText(getString(R.string.hour));
                            } else {
                                text12.setText(getString(R.string.minute));
                            }
                            text13.setText(bean.getData().getAccounting_rules());
                            Log.e("TAG", "------------11117");

                            switch (LocalManageUtil.getAppLocale().getLanguage()) {
                                case "zh":
                                    text14.setText(MyApp.getInstance().getConfigBean().getText().getZhCN().getReturn_instructions());
                                    break;
                                case "en":
                                    text14.setText(MyApp.getInstance().getConfigBean().getText().getEnUS().getReturn_instructions());
                                    break;
                                case "th":
                                    text14.setText(MyApp.getInstance().getConfigBean().getText().getThTH().getReturn_instructions());
                                    break;
                                default:
                                    text14.setText(MyApp.getInstance().getConfigBean().getText().getEnUS().getReturn_instructions());
                                    break;
                            }
                            Log.e("TAG", "------------11118");

                            if (bean.getData().getCoupons_no() == null) {
                                leaseR3.setVisibility(View.GONE);
                                llReduction.setVisibility(View.GONE);
                            } else {
                                Log.e("TAG", "------------11119");
                                tv6.setText(bean.getData().getCoupon_name().toString());
                                leaseR3.setVisibility(View.VISIBLE);
                                textCode.setText("(" + bean.getData().getCoupons_no() + ")");
                            }
                            Log.e("TAG", "------------11111111");

                            tv7.setText(bean.getData().getDiscountamount());
                            Log.e("TAG", "------------1111111222");

                            tv5.setText(bean.getData().getReal_amount() == null ? "" : bean.getData().getReal_amount().toString());
                            break;
                    }
                    Log.e("TAG", "-------------订单详情: "+String.valueOf(bean));
                }, (throwable) -> {
                    // Any failure, not only an HTTP status error, switches to the error view.
                    loadingProgress.setVisibility(View.GONE);
                    srl.setVisibility(View.GONE);
                    networkError.setVisibility(View.VISIBLE);
                    Log.e("TAG", "-------------订单详情失败: "+throwable);
                    //在这里判断是自定义异常还是其他异常
                    if (throwable instanceof HttpStatusCodeException) {
                        //这里是自定义异常,需要强转
                        HttpStatusCodeException statusCodeException = (HttpStatusCodeException) throwable;
                        //获取完整请求结果
                        String responseBody = statusCodeException.getResult();
                        CodeBean codeBean = CodeBean.from(responseBody);
                            // The codes are handled as in getMerchants, with 403 checked before
                            // 401; the order does not matter because a status matches only one of
                            // them.
                            if (statusCodeException.getStatusCode().equals("403")) {
                            if (codeBean.getServer_time() > 0) {//服务器宕机 重启软件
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
                        } else if (statusCodeException.getStatusCode().equals("401")) {
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(this);
                            JPushInterface.deleteAlias(this, 1);
                            jumpLogin();
                        } else {
                            showToast(codeBean.getMessage());
                        }
                    }
                });
    }
    /**
     * Formats a count of seconds as HH:MM:SS. Hours do not wrap at 24, so 90061 gives 25:01:01,
     * and negative input gives 00:00:00.
     */
    public static String FormatRunTime(long time){
        if (time < 0){
            return "00:00:00";
        }
        long hour = time / 3600 ;
        long minute = time % 3600 / 60 ;
        long second = time % 60 ;
        return unitTimeFormat(hour)+":"+unitTimeFormat(minute)+":"+unitTimeFormat(second);
    }
    /**
     * %02d pads to two digits but never truncates, so 125 hours print as 125.
     */
    private static String unitTimeFormat(long time){
        return String.format("%02d",time);
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Ends both the refresh and load-more states on the layout from the last callback. It is
     * called only from getMerchants, so a pull-to-refresh ends when the merchant request returns,
     * whatever the order request does.
     */
    private void cancelRefresh() {
        if (refreshlayout != null) {
            refreshlayout.finishRefresh();
            refreshlayout.finishLoadMore();
        }
    }

    //刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Keeping the layout lets cancelRefresh stop this refresh once the merchant request
        // returns.
        this.refreshlayout = refreshlayout;
        page = 0;
        // Clearing and notifying before the request empties the list at once, so the first page
        // replaces the old rows instead of being appended to them.
        beanList.clear();
        adapder.notifyDataSetChanged();
        // Posted so the scroll runs after the RecyclerView has handled the data change.
        detailsRv.post(new Runnable() {
            @Override
            public void run() {
                detailsRv.scrollToPosition(0);
            }
        });
        // The order and the first merchant page are both fetched again; an order in progress
        // restarts its clock through startTime.
        getLeaseorder();
        if (MyApp.getInstance().getLatLng() != null) {
            getMerchants(10, page, String.valueOf(MyApp.getInstance().getLatLng().latitude), String.valueOf(MyApp.getInstance().getLatLng().longitude));
        } else {
            if (MyApp.getInstance().getGoogLatLng() != null) {
                getMerchants(10, page, String.valueOf(MyApp.getInstance().getGoogLatLng().latitude), String.valueOf(MyApp.getInstance().getGoogLatLng().longitude));
            } else {
                getMerchants(10, page, "13.749900000000000", "100.492000000000000");
            }
        }
    }

    //加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        this.refreshlayout = refreshlayout;
        // page advances before the request, so the call asks for the next page; initView turns
        // load more off on srl.
        page++;
        if (MyApp.getInstance().getLatLng() != null) {
            getMerchants(10, page, String.valueOf(MyApp.getInstance().getLatLng().latitude), String.valueOf(MyApp.getInstance().getLatLng().longitude));
        } else {
            if (MyApp.getInstance().getGoogLatLng() != null) {
                getMerchants(10, page, String.valueOf(MyApp.getInstance().getGoogLatLng().latitude), String.valueOf(MyApp.getInstance().getGoogLatLng().longitude));
            } else {
                Log.e("TAG", "-----------商家列表到这里" + page);
                getMerchants(10, page, "13.749900000000000", "100.492000000000000");
            }
        }
    }
}
