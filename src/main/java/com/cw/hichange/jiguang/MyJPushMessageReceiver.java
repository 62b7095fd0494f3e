/*
 * Handles JPush callbacks, turning notification extras into screens. Both notification handlers
 * parse the extras JSON with Gson into a ReturnBean and check its type, status and action. When a
 * notification arrives, only a type "2" return notice with status 2 or 3 opens ReturnActivity at
 * once; tapping a notification routes it to the return, order, message or coupon screen, with the
 * main screen as fallback. A lost connection restarts push by stopping and resuming it, and the
 * remaining callbacks only log.
 */
package com.cw.hichange.jiguang;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.cw.hichange.R;
import com.cw.hichange.activity.CouponDetailsActivity;
import com.cw.hichange.activity.DetailsActivity;
import com.cw.hichange.activity.MainsActivity;
import com.cw.hichange.activity.MessageDetailsActivity;
import com.cw.hichange.activity.ReturnActivity;
import com.cw.hichange.bean.ReturnBean;
import com.google.gson.Gson;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
        Gson gson = new Gson();
        // The extras text is parsed as JSON into ReturnBean; the bean, its data and its type are
        // checked for null before any branch reads them.
        ReturnBean bean = gson.fromJson(notificationMessage.notificationExtras.toString(), ReturnBean.class);
        Log.e("TAG", "---------bean" + bean);
        Log.e("TWT", "---------bean" + notificationMessage.notificationExtras.toString());
        Log.e("TWT", "---------bean" + bean);
        if (bean != null && bean.getData() != null && bean.getType() != null) {
            Log.e("TAG", "---------bean1" + bean);
            // Only a type "2" notice whose status is 2 or 3 and whose action is "return" opens a
            // screen on arrival; every other notice only logs here and waits for the user to tap
            // it.
            if (bean.getType().equals("2") && (bean.getData().getStatus() == 2 || bean.getData().getStatus() == 3)) {
                if (bean.getData().getAction().equals("return")) {
                    Intent intent = new Intent(context, ReturnActivity.class);
                    Log.e("TAG", "---------这里 通知4");
                    // The raw extras text, not the parsed bean, goes under "returnbean", so
                    // ReturnActivity receives the same text that was parsed here.
                    intent.putExtra("returnbean", notificationMessage.notificationExtras);
                    Log.e("TAG", "---------这里 通知5");
                    // A receiver context is not an Activity, so Android needs
                    // FLAG_ACTIVITY_NEW_TASK to start one; CLEAR_TOP drops any screens above an
                    // existing ReturnActivity in that task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Log.e("TAG", "---------这里 通知6" + context);
                    context.startActivity(intent);
                    Log.e("TAG", "---------这里 通知");
                }

            } else {
                Log.e("TAG", "---------这里 通知2");
            }
        } else {
            Log.e("TAG", "---------这里 通知3");

        }
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        super.onConnected(context, isConnected);
        // The stored connection state is read instead of the isConnected argument; when it is
        // false, push is stopped and then resumed, in that order, to restart it.
        boolean connectionState = JPushInterface.getConnectionState(context);
        Log.e(TAG, "[connectionState]:" + connectionState);
        if (!connectionState) {
            JPushInterface.stopPush(context);
            JPushInterface.resumePush(context);
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageOpened] " + notificationMessage);
        Gson gson = new Gson();
        ReturnBean bean = gson.fromJson(notificationMessage.notificationExtras.toString(), ReturnBean.class);
        if (bean != null && bean.getData() != null && bean.getType() != null) {
            Log.e("TAG", "---------bean1316" + bean);
            // The order of the checks matters: a type "2" notice with status 2 or 3 enters this
            // branch and opens nothing unless its action is "return", so such a "borrow" notice
            // never reaches the DetailsActivity branch below.
            if (bean.getType().equals("2") && (bean.getData().getStatus() == 2 || bean.getData().getStatus() == 3)) {
                if (bean.getData().getAction().equals("return")) {
                    Log.e("TAG", "---------bean13161654" + bean);

                    Intent intent = new Intent(context, ReturnActivity.class);
                    intent.putExtra("returnbean", notificationMessage.notificationExtras);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);

                }

            } else if (bean.getType().equals("2") && bean.getData().getAction().equals("borrow")) {
                Log.e("TAG", "---------bean1316*****" + bean);

                Intent intent = new Intent(context, DetailsActivity.class);
                intent.putExtra("id", bean.getData().getOrder_no());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (bean.getType().equals("1")) {
                Intent intent = new Intent(context, MessageDetailsActivity.class);
                intent.putExtra("icon", bean.getData().getIcon());
                intent.putExtra("title", bean.getData().getTitle());
                intent.putExtra("message", bean.getData().getMessage());
                intent.putExtra("time", bean.getData().getCreate_time());
                intent.putExtra("type", bean.getData().getType());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (bean.getType().equals("3")) {
                Intent intent = new Intent(context, CouponDetailsActivity.class);
                intent.putExtra("name", bean.getData().getName());
                intent.putExtra("Coupons_no", bean.getData().getCoupons_no());
                intent.putExtra("Status", bean.getData().getStatus());
                intent.putExtra("time", bean.getData().getExpire_time());
                intent.putExtra("Channel", bean.getData().getChannel());
                // Channel 1 gets the debit coupon label; any other channel, such as 2, gets the
                // merchant coupon label.
                if (bean.getData().getChannel() == 1) {
                    intent.putExtra("text", context.getString(R.string.debit_coupon_s));
                } else {
                    intent.putExtra("text", context.getString(R.string.Merchant_coupons_s));

                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else {
                Log.e("TAG", "---------这里 通知7");

                // Any other type falls back to the main screen, as does a notice whose bean, data
                // or type is null in the branch below.
                Intent mainIntent = new Intent(context, MainsActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mainIntent);
            }

        } else {
            Log.e("TAG", "---------这里 通知8");

            Intent mainIntent = new Intent(context, MainsActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mainIntent);

        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The button's extra is read from the intent's extras bundle; if the value is missing, the
        // method logs and returns early.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // The three known extras are only logged, and none of them starts an action.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    /**
     * 别名操作结果，错误码为6002表示超时。
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        // The result is only logged, and there is no retry for the timeout case.
        if (jPushMessage.getErrorCode() == 6002) {
            Log.e("onAliasOperatorResult: ", jPushMessage.getErrorCode() + "超时");
        } else {
            Log.e("onAliasOperatorResult: ", jPushMessage.getErrorCode() + "---" + jPushMessage);
        }
    }
}
