// Stand-in for the 2C2P PGW SDK (not served by any registry): only the members this app calls.
package com.ccpp.pgw.sdk.android.model.api.response;

/**
 * Outcome of a transaction: "1000" = show the bank's page at getRedirectUrl(), "2000" = completed
 * (getTransactionID() names it); any other code failed, getResponseDescription() says why.
 */
public class TransactionResultResponse {
    private final String responseCode;
    private final String responseDescription;
    private final String transactionID;
    private final String redirectUrl;

    public TransactionResultResponse(String responseCode, String responseDescription, String transactionID,
                                     String redirectUrl) {
        this.responseCode = responseCode;
        this.responseDescription = responseDescription;
        this.transactionID = transactionID;
        this.redirectUrl = redirectUrl;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
