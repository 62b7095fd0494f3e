package com.cw.hichange.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cw.hichange.R;
import com.cw.hichange.activity.LoginActivity;
import com.cw.hichange.activity.StartActivity;
import com.cw.hichange.utils.LocalManageUtil;
import com.cw.hichange.utils.StatusBarUtil;
import com.cw.hichange.web.WebPayActivity;

/**
 * Base of the app's screens: sets the layout, binds the views, then runs initData() and
 * initView() (in that order: views may use what initData prepared).
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalManageUtil.setLocal(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData();
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** Restarts the app from StartActivity in a fresh task and ends this process. */
    public void exit() {
        Intent intent = new Intent(this, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** Back to the sign-in screen (the session is gone); an open sign-in screen is reused. */
    public void jumpLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void jumpActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void jumpActivityFinish(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
        finish();
    }

    public void jumpActivityIntent(Class<?> clazz, String key, String value) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void jumpWebView(String url, String title) {
        Intent intent = new Intent(this, WebPayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Opens the page; WebPayActivity answers with resultCode == requestCode (extra "code") when
     * the page completes.
     */
    public void jumpWebViewForResult(String url, String title, int requestCode) {
        Intent intent = new Intent(this, WebPayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("code", requestCode);
        startActivityForResult(intent, requestCode);
    }

    /** Title bar text: white, 16sp. */
    protected void initTitle(TextView title, String text) {
        title.setText(text);
        title.setTextColor(getResources().getColorStateList(R.color.backgroundWhite));
        title.setTextSize(16);
    }

    /** true: dark status-bar icons (light bar); false: light icons. */
    public void setBlackStatusBar(boolean black) {
        if (black) {
            StatusBarUtil.statusBarLightMode(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Explains a refused permission; OK opens this app's settings page to grant it. */
    public void showDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
