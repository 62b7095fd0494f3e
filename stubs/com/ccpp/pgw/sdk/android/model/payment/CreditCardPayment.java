// Stand-in for the 2C2P PGW SDK (not served by any registry): only the members this app calls.
package com.ccpp.pgw.sdk.android.model.payment;

/**
 * Card details for one transaction; made by CreditCardPaymentBuilder.
 */
public class CreditCardPayment {
    private final String cardNo;
    private final int expiryMonth;
    private final int expiryYear;
    private final String securityCode;

    public CreditCardPayment(String cardNo, int expiryMonth, int expiryYear, String securityCode) {
        this.cardNo = cardNo;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.securityCode = securityCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public int getExpiryMonth() {
        return expiryMonth;
    }

    public int getExpiryYear() {
        return expiryYear;
    }

    public String getSecurityCode() {
        return securityCode;
    }
}
