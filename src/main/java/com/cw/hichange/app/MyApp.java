/*
 * Sets up the process at start and holds app-wide state. onCreate installs the crash handler,
 * preferences, screen size, push, payment, sharing, social and crash-report SDKs, and the HTTP
 * client. getInstance then exposes the instance whose fields carry session data such as the user,
 * token, location and config objects. Static helpers build and read the signed strings used with
 * requests, round numbers, format run times and list installed map apps. Locale is applied in
 * attachBaseContext and again on configuration changes.
 */
package com.cw.hichange.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.model.MyLocationStyle;
import com.ccpp.pgw.sdk.android.core.PGWSDK;
import com.ccpp.pgw.sdk.android.enums.APIEnvironment;
import com.cw.hichange.activity.StartActivity;
import com.cw.hichange.bean.BannerViewBean;
import com.cw.hichange.bean.ConfigBean;
import com.cw.hichange.bean.CooperationBean;
import com.cw.hichange.bean.LoginBean;
import com.cw.hichange.bean.UserBean;
import com.cw.hichange.config.DepositField;
import com.cw.hichange.utils.Base64Utils;
import com.cw.hichange.utils.DateTimeUtil;
import com.cw.hichange.utils.DesEcbUtil;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.LocalManageUtil;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

public class MyApp  extends Application{
    private static MyApp instance;

    /**
     * Screen width and height in pixels, assigned in onCreate from the display metrics at start.
     */
    public static int mWidth;

    public static int mHeight;

    MyLocationStyle myLocationStyle;

    private String country_code;

    private UserBean.UserBeanData userBeanData;

    private com.amap.api.maps.model.LatLng latLng;

    private com.google.android.gms.maps.model.LatLng googLatLng;

    private CooperationBean.DataBean cooperationBean;

    private BannerViewBean.DataBean bannerViewBean;

    private ConfigBean.DataBean configBean;

    /**
     * Only stored and returned here; getSign reads its time offset from preferences instead.
     */
    private Long timeDifference;

    private String access_user_token;

    private boolean signIn;

