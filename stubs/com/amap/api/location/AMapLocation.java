// Stand-in for the AMap location SDK (not served by any registry): only the members this app calls.
package com.amap.api.location;

import android.location.Location;

/**
 * A location fix. Error code 0 means the fix is valid; otherwise getErrorInfo() says why not.
 */
public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
