/*
 * Shows and edits the signed-in user's account details: avatar, nickname, mobile number, email, a
 * link to the password screen and logout. initView fills the rows from MyApp's cached user bean,
 * and a stored "Login method" value hides the number and password rows. Nickname and email edits
 * go through TipDialog and the mobile number through the popup built by setTemplatePopupwindow;
 * every save is a RxHttp PUT to Api.USER_1 with the same header set, and a 403 carrying
 * server_time, a 401 or any other error is handled the same way each time. The avatar path runs
 * chooseHeadImage, then camera or gallery, then cropImage, then onActivityResult's TO_CROP branch,
 * which shrinks the image, writes it to a cache file and passes it to setImg to upload. iconPath
 * and cameraPath are shared by these steps, so the camera or album opener must set them before any
 * crop.
 */
package com.cw.hichange.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.bean.PictureBean;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.dialog.TipDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.CountDownTimerUtils;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.PermissionsChecker;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.ScreenUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.cw.hichange.utils.TextUtil;
import com.cw.hichange.utils.YoBoUtils;
import com.cw.hichange.weight.CircleImageView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.zyyoona7.wheel.WheelView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;
import rxhttp.wrapper.param.RxHttpJsonParam;

/**
 * Screen for viewing and changing account fields; the views below are bound by ButterKnife, and
 * their clicks reach onViewClicked.
 */
