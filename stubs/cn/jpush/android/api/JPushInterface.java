// Stand-in for the JPush SDK (not served by any registry): only the members this app calls.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Push settings. There is no push server here: the calls are recorded in static state, which
 * the getters read back. Alias operations answer the app's JPushMessageReceiver with an "alias"
 * broadcast (see JPushMessageReceiver), as a successful operation.
 */
public class JPushInterface {
    private static boolean debugMode;
    private static boolean inited;
    private static boolean pushStopped;
    private static String alias;

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized boolean isDebugMode() {
        return debugMode;
    }

    public static synchronized void init(Context context) {
        inited = true;
    }

    public static synchronized boolean isInited() {
        return inited;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        synchronized (JPushInterface.class) {
            alias = newAlias;
        }
        sendAliasResult(context, sequence, newAlias);
    }

    public static void deleteAlias(Context context, int sequence) {
        synchronized (JPushInterface.class) {
            alias = null;
        }
        sendAliasResult(context, sequence, null);
    }

    /**
     * The alias set last, or null when none is set or it was deleted.
     */
    public static synchronized String getAlias() {
        return alias;
    }

    /**
     * Connected once init has run, as long as push is not stopped.
     */
    public static synchronized boolean getConnectionState(Context context) {
        return inited && !pushStopped;
    }

    public static synchronized void stopPush(Context context) {
        pushStopped = true;
    }

    public static synchronized void resumePush(Context context) {
        pushStopped = false;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return pushStopped;
    }

    private static void sendAliasResult(Context context, int sequence, String alias) {
        if (context == null) {
            return;
        }
        String packageName = context.getPackageName();
        Intent intent = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .addCategory(packageName)
                .setPackage(packageName)
                .putExtra(JPushMessageReceiver.EXTRA_EVENT, JPushMessageReceiver.EVENT_ALIAS)
                .putExtra(JPushMessageReceiver.EXTRA_SEQUENCE, sequence)
                .putExtra(JPushMessageReceiver.EXTRA_ALIAS, alias)
                .putExtra(JPushMessageReceiver.EXTRA_ERROR_CODE, 0);
        context.sendBroadcast(intent);
    }
}
