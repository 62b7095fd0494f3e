// Stand-in for the 2C2P PGW SDK (not served by any registry): only the members this app calls.
package com.ccpp.pgw.sdk.android.callback;

import com.ccpp.pgw.sdk.android.model.api.response.TransactionResultResponse;

public interface TransactionResultCallback {
    void onResponse(TransactionResultResponse response);

    void onFailure(Throwable error);
}