    private static  String [] VERIFY_HOST_NAME_ARRAY = {};


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocalManageUtil.setLocal(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.init(() -> {
// 发生崩溃捕获，跳转启动页并结束当前进程
            Intent intent = new Intent(MyApp.this, StartActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
        });
        // PreferenceUtil must be ready before getUserBeanData or setUserBeanData is used. instance
        // is assigned only here, so getInstance returns null until onCreate runs.
        PreferenceUtil.init(this);
        instance = this;
//获取屏幕大小
        mWidth = getResources().getDisplayMetrics().widthPixels;
        mHeight = getResources().getDisplayMetrics().heightPixels;

        MultiDex.install(this);
         myLocationStyle = new MyLocationStyle();

        //是否开启debug模式 true开启  false关闭
        JPushInterface.setDebugMode(false);
        //初始化
        JPushInterface.init(this);

        //初始化支付环境
        PGWSDK.builder(this)
                .setMerchantID("YOUR_MERCHANT_ID")//(Must) 设置MerchantID 该项为必选项。
                .setAPIEnvironment(APIEnvironment.PRODUCTION) //(Optional) 设置正式环境
                .init();

        //分享初始化
        MobSDK.init(this);

        //初始化微信APPId
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).registerApp("YOUR_WECHAT_APP_ID");
        initTwitter();

        //注册
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);


//自定义配置okhttp
        RxHttp.init(getDefaultOkHttpClient());

    }

    /**
     * Returns the installed packages whose names contain one of four map-app package ids, in the
     * order the package manager lists them. With none installed, or a null package list, the
     * result is empty; each package's name and label are logged on the way.
     */
    public static List<PackageInfo> isAvilible(Context context, String str) {
//获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
//获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<PackageInfo> list = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;

                Log.e("TAG", "-----------packName" + packName + "-----------Name" + packageInfos.get(i).applicationInfo.loadLabel(context.getPackageManager()).toString());


                Log.e("TAG", "-----------Name" + packName);
                if (
                        packageInfos.get(i).packageName.contains("com.autonavi.minimap")//高德
                                || packageInfos.get(i).packageName.contains("com.baidu.BaiduMap")//百度
                                || packageInfos.get(i).packageName.contains("com.tencent.map")//腾讯
                                || packageInfos.get(i).packageName.contains("com.google.android.apps.maps")//谷歌

                  ) {
                    list.add(packageInfos.get(i));
                }

            }
        }
        return list;
    }


    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    private static String getProcessName(int pid) {
        // /proc/<pid>/cmdline holds the command line with NUL separators, so readLine returns it
        // in one piece, and trim strips the trailing NULs because it removes every character up to
        // U+0020. Any read failure is printed and ends in null.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds the SDK config with debug logging and debug mode on, then initializes the SDK; this
     * is called from onCreate.
     */
    private void initTwitter() {
        TwitterConfig config = new TwitterConfig.Builder(this)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET"))
                .debug(true)
                .build();
        Twitter.initialize(config);

    }

    /**
     * Rounds half up to scale decimal places via BigDecimal. Going through Double.toString keeps
     * the digits as printed, so 2.675 at scale 2 gives 2.68 rather than the 2.67 its binary value
     * would give. A null counts as 0.0, and a negative scale throws IllegalArgumentException.
     */
    public static double round(Double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b;
        if (v == null) {
            b = new BigDecimal("0.0");
        } else {
            b = new BigDecimal(Double.toString(v));
        }
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public String getAccess_user_token() {
        return access_user_token;

    }

    /**
     * Turns seconds into hh:mm:ss: 3725 gives 1, 2 and 5, shown as "01:02:05". Negative input
     * gives "00:00:00", and hours are not capped, so 360000 seconds shows as "100:00:00".
     */
    public static String FormatRunTime(long runTime) {

        if (runTime < 0) {
            return "00:00:00";
        } else {
            long hh = runTime / 3600;
            long mm = (runTime % 3600) / 60;
            long ss = runTime % 60;
            return unitTimeFormat(hh) + ":" + unitTimeFormat(mm) + ":" + unitTimeFormat(ss);
        }
    }

    private static String unitTimeFormat(long time) {
        return String.format("%02d", time);
    }

    public void setAccess_user_token(String access_user_token) {
        this.access_user_token = access_user_token;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public com.amap.api.maps.model.LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(com.amap.api.maps.model.LatLng latLng) {
        this.latLng = latLng;
    }

    public com.google.android.gms.maps.model.LatLng getGoogLatLng() {
        return googLatLng;
    }

    public void setGoogLatLng(com.google.android.gms.maps.model.LatLng googLatLng) {
        this.googLatLng = googLatLng;
    }

    public static MyApp getInstance() {
        return instance;
    }


    /**
     * Returns the cached user if there is one; otherwise it parses the JSON saved under the class
     * name in preferences, and returns null when nothing is saved. The parsed object is not
     * cached, so each call parses again until setUserBeanData runs.
     */
    public UserBean.UserBeanData getUserBeanData() {
        if (userBeanData != null)
            return userBeanData;
        String userStr = PreferenceUtil.getString(UserBean.UserBeanData.class.getName(), null);
        if (TextUtils.isEmpty(userStr))
            return null;

        return new Gson().fromJson(userStr, UserBean.UserBeanData.class);
    }

    /**
     * Keeps the user in memory and writes it as JSON under the same key that getUserBeanData
     * reads; passing null clears the field and writes null under that key.
     */
    public void setUserBeanData(UserBean.UserBeanData userBeanData) {
        this.userBeanData = userBeanData;
        if (this.userBeanData != null)
            PreferenceUtil.commitString(UserBean.UserBeanData.class.getName(), new Gson().toJson(this.userBeanData));
        else
            PreferenceUtil.commitString(UserBean.UserBeanData.class.getName(), null);
    }


    public CooperationBean.DataBean getCooperationBean() {
        return cooperationBean;
    }

    public void setCooperationBean(CooperationBean.DataBean cooperationBean) {
        this.cooperationBean = cooperationBean;
    }

    public ConfigBean.DataBean getConfigBean() {
        return configBean;
    }

    public void setConfigBean(ConfigBean.DataBean configBean) {
        this.configBean = configBean;
    }

    public BannerViewBean.DataBean getBannerViewBean() {
        return bannerViewBean;
    }

    public void setBannerViewBean(BannerViewBean.DataBean bannerViewBean) {
        this.bannerViewBean = bannerViewBean;
    }

    public Long getTimeDifference() {
        return timeDifference;
    }

    public void setTimeDifference(Long timeDifference) {
        this.timeDifference = timeDifference;
    }

    public boolean isSignIn() {
        return signIn;
    }

    public void setSignIn(boolean signIn) {
        this.signIn = signIn;
    }

    /**
     * Builds a JSON object with the device id and a timestamp, and returns it encoded by
     * DesEcbUtil with DepositField.KEY. Any exception, such as a non-numeric offset, is printed
     * and yields null.
     */
    public static String getSign(Context mContext) {
        Log.e("TAG", "-----------systemTime1：");
        try {

            Log.e("TAG", "-----------systemTime2：");
            JSONObject jsonObject = new JSONObject();

            Log.e("TAG", "-----------systemTime3：");

            jsonObject.put("udid", Installation.getDeviceId(mContext));
            Log.e("TAG", "-----------systemTime4：");
            long systemTime = Long.valueOf(DateTimeUtil.getTimestamp());

            Log.e("TAG", "-----------systemTime5：" + SPUtils.get(mContext, "ConfigBean", ""));

            // A non-empty "ConfigBean" preference is read as a number added to the device
            // timestamp: a timestamp of 1000 and a stored -5 send time 995. With the preference
            // empty, the device timestamp is sent unchanged.
            if (!SPUtils.get(mContext, "ConfigBean", "").toString().equals("")) {
                long adjustedTime = systemTime + Long.valueOf(String.valueOf(SPUtils.get(mContext, "ConfigBean", "")));
                jsonObject.put("time", adjustedTime);
                Log.e("TAG", "-----------systemTime444：" + adjustedTime);
            } else {
                Log.e("TAG", "-----------systemTime333：");
                jsonObject.put("time", systemTime);
            }
            String aaa = DepositField.KEY;
            Log.e("TAG", "-----------systemTime777：");
            String de = DesEcbUtil.encode(aaa, jsonObject.toString().getBytes());
            return de;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The base context is passed through LocalManageUtil.setLocal before being attached, so
     * resources resolve through the context it returns.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocalManageUtil.setLocal(base));
        LocalManageUtil.setLocal(base);
    }


    /**
     * Decodes a server response with DepositField.KEY, reads it as a LoginBean and builds a JSON
     * object of the user token and its expiry time. That object is encoded with the same key and
     * then Base64, and the result is returned. A decode failure or a null bean lands in the catch
     * and returns null.
     */
    public static String setSign(String result) {
        try {


            Gson gson = new Gson();
            String jsos = DesEcbUtil.decodeValue(DepositField.KEY, result);
            LoginBean bean = gson.fromJson(jsos, LoginBean.class);
            JSONObject jsonObject = new JSONObject();
            Log.e("TAG", "-------udid：");
            Log.e("TAG", "-------bean：" + bean.toString());
            jsonObject.put("access_user_token", bean.getUser_token());

            jsonObject.put("time", bean.getUser_token_expire_time());

            String key = DepositField.KEY;
            String address = DesEcbUtil.encode(key, jsonObject.toString().getBytes());
            address = Base64Utils.encodeToString(DesEcbUtil.encode(key, jsonObject.toString().getBytes()));
            return address;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes every tab, line break and other whitespace: "a b\tc\n" becomes "abc", and null gives
     * an empty string. The \s* branch also matches empty spots, which replaceAll replaces with
     * nothing, so those matches change nothing.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Sets a connect timeout of 30 seconds and read and write timeouts of 80 seconds each for the
     * client passed to RxHttp.init in onCreate.
     */
    private static OkHttpClient getDefaultOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)//连接超时
                .readTimeout(80, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS)
                .build();
    }

}
