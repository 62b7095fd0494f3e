// Stand-in for the JPush SDK (not served by any registry): only the members this app calls.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Turns push broadcasts into the callbacks below; subclasses override the ones they need.
 * <p>
 * Broadcast format (how a push reaches the app here):
 * <pre>
 * action   "cn.jpush.android.intent.RECEIVE_MESSAGE"   (ACTION_RECEIVE_MESSAGE)
 * category the app's package name; the intent's package is also the app's package
 * extras   "event" (String, EXTRA_EVENT) names the callback, plus the extras of that event:
 *   "arrived"        -> onNotifyMessageArrived(ctx, NotificationMessage)
 *   "opened"         -> onNotifyMessageOpened(ctx, NotificationMessage)
 *                       "extras"  String: NotificationMessage.notificationExtras (JSON text; the app
 *                                 parses it, so send it)
 *                       "title"   String: NotificationMessage.notificationTitle
 *                       "content" String: NotificationMessage.notificationContent
 *                       "msg_id"  String: NotificationMessage.msgId (optional)
 *   "message"        -> onMessage(ctx, CustomMessage)
 *                       "message" String: CustomMessage.message (the custom message text)
 *                       "title"   String: CustomMessage.title
 *                       "extras"  String: CustomMessage.extra (JSON text)
 *                       "msg_id"  String: CustomMessage.messageId (optional)
 *   "connected"      -> onConnected(ctx, "connected" boolean)
 *   "settings_check" -> onNotificationSettingsCheck(ctx, "is_on" boolean, "source" int)
 *   "multi_action"   -> onMultiActionClicked(ctx, the received intent itself); the button's id is
 *                       the String extra "cn.jpush.android.NOTIFIACATION_ACTION_EXTRA"
 *   "alias"          -> onAliasOperatorResult(ctx, JPushMessage("sequence" int, "alias" String,
 *                       "error_code" int, 0 = success)); JPushInterface.setAlias/deleteAlias send it
 * </pre>
 * Broadcasts with another action or an unknown event are ignored.
 */
public class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_EXTRAS = "extras";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_MSG_ID = "msg_id";
    public static final String EXTRA_CONNECTED = "connected";
    public static final String EXTRA_IS_ON = "is_on";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_SEQUENCE = "sequence";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_ERROR_CODE = "error_code";

    public static final String EVENT_ARRIVED = "arrived";
    public static final String EVENT_OPENED = "opened";
    public static final String EVENT_MESSAGE = "message";
    public static final String EVENT_CONNECTED = "connected";
    public static final String EVENT_SETTINGS_CHECK = "settings_check";
    public static final String EVENT_MULTI_ACTION = "multi_action";
    public static final String EVENT_ALIAS = "alias";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String event = intent.getStringExtra(EXTRA_EVENT);
        if (event == null) {
            return;
        }
        switch (event) {
            case EVENT_ARRIVED:
                onNotifyMessageArrived(context, notificationOf(intent));
                break;
            case EVENT_OPENED:
                onNotifyMessageOpened(context, notificationOf(intent));
                break;
            case EVENT_MESSAGE:
                CustomMessage message = new CustomMessage();
                message.messageId = intent.getStringExtra(EXTRA_MSG_ID);
                message.title = intent.getStringExtra(EXTRA_TITLE);
                message.message = intent.getStringExtra(EXTRA_MESSAGE);
                message.extra = intent.getStringExtra(EXTRA_EXTRAS);
                onMessage(context, message);
                break;
            case EVENT_CONNECTED:
                onConnected(context, intent.getBooleanExtra(EXTRA_CONNECTED, false));
                break;
            case EVENT_SETTINGS_CHECK:
                onNotificationSettingsCheck(context, intent.getBooleanExtra(EXTRA_IS_ON, false),
                        intent.getIntExtra(EXTRA_SOURCE, 0));
                break;
            case EVENT_MULTI_ACTION:
                onMultiActionClicked(context, intent);
                break;
            case EVENT_ALIAS:
                onAliasOperatorResult(context, new JPushMessage(intent.getIntExtra(EXTRA_SEQUENCE, 0),
                        intent.getStringExtra(EXTRA_ALIAS), intent.getIntExtra(EXTRA_ERROR_CODE, 0)));
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notificationOf(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra(EXTRA_MSG_ID);
        message.notificationTitle = intent.getStringExtra(EXTRA_TITLE);
        message.notificationContent = intent.getStringExtra(EXTRA_CONTENT);
        message.notificationExtras = intent.getStringExtra(EXTRA_EXTRAS);
        return message;
    }

    // The callbacks below are hooks: by default they do nothing.

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
