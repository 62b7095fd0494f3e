// Stand-in for the AMap location SDK (not served by any registry): only the members this app calls.
package com.amap.api.location;

/**
 * Location request settings; the stand-in client only keeps them.
 */
public class AMapLocationClientOption {
    /**
     * Only Hight_Accuracy is defined in this stub; the AMap enum also has Battery_Saving and
     * Device_Sensors.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private long interval = 2000;
    private boolean locationCacheEnable = true;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean needAddress = true;
    private boolean mockEnable;

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    @Override
    public String toString() {
        return "AMapLocationClientOption{interval=" + interval + ", locationCacheEnable=" + locationCacheEnable
                + ", locationMode=" + locationMode + ", needAddress=" + needAddress + ", mockEnable=" + mockEnable + "}";
    }
}
