// Stand-in for ShareSDK's OnekeyShare (not served by any registry): only the members this app calls.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * One share to one platform. There is no share service here: show() lets the customize callback
 * adjust the params, records the share (getLastPlatform/getLastShareParams) as gone out, and
 * answers the listener's onComplete on the main thread. A platform name no platform has answers
 * onError instead.
 */
public class OnekeyShare {
    private static Platform lastPlatform;
    private static Platform.ShareParams lastShareParams;

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platformName;
    private boolean ssoDisabled;
    private boolean disappearShareToast;
    private boolean silent;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setDisappearShareToast(boolean disappear) {
        disappearShareToast = disappear;
    }

    public void setPlatform(String platform) {
        platformName = platform;
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void show(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) {
            if (callback != null) {
                PlatformActionListener listener = callback;
                IllegalArgumentException error = new IllegalArgumentException("No platform named " + platformName);
                main.post(() -> listener.onError(null, Platform.ACTION_SHARE, error));
            }
            return;
        }
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        synchronized (OnekeyShare.class) {
            lastPlatform = platform;
            lastShareParams = params;
        }
        if (callback != null) {
            PlatformActionListener listener = callback;
            main.post(() -> listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<>()));
        }
    }

    /**
     * The platform of the last share that went out, or null.
     */
    public static synchronized Platform getLastPlatform() {
        return lastPlatform;
    }

    /**
     * The params of the last share that went out (after the customize callback), or null.
     */
    public static synchronized Platform.ShareParams getLastShareParams() {
        return lastShareParams;
    }
}
