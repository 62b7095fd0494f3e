/*
 * Shows a modal loading dialog with a message and lets any caller close it later through a static
 * cancel call. Both show methods build a fresh Dialog and overwrite the single static
 * mLoadingDialog, so cancelDialogForLoading acts only on the dialog from the most recent show. An
 * earlier dialog that is still showing is no longer reachable from here. The field keeps the
 * dialog after cancel, so calling cancel again cancels the same dialog again.
 */
package com.cw.hichange.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.hichange.R;

public class LoadingDialog {
    private static Dialog mLoadingDialog;

    /**
     * isCanceled decides whether the back key may dismiss it; touching outside never does.
     */
    public static Dialog showDialogForLoading(Activity activity, String msg, boolean isCanceled) {

        View view = LayoutInflater.from(activity).inflate(
                R.layout.layout_dialog, null);// 得到加载view
        TextView tipTextView = view.findViewById(R.id.tv_reminder);// 提示文字
        tipTextView.setText(msg);// 设置加载信息
        mLoadingDialog = new Dialog(activity,R.style.CustomDialog);// 创建自定义样式
        mLoadingDialog.setCancelable(isCanceled);// 设置是否可取消
        mLoadingDialog.setCanceledOnTouchOutside(false); // 点击外部不消失

        mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        mLoadingDialog.show();
        return mLoadingDialog;
    }
    /**
     * Same as the other overload, but with the Loading string resource and back-key cancel always
     * enabled.
     */
    public static Dialog showDialogForLoading(Activity activity) {

        View view = LayoutInflater.from(activity).inflate(
                R.layout.layout_dialog, null);// 得到加载view
        TextView tipTextView = view.findViewById(R.id.tv_reminder);// 提示文字
        tipTextView.setText(R.string.Loading);// 设置加载信息
        mLoadingDialog = new Dialog(activity, R.style.CustomDialog);// 创建自定义样式
        mLoadingDialog.setCancelable(true);// 设置可取消
        mLoadingDialog.setCanceledOnTouchOutside(false); // 点击外部不消失

        mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        mLoadingDialog.show();
        return mLoadingDialog;
    }

    public static void cancelDialogForLoading() {
        // Null until a show method has run, so an early cancel does nothing.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }

    }

}
