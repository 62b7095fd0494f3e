// Stand-in for the 2C2P PGW SDK (not served by any registry): only the members this app calls.
package com.ccpp.pgw.sdk.android.model.api.request;

import com.ccpp.pgw.sdk.android.model.payment.CreditCardPayment;

/**
 * A payment to make against a payment token; made by TransactionRequestBuilder.
 */
public class TransactionRequest {
    private final String paymentToken;
    private final CreditCardPayment creditCardPayment;

    public TransactionRequest(String paymentToken, CreditCardPayment creditCardPayment) {
        this.paymentToken = paymentToken;
        this.creditCardPayment = creditCardPayment;
    }

    public String getPaymentToken() {
        return paymentToken;
    }

    public CreditCardPayment getCreditCardPayment() {
        return creditCardPayment;
    }
}
