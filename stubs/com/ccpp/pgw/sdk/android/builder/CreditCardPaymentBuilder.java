// Stand-in for the 2C2P PGW SDK (not served by any registry): only the members this app calls.
package com.ccpp.pgw.sdk.android.builder;

import com.ccpp.pgw.sdk.android.model.payment.CreditCardPayment;

public class CreditCardPaymentBuilder {
    private final String cardNo;
    private int expiryMonth;
    private int expiryYear;
    private String securityCode;

    public CreditCardPaymentBuilder(String cardNo) {
        this.cardNo = cardNo;
    }

    public CreditCardPaymentBuilder setExpiryMonth(int expiryMonth) {
        this.expiryMonth = expiryMonth;
        return this;
    }

    public CreditCardPaymentBuilder setExpiryYear(int expiryYear) {
        this.expiryYear = expiryYear;
        return this;
    }

    public CreditCardPaymentBuilder setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
        return this;
    }

    public CreditCardPayment build() {
        return new CreditCardPayment(cardNo, expiryMonth, expiryYear, securityCode);
    }
}
