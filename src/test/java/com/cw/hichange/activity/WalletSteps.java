package com.cw.hichange.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ccpp.pgw.sdk.android.core.PGWSDK;
import com.cw.hichange.Driver;
import com.cw.hichange.R;

import backend.BackendServer;

/** Steps the wallet tests share. */
final class WalletSteps {

    private WalletSteps() {
    }

    /** A new user signs up and opens Me -> My wallet. */
    static void openWallet(Driver driver) {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1");
        driver.tab(R.id.rb_3).click(R.id.me_my_money);
    }

    static String balance(Driver driver) {
        return ((TextView) driver.view(R.id.my_money_balance)).getText().toString();
    }

    /** On the top-up screen: picks the amount tile at a position of the grid. */
    static void pickAmount(Driver driver, int position) {
        RecyclerView grid = driver.view(R.id.repaid_rv);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * From the wallet: tops up the amount at a position of the grid with Alipay, which answers paid; the
     * billing side reports it to the backend at once. Back on the wallet.
     */
    static void topUpWithAlipay(Driver driver, int position) {
        driver.click(R.id.my_money_recharge);
        pickAmount(driver, position);
        PayTask.paid = true;
        PayTask.lastOrderInfo = null;
        try {
            driver.click(R.id.pay);
            driver.view(R.id.recharge).performClick();
            driver.until(() -> PayTask.lastOrderInfo != null && BackendServer.markPaid(PayTask.lastOrderInfo) != null);
            driver.until(() -> driver.current() instanceof MyMoneyActivity);
        } finally {
            PayTask.paid = false;
        }
    }

    /** Puts the billing stand-ins back to unpaid, and closes what the test left open. */
    static void reset(Driver driver) {
        driver.closeAll();
        PayTask.paid = false;
        PayTask.lastOrderInfo = null;
        PGWSDK.testResponseCode = null;
        PGWSDK.testRedirectUrl = null;
        PGWSDK.lastRequest = null;
    }
}