public class MyInformationActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.my_head)
    CircleImageView myHead;
    @BindView(R.id.my_name_tv)
    TextView myNameTv;
    @BindView(R.id.my_name)
    RelativeLayout myName;
    @BindView(R.id.my_number_tv)
    TextView myNumberTv;
    @BindView(R.id.my_number)
    RelativeLayout myNumber;
    @BindView(R.id.my_mailbox_tv)
    TextView myMailboxTv;
    @BindView(R.id.my_mailbox)
    RelativeLayout myMailbox;
    @BindView(R.id.my_password)
    RelativeLayout myPassword;
    @BindView(R.id.my_logout)
    TextView myLogout;
    @BindView(R.id.navigate_placeholder)
    View navigatePlaceholder;
    /**
     * Dialog for the nickname or email edit that is open now; putUser dismisses it after a
     * successful save.
     */
    private TipDialog tipDialog;

    /**
     * Resizes the bottom placeholder view so content clears the navigation bar only when the bar
     * overlaps the window, checked again after every layout change of the decor view.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getWindow().getDecorView()
                .addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop,
                                            oldRight,
                                            oldBottom) -> {
                    // Receives the part of the window that is not covered by system bars; its
                    // bottom edge is compared with the decor view's bottom below.
                    Rect r = new Rect();
                    MyInformationActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                    // Example: a decor bottom of 2000 with a visible frame bottom of 2000 gives a
                    // difference of 0, so the placeholder collapses to 0. A visible bottom of 1880
                    // gives -120, so the placeholder takes the navigation bar height. The first
                    // layout, where oldBottom is still 0, always takes the else branch.
                    if (bottom != 0 && oldBottom != 0 && (r.bottom - bottom) >= 0) {
                        ViewGroup.LayoutParams params = navigatePlaceholder.getLayoutParams();
                        params.height = 0;
                        // Layout params are written back only when the height really differs,
                        // which avoids requesting another layout that would run this listener
                        // again with nothing to change.
                        if (navigatePlaceholder.getHeight() != params.height) navigatePlaceholder.setLayoutParams(params);
                    } else {
                        ViewGroup.LayoutParams params = navigatePlaceholder.getLayoutParams();
                        params.height = ScreenUtils.getNavigationBarHeight(MyInformationActivity.this);
                        if (navigatePlaceholder.getHeight() != params.height) navigatePlaceholder.setLayoutParams(params);
                    }
                });
    }

    /**
     * 打开系统相机拍照
     */
    private void turnOnYourCellPhoneCamera() {
        // Both URIs are set here because the later crop step reads cameraPath and writes its
        // result to iconPath. From API 24 up the files are exposed through FileProvider under the
        // authority package name + ".fileprovider", which must match a provider the app registers;
        // older versions pass plain file URIs.
        dir = this.getExternalFilesDir("user_img");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            iconPath = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", new File(dir, TEMP_FILE_NAME));
            cameraPath = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", new File(dir, "camera_pic.jpg"));
        } else {
            iconPath = Uri.fromFile(new File(dir, TEMP_FILE_NAME));
            cameraPath = Uri.fromFile(new File(dir, "camera_pic.jpg"));
        }
        // EXTRA_OUTPUT makes the camera save the full-size photo to cameraPath instead of
        // returning a thumbnail; the TAKE_PHOTO branch of onActivityResult then crops that file.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPath);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, TAKE_PHOTO);//跳转到系统相机拍照;
    }

    /**
     * Dims or restores the whole activity window by changing its alpha; each popup sets 0.5 when
     * it opens and its dismiss listener sets it back to 1.0.
     */
    private static void setAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams win = activity.getWindow().getAttributes();
        win.alpha = alpha;
        activity.getWindow().setAttributes(win);
    }

    /**
     * Static flag that is reset to false in initView and set to true once a cropped avatar has
     * been shown.
     */
    private static boolean whetherImg;
    /**
     * Holds only the camera permission; it is checked before the camera opens and requested with
     * code 1000.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA};
    /**
     * App-specific external folder "user_img" that holds the camera photo and the crop output;
     * each opener resolves it again.
     */
    private File dir;

    /**
     * 调用第三方图库，选择一张图片
     */
    private void opencellphonealbum() {
        // The same two URIs as for the camera are prepared, because cropImage writes to iconPath
        // and grants access on cameraPath even when the source image comes from the gallery.
        dir = this.getExternalFilesDir("user_img");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            iconPath = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(dir, TEMP_FILE_NAME));
            cameraPath = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(dir, "camera_pic.jpg"));
        } else {
            iconPath = Uri.fromFile(new File(dir, TEMP_FILE_NAME));
            cameraPath = Uri.fromFile(new File(dir, "camera_pic.jpg"));
        }

        // The picked image comes back as data.getData() in the CHOSE_FROM_ALBUM branch of
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, CHOSE_FROM_ALBUM);
    }

    /**
     * Avatar source chooser; dismissPopupWindow closes it.
     */
    private PopupWindow popupWindow;
    private int screenWidth;
    private int screenHeight;
    /**
     * Popup used to edit the mobile number, created anew each time setTemplatePopupwindow runs.
     */
    private PopupWindow popupWindow1;
    /**
     * Filled in initData with the display label (index 1) of each country code entry.
     */
    ArrayList arrayList = new ArrayList<String>();
    /**
     * Country code wheel opened from the spinner inside the edit popup.
     */
    private PopupWindow popupWindow2;
    /**
     * Country code value sent to the server for the code request and the number change; it is
     * replaced by entry 0 when the popup opens and by the wheel pick on confirm.
     */
    private String spinnerText = "86";
    /**
     * Last confirmed wheel position, kept so the wheel reopens on the same entry.
     */
    private int selectedCountryIndex = 0;
    /**
     * Timer started on the "get code" button after a code is sent; it is cancelled and cleared
     * when a request fails.
     */
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Sign-in options built in initView and used only at logout, to build the client whose signOut
     * ends a Google session.
     */
    GoogleSignInOptions gso;
    GoogleSignInClient mGoogleSignInClient;

    @Override
    protected void initView() {
        // Requests the email scope in addition to the defaults; the client built from these
        // options at logout signs out under the same configuration.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        setBlackStatusBar(false);
        Log.e("TAG", "********NAME:" + SPUtils.get(MyInformationActivity.this, "Login method", ""));
        Log.e("TAG", "********NAME2:" + SPUtils.get(MyInformationActivity.this, "Login method", "").toString().isEmpty());
        // A non-empty "Login method" preference marks a third-party login, so the mobile number
        // and password rows are hidden and only avatar, name and email are filled.
        if (!SPUtils.get(MyInformationActivity.this, "Login method", "").toString().isEmpty()) {
            myNumber.setVisibility(View.GONE);
            myPassword.setVisibility(View.GONE);
            Glide.with(MyInformationActivity.this).load(MyApp.getInstance().getUserBeanData().getPicture()).into(myHead);
            if (MyApp.getInstance().getUserBeanData().getName() != null) {
                myNameTv.setText(MyApp.getInstance().getUserBeanData().getName().toString());
            }
            if (MyApp.getInstance().getUserBeanData().getEmail() != null) {
                myMailboxTv.setText(MyApp.getInstance().getUserBeanData().getEmail().toString());
            }
        } else {
            // Password or phone login: both rows are shown and the mobile number is filled too,
            // each text field only when its value is non-null.
            if (MyApp.getInstance().getUserBeanData() != null) {
                myNumber.setVisibility(View.VISIBLE);
                myPassword.setVisibility(View.VISIBLE);

                Glide.with(MyInformationActivity.this).load(MyApp.getInstance().getUserBeanData().getPicture()).into(myHead);
                if (MyApp.getInstance().getUserBeanData().getName() != null) {
                    myNameTv.setText(MyApp.getInstance().getUserBeanData().getName().toString());
                }
                if (MyApp.getInstance().getUserBeanData().getMobile() != null) {
                    myNumberTv.setText(MyApp.getInstance().getUserBeanData().getMobile().toString());
                }
                if (MyApp.getInstance().getUserBeanData().getEmail() != null) {
                    myMailboxTv.setText(MyApp.getInstance().getUserBeanData().getEmail().toString());
                }
            }
        }
        // Screen size in pixels is stored for onActivityResult, which passes the shorter side to
        // cropImage.
        whetherImg = false;
        permissionsChecker = new PermissionsChecker(this);
        DisplayMetrics metric = getResources().getDisplayMetrics();
        screenWidth = metric.widthPixels;     // 屏幕宽度（像素）
        screenHeight = metric.heightPixels;   // 屏幕高度（像素）
        initTitle();
    }

    private void initTitle() {
        title.setText(getString(R.string.account_information));
        title.setTextColor(getResources().getColorStateList(R.color.backgroundWhite));
        title.setTextSize(16);
    }

    @Override
    protected void initData() {
        // Each country_code entry is a list read at index 0 for the value sent to the server and
        // at index 1 for the label shown; only the labels are collected here.
        if (MyApp.getInstance().getConfigBean() != null) {
            if (MyApp.getInstance().getConfigBean().getCountry_code() != null) {
                for (int i = 0; i < MyApp.getInstance().getConfigBean().getCountry_code().size(); i++) {
                    arrayList.add(MyApp.getInstance().getConfigBean().getCountry_code().get(i).get(1));
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_information;
    }

    /**
     * Builds a focusable popup from popupwindow_temolate whose visible rows and input limits
     * depend on the title text. The title is compared with localized strings, so the mode follows
     * the text shown. In the code shown it is opened only from the mobile number row, with
     * template_view as the anchor for the country wheel.
     */
    private void setTemplatePopupwindow(View template_view, String titleText) {
        View template_name = LayoutInflater.from(MyInformationActivity.this).inflate(
                R.layout.popupwindow_temolate, null);
        popupWindow1 = new PopupWindow(template_name, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow1.setContentView(template_name);
        TextView know = template_name
                .findViewById(R.id.tv_know);
        TextView copy = template_name
                .findViewById(R.id.tv_copy);
        TextView tv_code = template_name
                .findViewById(R.id.tv_code);
        TextView text1 = template_name
                .findViewById(R.id.text1);
        RelativeLayout rl0 = template_name
                .findViewById(R.id.rl0);
        RelativeLayout rl1 = template_name
                .findViewById(R.id.rl1);
        RelativeLayout rl2 = template_name
                .findViewById(R.id.rl2);
        TextView spinner = template_name
                .findViewById(R.id.spinner);
        EditText et1 = template_name
                .findViewById(R.id.et1);
        EditText et2 = template_name
                .findViewById(R.id.et2);
        EditText et3 = template_name
                .findViewById(R.id.et3);
        // Without a country code list the defaults stay. Label and server value both come from
        // entry 0 so they stay in step.
        if (MyApp.getInstance().getConfigBean().getCountry_code() != null) {
            spinner.setText(MyApp.getInstance().getConfigBean().getCountry_code().get(0).get(1));
            spinnerText = MyApp.getInstance().getConfigBean().getCountry_code().get(0).get(0);
        }
        // When YoBoUtils.isCanUse rejects the given title, the layout's own text1 value stays and
        // decides the mode below.
        if (YoBoUtils.isCanUse(titleText)) {
            text1.setText(titleText);
        }
        // Nickname and email modes keep only the middle field et2 (up to 11 and 32 characters).
        // Mobile mode hides the middle row and limits et1 to 11 digits and the code field et3 to 8
        // digits.
        if (text1.getText().toString().equals(getString(R.string.Modify_nickname))) {
            rl0.setVisibility(View.GONE);
            rl2.setVisibility(View.GONE);
            et2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else if (text1.getText().toString().equals(getString(R.string.modify_mobile_number))) {
            Log.e("TAG", "---------****SSS:" + text1.getText().toString().equals(getString(R.string.modify_mobile_number)));
            rl1.setVisibility(View.GONE);
            et1.setInputType(InputType.TYPE_CLASS_NUMBER);
            et1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            et3.setInputType(InputType.TYPE_CLASS_NUMBER);
            et3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        } else if (text1.getText().toString().equals(getString(R.string.Modify_mailbox))) {
            rl0.setVisibility(View.GONE);
            rl2.setVisibility(View.GONE);
            et2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        }
        // Opens the country wheel; passing the spinner lets the wheel's confirm update this label
        // as well as spinnerText.
        spinner.setOnClickListener(view -> showPopupWindow(template_view, spinner));
        know.setOnClickListener(view -> popupWindow1.dismiss());
        // Requests a code for whatever is in et1 at the moment of the click, with the country code
        // currently in spinnerText.
        tv_code.setOnClickListener(view -> {
            Log.e("TAG", "-------点击了获取验证码");
            getValdateCode(tv_code, et1.getText().toString());
        });
        // Confirm button: the same title comparison as above picks which field is validated and
        // which request is sent.
        copy.setOnClickListener(view -> {
            if (text1.getText().toString().equals(getString(R.string.Modify_nickname))) {
                if (et2.getText() != null) {
                    if (!et2.getText().toString().isEmpty()) {
                        putUser("name", et2.getText().toString());
                    } else {
                        Toast.makeText(this, R.string.Please_enter_a_nickname, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, R.string.Please_enter_a_nickname, Toast.LENGTH_LONG).show();
                }
            } else if (text1.getText().toString().equals(getString(R.string.modify_mobile_number))) {
                // Both the number and the code must be non-empty before anything is sent; each
                // missing value shows its own toast.
                if (et1.getText().toString().isEmpty()) {
                    showToast(getString(R.string.input_your_phone));
                } else if (et3.getText().toString().isEmpty()) {
                    showToast(getString(R.string.input_verification_code));
                } else {
                    LoadingDialog.showDialogForLoading(this);
                    // The number change is sent here rather than through putUser because it needs
                    // three form fields at once (number, country code value and code), while
                    // putUser sends a single key.
                    RxHttp.putJson(Api.USER_1)
                            .addHeader("version", SetUpUtil.getLocalVersion(this)).addHeader("os", "android")
                            .addHeader("os-version", Build.VERSION.RELEASE)
                            .addHeader("model", Build.MODEL).addHeader("udid", Installation.getDeviceId(this))
                            .addHeader("sign", MyApp.getSign(this))
                            .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                            .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(MyInformationActivity.this, "token", ""))))
                            .addHeader("content-type", "application/x-www-form-urlencoded")
                            .add("mobile_phone_number", et1.getText().toString())
                            .add("country_code", spinnerText)
                            .add("valdate_code", et3.getText().toString())
                            .asString()
                            .timeout(30, TimeUnit.SECONDS)
                            .as(RxLife.asOnMain(this))
                            .subscribe(response -> {
                                // On success the shown number comes from et1 and the popup closes;
                                // the dismiss listener then restores window alpha.
                                LoadingDialog.cancelDialogForLoading();
                                Log.e("TAG", "-------------pop成功" + response);
                                showToast(getString(R.string.modification_succeeded));
                                myNumberTv.setText(et1.getText().toString());
                                popupWindow1.dismiss();
                            }, throwable -> {
                                LoadingDialog.cancelDialogForLoading();
                                Log.e("TAG", "-------------失败成功pop" + throwable);
                                // Only HTTP status errors get a response. A 403 whose body has a
                                // positive server_time opens RestartDialog, whose confirm calls
                                // exit(). A 401 clears stored preferences, deletes the push alias
                                // with sequence 1 and goes to login. Any other status shows the
                                // server message. Timeouts and network errors only close the
                                // loading dialog and log.
                                if (throwable instanceof HttpStatusCodeException) {
                                    HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                                    String exResponse = exception.getResult();
                                    final CodeBean codeBean = CodeBean.from(exResponse);
                                    if (exception.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                                        final RestartDialog dialog = new RestartDialog(this);
                                        dialog.show();
                                        dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                            @Override
                                            public void doConfirm() {
                                                exit();
                                                dialog.dismiss();
                                            }
                                        });
                                    } else if (exception.getStatusCode().equals("401")) {
                                        showToast(getResources().getString(R.string.login_failure));
                                        SPUtils.clear(MyInformationActivity.this);
                                        JPushInterface.deleteAlias(MyInformationActivity.this, 1);
                                        jumpLogin();
                                    } else {
                                        Log.e("TAG", "-------------失败成功pop" + codeBean);
                                        showToast(codeBean.getMessage());
                                    }
                                }
                            });
                }

            } else if (text1.getText().toString().equals(getString(R.string.Modify_mailbox))) {
                // In email mode the popup closes after the click whether or not the input passed,
                // so a rejected address has to be typed again in a new popup.
                Log.e("TAG", "-------点击了3");
                if (et2.getText().toString().isEmpty()) {
                    showToast(getString(R.string.Please_enter_email));
                } else if (!TextUtil.isEmail(et2.getText().toString())) {
                    showToast(getString(R.string.Mailbox_format_error));
                } else {
                    putUser("email", et2.getText().toString());
                }
                popupWindow1.dismiss();
            }
        });

        // Focusable and outside-touchable, so a tap outside closes the popup; the dismiss listener
        // then restores the dimmed window.
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.showAtLocation(template_name, Gravity.CENTER, 0, 0);
        popupWindow1.setOnDismissListener(() -> {
            setAlpha(1.0f, MyInformationActivity.this);
        });
        setAlpha(0.5f, this);
    }

    /**
     * Shows the country code wheel at the bottom of the screen. language_tv confirms the selection
     * and language_iv closes the wheel without changing anything.
     */
    private void showPopupWindow(View view, TextView spinner) {
        View template_name1 = getLayoutInflater().inflate(R.layout.popupwindow_language, null);
        popupWindow2 = new PopupWindow(template_name1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WheelView wheelview = template_name1
                .findViewById(R.id.wheelview);
        ImageView language_iv = template_name1
                .findViewById(R.id.language_iv);
        TextView language_tv = template_name1
                .findViewById(R.id.language_tv);
        TextView text1 = template_name1
                .findViewById(R.id.text1);
        text1.setText(getString(R.string.Select_country_code));
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.language_iv:
                    popupWindow2.dismiss();
                    break;
                case R.id.language_tv:
                    Log.e("TAG", "--------" + wheelview.getSelectedItemData());
                    Log.e("TAG", "--------" + wheelview.getSelectedItemPosition());
                    // The wheel position indexes country_code directly, because the wheel data
                    // below is built in the same order from the same list. Example: position 2
                    // stores index 2, sets spinnerText to country_code[2][0] and shows
                    // country_code[2][1] on the spinner.
                    selectedCountryIndex = wheelview.getSelectedItemPosition();
                    if (MyApp.getInstance().getConfigBean().getCountry_code() != null) {
                        spinnerText = MyApp.getInstance().getConfigBean().getCountry_code().get(wheelview.getSelectedItemPosition()).get(0);
                        spinner.setText(wheelview.getSelectedItemData().toString());
                    }

                    popupWindow2.dismiss();
                    break;
                default:
                    break;
            }
        };
        wheelview.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScroll(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                // 滚动停止后才允许确认
                if (state == WheelView.SCROLL_STATE_IDLE) {
                    language_tv.setEnabled(true);
                } else {
                    language_tv.setEnabled(false);
                }
            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {
            }
        });
        language_iv.setOnClickListener(listener);
        language_tv.setOnClickListener(listener);
        // The data is rebuilt from the config each time; with no config or no country codes the
        // wheel stays empty.
        List<Object> data = new ArrayList<Object>(1);
        if (MyApp.getInstance().getConfigBean() != null) {
            if (MyApp.getInstance().getConfigBean().getCountry_code() != null) {
                for (int i = 0; i < MyApp.getInstance().getConfigBean().getCountry_code().size(); i++) {
                    data.add(MyApp.getInstance().getConfigBean().getCountry_code().get(i).get(1));
                }
            }
        }
        wheelview.setData(data);
        wheelview.setTextSize(14, true);
        wheelview.setDrawSelectedRect(true);
        wheelview.setSelectedRectColorRes(R.color.wheel_background);
        wheelview.setNormalItemTextColorRes(R.color.wheel_text);
        wheelview.setSelectedItemTextColorRes(R.color.all_black);
        wheelview.setLineSpacing(15, true);
        wheelview.setCyclic(false);
        // Restores the last confirmed position so the wheel does not jump back to the first entry
        // on reopening.
        wheelview.setSelectedItemPosition(selectedCountryIndex);
        wheelview.setVisibleItems(5);

        popupWindow2.setFocusable(true);
        // An empty ColorDrawable gives the popup a background, which PopupWindow needs on older
        // platform versions so that outside touches and Back dismiss it.
        popupWindow2.setBackgroundDrawable(new ColorDrawable());
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Asks the server to send a code to the given number with scenario
     * "change_mobile_phone_number". Unlike the edit requests it sends no access-user-token header.
     * The button passed in gets the countdown once the request succeeds.
     */
    private void getValdateCode(final TextView view, String phone) {
        LoadingDialog.showDialogForLoading(this);
        RxHttp.postJson(Api.VALDATECODE)
                .addHeader("version", SetUpUtil.getLocalVersion(this)).addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL).addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(MyInformationActivity.this))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .add("mobile_phone_number", phone)
                .add("country_code", spinnerText)
                .add("scenario", "change_mobile_phone_number")
                .asString()
                .timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    // The timer is created with the button, 60000 ms and a 1000 ms step; a new
                    // instance is made for each successful request.
                    countDownTimerUtils = new CountDownTimerUtils(view, 60000, 1000, false);
                    countDownTimerUtils.start();
                    LoadingDialog.cancelDialogForLoading();
                    showToast(getString(R.string.Verification_code_sent));
                    Log.e("TAG", "-------1" + response);
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingDialog.cancelDialogForLoading();
                        if (throwable instanceof HttpStatusCodeException) {
                            HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                            String exResponse = exception.getResult();
                            final CodeBean codeBean = CodeBean.from(exResponse);
                            // The same 403 restart check as the other handlers; any other status,
                            // 401 included, only shows the server message here.
                            if (exception.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                                final RestartDialog dialog = new RestartDialog(MyInformationActivity.this);
                                dialog.show();
                                dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                        exit();
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                Log.e("TAG", "-------3" + codeBean.getMessage());
                                showToast(codeBean.getMessage());
                            }
                        }

                        // After any failure a running timer is stopped, its onFinish is called
                        // directly so its end behavior runs now, and the reference is cleared so
                        // the next success creates a fresh one.
                        if (countDownTimerUtils != null) {
                            countDownTimerUtils.cancel();
                            countDownTimerUtils.onFinish();
                            countDownTimerUtils = null;
                        }
                        Log.e("TAG", "-------2" + throwable);

                    }
                });
    }

    private void putUser(String key, String value) {
        LoadingDialog.showDialogForLoading(MyInformationActivity.this);
        RxHttp.putJson(Api.USER_1)
                .addHeader("version", SetUpUtil.getLocalVersion(MyInformationActivity.this)).addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL).addHeader("udid", Installation.getDeviceId(MyInformationActivity.this))
                .addHeader("sign", MyApp.getSign(MyInformationActivity.this))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(MyInformationActivity.this, "token", ""))))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .add(key, value)
                .asString()
                .timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(MyInformationActivity.this))
                .subscribe(response -> {
                    LoadingDialog.cancelDialogForLoading();
                    Log.e("TAG", "-------------pop成功" + response);
                    showToast(getString(R.string.modification_succeeded));
                    if (key.equals("name")) {
                        myNameTv.setText(value);
                    } else {
                        myMailboxTv.setText(value);
                    }
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                    if (popupWindow1 != null) {
                        popupWindow1.dismiss();
                    }
                }, throwable -> {
                    LoadingDialog.cancelDialogForLoading();
                    Log.e("TAG", "-------------失败成功pop" + throwable);
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                        String exResponse = exception.getResult();
                        final CodeBean codeBean = CodeBean.from(exResponse);
                        if (exception.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                            final RestartDialog dialog = new RestartDialog(MyInformationActivity.this);
                            dialog.show();
                            dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    exit();
                                    dialog.dismiss();
                                }
                            });
                        } else if (exception.getStatusCode().equals("401")) {
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(MyInformationActivity.this);
                            JPushInterface.deleteAlias(MyInformationActivity.this, 1);
                            jumpLogin();
                            finish();
                        } else {
                            showToast(codeBean.getMessage());
                        }
                    }
                });
    }

    /**
     * ButterKnife dispatch for the row clicks: back, avatar, nickname, number, email, logout and
     * password.
     */
    @OnClick({R.id.back, R.id.my_head, R.id.my_name, R.id.my_number, R.id.my_mailbox, R.id.my_logout, R.id.my_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.my_head:
                chooseHeadImage(view);
                break;
            case R.id.my_name:
                // The dialog starts with the current nickname. The callback rejects an unchanged
                // name first, then an empty one, and otherwise sends the new name.
                tipDialog = new TipDialog(this, getString(R.string.Modify_nickname), myNameTv.getText().toString(), editText -> {
                    if (editText.getText().toString().equals(myNameTv.getText().toString())) {
                        showToast(getString(R.string.new_nickname));
                    } else {
                        if (editText.getText() != null) {
                            if (!editText.getText().toString().isEmpty()) {
                                putUser("name", editText.getText().toString());
                            } else {
                                Toast.makeText(MyInformationActivity.this, R.string.Please_enter_a_nickname, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(MyInformationActivity.this, R.string.Please_enter_a_nickname, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                tipDialog.show();
                break;
            case R.id.my_number:
                setTemplatePopupwindow(view, getString(R.string.modify_mobile_number));
                break;
            case R.id.my_mailbox:
                // Checks run in order: empty, then email format, then unchanged from the shown
                // address; only a new, well-formed address reaches putUser.
                tipDialog = new TipDialog(this, getString(R.string.Modify_mailbox), myMailboxTv.getText().toString(), editText -> {
                    if (editText.getText().toString().isEmpty()) {
                        showToast(getString(R.string.Please_enter_email));
                    } else if (!TextUtil.isEmail(editText.getText().toString())) {
                        showToast(getString(R.string.Mailbox_format_error));
                    } else if (editText.getText().toString().equals(myMailboxTv.getText().toString())) {
                        showToast(getString(R.string.new_email));
                    } else {
                        putUser("email", editText.getText().toString());
                    }
                });
                tipDialog.show();
                break;
            case R.id.my_password:
                // Request code 200. onActivityResult finishes this screen whenever any result code
                // of 200 comes back, whatever the request was.
                Intent intent = new Intent(MyInformationActivity.this, ChangePasswordActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.my_logout:
                // Logout runs only when the stored isLogin flag is true; otherwise a fixed
                // not-logged-in toast is shown.
                if ((Boolean) SPUtils.get(MyInformationActivity.this, "isLogin", false)
                        && MyApp.replaceBlank(String.valueOf(SPUtils.get(MyInformationActivity.this, "token", ""))) != null) {
                    Log.e("TAG", "-------退出token");
                    LoadingDialog.showDialogForLoading(this);
                    // Logout is a DELETE with the trimmed token appended to the login path, so the
                    // token travels in the URL instead of the access-user-token header.
                    RxHttp.deleteJson(Api.LOGIN + "/" + MyApp.replaceBlank(String.valueOf(SPUtils.get(MyInformationActivity.this, "token", ""))))
                            .addHeader("version", SetUpUtil.getLocalVersion(MyInformationActivity.this)).addHeader("os", "android")
                            .addHeader("os-version", Build.VERSION.RELEASE)
                            .addHeader("model", Build.MODEL).addHeader("udid", Installation.getDeviceId(MyInformationActivity.this))
                            .addHeader("sign", MyApp.getSign(MyInformationActivity.this))
                            .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                            .addHeader("content-type", "application/x-www-form-urlencoded")
                            .asString()
                            .timeout(30, TimeUnit.SECONDS)
                            .as(RxLife.asOnMain(this))
                            .subscribe(response -> {
                                LoadingDialog.cancelDialogForLoading();
                                // After the server accepts the logout, a Google login also signs
                                // out the Google client. Local cleanup then runs in onComplete
                                // whether or not that task succeeded. Any other login method
                                // cleans up right away.
                                if (SPUtils.get(MyInformationActivity.this, "Login method", "") != null) {
                                    if (SPUtils.get(MyInformationActivity.this, "Login method", "").toString().equals("google")) {
                                        Log.e("TAG", "-------退出登录google:" + SPUtils.get(MyInformationActivity.this, "Login method", "").toString());

                                        mGoogleSignInClient = GoogleSignIn.getClient(MyInformationActivity.this, gso);
                                        // 设置登出
                                        mGoogleSignInClient.signOut()
                                                .addOnCompleteListener(MyInformationActivity.this, new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<Void> task) {
                                                        // The cleanup order is the same in all three
                                                        // branches: clear stored preferences (token and
                                                        // login method included), delete the push alias,
                                                        // toast, open login, then finish this screen.
                                                        SPUtils.clear(MyInformationActivity.this);
                                                        JPushInterface.deleteAlias(MyInformationActivity.this, 1);
                                                        showToast(getString(R.string.Log_out_successfully));
                                                        jumpLogin();
                                                        finish();
                                                    }
                                                });
                                    } else {
                                        SPUtils.clear(MyInformationActivity.this);
                                        Log.e("TAG", "-------退出登录" + response);
                                        JPushInterface.deleteAlias(MyInformationActivity.this, 1);
                                        showToast(getString(R.string.Log_out_successfully));
                                        jumpLogin();
                                        finish();
                                    }
                                } else {
                                    SPUtils.clear(MyInformationActivity.this);
                                    Log.e("TAG", "-------退出登录" + response);
                                    JPushInterface.deleteAlias(MyInformationActivity.this, 1);
                                    showToast(getString(R.string.Log_out_successfully));
                                    jumpLogin();
                                    finish();
                                }
                            }, throwable -> {
                                // The same error handling as for the code request: restart dialog
                                // on a 403 with server_time, otherwise the server message; nothing
                                // is cleared locally when logout fails.
                                LoadingDialog.cancelDialogForLoading();
                                if (throwable instanceof HttpStatusCodeException) {
                                    HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                                    String exResponse = exception.getResult();
                                    final CodeBean codeBean = CodeBean.from(exResponse);
                                    if (exception.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                                        final RestartDialog dialog = new RestartDialog(MyInformationActivity.this);
                                        dialog.show();
                                        dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                            @Override
                                            public void doConfirm() {
                                                exit();
                                                dialog.dismiss();
                                            }
                                        });
                                    } else {
                                        showToast(codeBean.getMessage());
                                    }
                                }
                            });
                } else {
                    showToast("您还未登陆，请先登陆");
                }
                break;
        }
    }

    /**
     * Bottom popup offering camera, gallery or cancel. A touch on the outer layout consumes the
     * event and closes it, and the window is dimmed while it is shown.
     */
    private void chooseHeadImage(View view) {
        View template_name = getLayoutInflater().inflate(R.layout.popupwindow_picture_select, null);
        popupWindow = new PopupWindow(template_name, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout photograph = template_name
                .findViewById(R.id.photograph);
        RelativeLayout album = template_name
                .findViewById(R.id.album);
        RelativeLayout cancel = template_name
                .findViewById(R.id.cancel);
        RelativeLayout rl_popup_window = template_name
                .findViewById(R.id.rl_popup_window);
        rl_popup_window.setOnTouchListener((v, event) -> {
            dismissPopupWindow();
            return true;
        });
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.album:
                    opencellphonealbum();
                    break;
                case R.id.photograph:
                    // From API 23 the camera permission is checked at runtime; when it is missing
                    // it is requested with code 1000 and the camera opens from
                    // onRequestPermissionsResult instead of here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // 检查相机权限，缺少时动态申请
                        if (permissionsChecker.lacksPermissions(PERMISSIONS)) {
                            requestPermissions(PERMISSIONS, 1000);
                        } else {
                            turnOnYourCellPhoneCamera();
                        }

                    } else {
                        turnOnYourCellPhoneCamera();
                    }
                    break;
                case R.id.cancel:
                    dismissPopupWindow();
                    break;
                default:
                    break;
            }
            // Runs after every branch, so the chooser closes whichever option was tapped while the
            // camera, gallery or permission request goes ahead.
            dismissPopupWindow();
        };

        photograph.setOnClickListener(listener);
        album.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(() -> {
            setAlpha(1.0f, MyInformationActivity.this);
        });
        setAlpha(0.5f, this);
    }

    private PermissionsChecker permissionsChecker;

    /**
     * Decides from permissionsChecker's fresh check rather than grantResults. A refused camera
     * permission shows the head_album_permissions dialog; a granted one opens the camera.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // 请求拍照权限，
            case 1000:
                if (permissionsChecker.lacksPermissions(PERMISSIONS)) {
                    showDialog(getString(R.string.head_album_permissions));
                } else {
                    turnOnYourCellPhoneCamera();
                }
                break;
            case 1100:
                if (permissionsChecker.lacksPermissions(PERMISSIONS[1])) {
                    showDialog(getString(R.string.head_album_permissions));
                } else {
                    opencellphonealbum();
                }
                break;
        }

    }

    /**
     * Crop output target (TEMP_FILE_NAME in the user_img folder); TO_CROP reads the final image
     * back from this URI.
     */
    private Uri iconPath;
    /**
     * Camera output target; it is cropped after TAKE_PHOTO and also granted to crop apps on API 24
     * and above.
     */
    private Uri cameraPath;
    private static final String TEMP_FILE_NAME = "temp_touXiang.jpg";
    /**
     * Request codes for the three result branches in onActivityResult; they must stay distinct
     * from each other and from 200, which the password screen uses.
     */
    private static final int CHOSE_FROM_ALBUM = 3;//从相册选择图片
    private static final int TAKE_PHOTO = 4;//拍照
    private static final int TO_CROP = 5;//拍照或从相册选择后进入裁剪程序

    /**
     * 根据图片的uri获得Bitmap对象
     *
     * @param uri
     * @return
     */
    public Bitmap getBitmapFormUri(Uri uri) throws FileNotFoundException, IOException {
        InputStream input = this.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.RGB_565;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // Bounds of -1 mean the stream could not be decoded as an image, so null is returned and
        // the caller's compress throws.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0)
            be = 1;
        //比例压缩
        Bitmap bitmap = null;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;//optional
        input = this.getContentResolver().openInputStream(uri);
        bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return compressImage(bitmap);//再进行质量压缩
    }

    /**
     * 质量压缩
     *
     * @param bitmap
     * @return
     */
    public Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Example: 150 KB at quality 100 enters the loop and is encoded at 100 again, and options
        // becomes 90. The next pass encodes at 90; if that gives 95 KB, the check 95 > 100 fails
        // and the loop ends with the quality-90 data.
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
            if (options <= 0) {
                break;
            }
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return newBitmap;
    }

    /**
     * Decodes the whole image at full size without sampling, and returns null when the URI cannot
     * be opened.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver()
                    .openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 裁切图片
     */
    private void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        // Uses the crop action that many gallery and camera apps handle. With return-data false
        // the result is not sent back in the intent; it is written as JPEG to iconPath through the
        // "output" extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //输出图片宽度
        intent.putExtra("outputX", 750);
        //输出图片高度
        intent.putExtra("outputY", 750);
        // Scale lets the crop app enlarge a smaller selection to the requested output size.
        intent.putExtra("scale", true);
        intent.putExtra("output", iconPath);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // From API 24 the crop app gets URI permission flags on the intent and explicit grants
        // through addurlPram, so it can read the source and write to iconPath.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            addurlPram(this, intent, cameraPath, iconPath);
        }
        // The given request code comes back in onActivityResult; both callers pass TO_CROP.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Grants read and write on both URIs to every package whose activity can handle the crop
     * intent, since it is not known in advance which app the user will choose. In the gallery path
     * the granted source is cameraPath, not the picked image.
     */
    private void addurlPram(MyInformationActivity mContext, Intent intent, Uri cameraUri, Uri desUri) {
        List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            mContext.grantUriPermission(packageName, cameraUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.grantUriPermission(packageName, desUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * Closes the avatar chooser; it relies on popupWindow having been created by chooseHeadImage.
     */
    private void dismissPopupWindow() {
        popupWindow.dismiss();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled result returns before anything else, so a cancelled camera or crop leaves
        // the current avatar and super.onActivityResult is not called.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // A result code of 200 closes this screen, whatever the request code.
        if (resultCode == 200) {
            finish();
            return;
        }
        switch (requestCode) {
            case TAKE_PHOTO:
                // 拍照后进入裁剪
                if (screenHeight > screenWidth) {
                    cropImage(cameraPath, screenWidth, screenWidth, TO_CROP);
                } else {
                    cropImage(cameraPath, screenHeight, screenHeight, TO_CROP);
                }
                break;

            case CHOSE_FROM_ALBUM:
                if (screenHeight > screenWidth) {
                    // The gallery's picked image is the crop source, read from the result intent.
                    cropImage(data.getData(), screenWidth, screenWidth, TO_CROP);
                } else {
                    cropImage(data.getData(), screenHeight, screenHeight, TO_CROP);
                }
                break;
            case TO_CROP:
                //获取剪切后的图片进行展示并上传
                File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                Bitmap bitmap = null;
                try {
                    // The crop output is downsampled and quality-compressed, then written to the
                    // file at JPEG quality 80 before upload.
                    bitmap = getBitmapFormUri(iconPath);
                    BufferedOutputStream baos = new BufferedOutputStream(new FileOutputStream(file));
                    // 把图片压缩写入文件
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                    baos.flush();
                    // 不要忘记关闭流
                    baos.close();
                    // Starts the upload; it is reached only when decoding and writing succeeded,
                    // because any exception skips to the catch.
                    setImg(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The avatar is shown locally before the upload finishes; after a failure above,
                // bitmap can still be null here.
                myHead.setImageBitmap(bitmap);
                whetherImg = true;
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads in two requests: a multipart POST of the file as "picture" to Api.PICTURE, parsed
     * into PictureBean, then a PUT of the returned URL as the user's "picture" field. The second
     * request starts only after the first succeeds, and its success is only logged.
     */
    private void setImg(File file) {
        Log.e("TAG", "---------imgUrl");
        RxHttp.postForm(Api.PICTURE)
                .addHeader("version", SetUpUtil.getLocalVersion(MyInformationActivity.this)).addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL).addHeader("udid", Installation.getDeviceId(MyInformationActivity.this))
                .addHeader("sign", MyApp.getSign(MyInformationActivity.this))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(MyInformationActivity.this, "token", ""))))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .addFile("picture", file)
                .asClass(PictureBean.class)
                .timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(MyInformationActivity.this))
                .subscribe(pictureBean -> {
                    Log.e("TAG", "-------------成功" + pictureBean);
                    Log.e("TAG", "---------user_token");
                    RxHttp.putJson(Api.USER_1)
                            .addHeader("version", SetUpUtil.getLocalVersion(MyInformationActivity.this)).addHeader("os", "android")
                            .addHeader("os-version", Build.VERSION.RELEASE)
                            .addHeader("model", Build.MODEL).addHeader("udid", Installation.getDeviceId(MyInformationActivity.this))
                            .addHeader("sign", MyApp.getSign(MyInformationActivity.this))
                            .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                            .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(MyInformationActivity.this, "token", ""))))
                            .addHeader("content-type", "application/x-www-form-urlencoded")
                            .add("picture", pictureBean.getData().getUrl())
                            .asString()
                            .timeout(30, TimeUnit.SECONDS)
                            .as(RxLife.asOnMain(MyInformationActivity.this))
                            .subscribe(response -> {
                                Log.e("TAG", "-------------成功2" + response);

                            }, throwable -> {
                                // Errors from the second request handle only the 403 restart and
                                // 401 logout cases; other statuses are just logged.
                                if (throwable instanceof HttpStatusCodeException) {
                                    HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                                    String exResponse = exception.getResult();
                                    final CodeBean codeBean = CodeBean.from(exResponse);
                                    if (exception.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                                        final RestartDialog dialog = new RestartDialog(MyInformationActivity.this);
                                        dialog.show();
                                        dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                            @Override
                                            public void doConfirm() {
                                                exit();
                                                dialog.dismiss();
                                            }
                                        });
                                    } else if (exception.getStatusCode().equals("401")) {
                                        showToast(getResources().getString(R.string.login_failure));
                                        SPUtils.clear(MyInformationActivity.this);
                                        JPushInterface.deleteAlias(MyInformationActivity.this, 1);
                                        jumpLogin();
                                    }
                                }
                                Log.e("TAG", "-------------失败2" + throwable);
                            });
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the upload itself follow the usual pattern: restart dialog
                        // on a 403 with server_time, login reset on 401, otherwise the server
                        // message.
                        if (throwable instanceof HttpStatusCodeException) {
                            HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                            String exResponse = exception.getResult();
                            final CodeBean codeBean = CodeBean.from(exResponse);
                            if (exception.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                                final RestartDialog dialog = new RestartDialog(MyInformationActivity.this);
                                dialog.show();
                                dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                        exit();
                                        dialog.dismiss();
                                    }
                                });
                            } else if (exception.getStatusCode().equals("401")) {
                                showToast(getResources().getString(R.string.login_failure));
                                SPUtils.clear(MyInformationActivity.this);
                                JPushInterface.deleteAlias(MyInformationActivity.this, 1);
                                jumpLogin();

                            } else {
                                Log.e("TAG", "-------------失败成功pop" + codeBean);
                                showToast(codeBean.getMessage());
                            }
                        }
                        Log.e("TAG", "-------------失败" + throwable);
                    }
                });
    }

}
