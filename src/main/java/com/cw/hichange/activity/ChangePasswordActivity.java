/*
 * Lets a signed-in user change their password, and offers a way to the forgot-password screen.
 * initView limits what can be typed into the three password fields. The confirm click checks them
 * in a fixed order and only then calls putUser, which sends a PUT request with device and session
 * headers. On success, or on a 401 reply, SPUtils is cleared, the push alias is removed, the login
 * screen opens, and the activity finishes with result code 200; onActivityResult passes the same
 * code on when the forgot-password screen returns it.
 */
package com.cw.hichange.activity;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.title)
    TextView title;
    /**
     * Field for the old password; forgetPasseordEt1 holds the new password and forgetPasseordEt2
     * its repeat, as the checks in onViewClicked and the body fields in putUser show.
     */
    @BindView(R.id.forget_passeord_et0)
    EditText forgetPasseordEt0;
    @BindView(R.id.changer_rl0)
    RelativeLayout rl0;
    @BindView(R.id.forget_passeord_et1)
    EditText forgetPasseordEt1;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.forget_passeord_et2)
    EditText forgetPasseordEt2;
    @BindView(R.id.rl2)
    RelativeLayout rl2;
    @BindView(R.id.confirm_revision_password)
    TextView confirmRevisionPassword;
    @BindView(R.id.confirm_forget_password)
    TextView confirmForgetPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
        setBlackStatusBar(false);
        initTitle();
        //筛选16位数
        forgetPasseordEt0.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Each field is capped at 16 characters, and the key listener accepts only ASCII letters,
        // digits and the symbols ?!@#$%*-+._ as typed input.
        forgetPasseordEt0.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        forgetPasseordEt0.setKeyListener(DigitsKeyListener.getInstance("0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM?!@#$%*-+._"));
        forgetPasseordEt1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        forgetPasseordEt1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        forgetPasseordEt1.setKeyListener(DigitsKeyListener.getInstance("0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM?!@#$%*-+._"));
        forgetPasseordEt2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        forgetPasseordEt2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        forgetPasseordEt2.setKeyListener(DigitsKeyListener.getInstance("0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM?!@#$%*-+._"));

    }

    private void initTitle() {
        title.setText(getResources().getString(R.string.change_password));
        title.setTextColor(getResources().getColorStateList(R.color.backgroundWhite));
        title.setTextSize(16);

    }

    /**
     * Handles the three bound clicks. Confirm checks the old, new and repeated password for
     * emptiness in that order and stops at the first empty one with a toast. It then requires the
     * repeat to equal the new password exactly: new "abc123" with repeat "abc124" shows the
     * mismatch toast and sends nothing. Only when every check passes does putUser run.
     */
    @OnClick({R.id.back, R.id.confirm_revision_password, R.id.confirm_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm_revision_password:
                //提交修改
                if (forgetPasseordEt0.getText().toString().isEmpty()) {
                    showToast(getString(R.string.input_old_password));
                } else if (forgetPasseordEt1.getText().toString().isEmpty()) {
                    showToast(getString(R.string.input_new_password));
                } else if (forgetPasseordEt2.getText().toString().isEmpty()) {
                    showToast(getString(R.string.input_to_new_password));
                } else if (!forgetPasseordEt2.getText().toString().equals(forgetPasseordEt1.getText().toString())) {
                    showToast(getString(R.string.Different_passwords));
                } else {
                    // 提交
                    putUser();
                }

                break;
            case R.id.confirm_forget_password:
                //忘记密码
                Intent intent = new Intent(this, ForgetPasswordActivity.class);
                // Request code 200 is not checked on return; onActivityResult looks only at the
                // result code.
                startActivityForResult(intent, 200);
                break;

        }

    }

    /**
     * 修改参数
     */
    private void putUser() {
        // The loading dialog stays up until a callback cancels it, so both the success and failure
        // branches call cancelDialogForLoading first.
        LoadingDialog.showDialogForLoading(this);
        // Every request carries the app version, OS name and release, device model, a device id
        // and a sign value taken from the app helpers.
        RxHttpJsonParam rxHttpJsonParam = RxHttp.putJson(Api.USER_1)
                .addHeader("version", SetUpUtil.getLocalVersion(this))
                .addHeader("os", "android")
                .addHeader("os-version", android.os.Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(this));
        // Falls back to zh-CN when no language preference is stored; otherwise the stored value is
        // sent as Accept-Language.
        String language = PreferenceUtil.getString("language", "");
        if (language.isEmpty()) {
            language = "zh-CN";
        } else {
            language = PreferenceUtil.getString("language", "");
        }
        // The stored token, passed through MyApp.replaceBlank, is sent as access-user-token, and
        // the three fields go in the body as old_password, password and re_password.
        rxHttpJsonParam.addHeader("Accept-Language",language)
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .add("old_password", forgetPasseordEt0.getText().toString())
                .add("password", forgetPasseordEt1.getText().toString())
                .add("re_password", forgetPasseordEt2.getText().toString())
                .asString()
                //主线程回调并绑定生命周期
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    //请求成功
                    LoadingDialog.cancelDialogForLoading();

                    Log.e("TAG", "-------------pop成功" + s);
                    Toast.makeText(ChangePasswordActivity.this, getString(R.string.modification_succeeded), Toast.LENGTH_LONG).show();
                    //清除配置
                    SPUtils.clear(ChangePasswordActivity.this);
                    // Clearing SPUtils and deleting the alias with sequence 1 ends the local
                    // session before the login screen opens; result 200 tells the caller the user
                    // was signed out.
                    JPushInterface.deleteAlias(ChangePasswordActivity.this, 1);
                    jumpLogin();
                    setResult(200);
                    finish();


                }, e -> {
                    //请求失败
                    LoadingDialog.cancelDialogForLoading();

                    Log.e("TAG", "-------------失败成功pop" + e);
                    // HTTP status errors get the server's message or a dialog; any other failure
                    // shows the network error.
                    if (e instanceof HttpStatusCodeException) {
                        HttpStatusCodeException error = (HttpStatusCodeException) e;
                        String json = error.getResult();
                        CodeBean codeBean = CodeBean.from(json);
                        // A 403 counts as a restart case only when the body parsed by CodeBean has
                        // a positive server_time; any other 403 falls through to the
                        // server-message branch.
                        if ((error.getStatusCode()).equals("403") && codeBean.getServer_time()>0) {
                            //403 且带服务器时间时提示重启
                            RestartDialog dialog = new RestartDialog(ChangePasswordActivity.this);
                            dialog.show();
                            dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    // Confirming the dialog calls the base class exit() and then
                                    // dismisses the dialog.
                                    exit();
                                    dialog.dismiss();
                                }

                            });
                        } else if ((error.getStatusCode()).equals("401")) {
                            // A 401 takes the same sign-out path as a successful change, but shows
                            // a login-failure toast.
                            showToast(getResources().getString(R.string.login_failure));
                            //清除配置
                            SPUtils.clear(ChangePasswordActivity.this);
                            JPushInterface.deleteAlias(ChangePasswordActivity.this, 1);
                            jumpLogin();
                            setResult(200);
                            finish();
                        } else {
                            // Any other status code shows the message field from the server's
                            // error body.
                            showToast(codeBean.getMessage());
                        }

                    } else {
                        // Failures that carry no HTTP status, such as a lost connection, get the
                        // generic network error toast.
                        showToast(getString(R.string.network_error));
                    }

                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 200 from the forgot-password screen is passed on to this activity's caller, and
        // this screen closes too, so both return together.
        if (resultCode == 200) {
            setResult(200);
            finish();
        }
    }

}
