package com.cw.hichange.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cw.hichange.activity.LoginActivity;
import com.cw.hichange.activity.StartActivity;
import com.cw.hichange.web.WebPayActivity;

/**
 * Base of the app's fragments: inflates the layout, binds the views, then runs initData() and
 * initView(savedInstanceState).
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initData();
        initView(savedInstanceState);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** Restarts the app from StartActivity in a fresh task and ends this process. */
    public void exit() {
        Intent intent = new Intent(getActivity(), StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** Back to the sign-in screen (the session is gone); an open sign-in screen is reused. */
    public void jumpLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /** Sign-in asked for from a screen the user comes back to (not signed in yet). */
    public void jumpLoginTow() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    public void jumpActivity(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    public void jumpWeb(String url, String title) {
        Intent intent = new Intent(getActivity(), WebPayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /** Explains a refused permission; OK opens this app's settings page to grant it. */
    public void showDialog(String message) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
