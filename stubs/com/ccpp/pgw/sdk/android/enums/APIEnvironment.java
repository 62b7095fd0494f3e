// Stand-in for the 2C2P PGW SDK (not served by any registry): only the members this app calls.
package com.ccpp.pgw.sdk.android.enums;

public enum APIEnvironment {
    PRODUCTION
}
