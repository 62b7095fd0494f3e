/*
 * Checks that the wallet's transaction list shows its entries ten at a time. A new user makes
 * eleven Alipay top-ups, each marked paid on the backend, then opens the list and pulls up to load
 * more. The helpers read the row count from the list's adapter and load the next page by pulling
 * up from the last row.
 */
package com.cw.hichange.activity;

import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.cw.hichange.Driver;
import com.cw.hichange.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TransactionActivityTest {

    private final Driver driver = new Driver();

    @After
    public void tearDown() {
        WalletSteps.reset(driver);
    }

    private int rows() {
        RecyclerView list = driver.view(R.id.transaction_rv);
        return list.getAdapter().getItemCount();
    }

    private void pullUpFromTheEnd() {
        RecyclerView list = driver.view(R.id.transaction_rv);
        // Scrolling to the last row and letting the layout settle first puts the list at its end,
        // so the pull-up that follows asks for the next page.
        list.scrollToPosition(rows() - 1);
        driver.settle();
        driver.pull(R.id.srl, false);
    }

    @Test
    public void listsTheLedgerTenAtATime() {
        WalletSteps.openWallet(driver);
        driver.click(R.id.my_money_recharge).click(R.id.pay);
        for (int i = 0; i < 11; i++) { // eleven Alipay top-ups the billing side reports paid afterwards
            driver.click(R.id.recharge);
            BackendServer.markPaid(PayTask.lastOrderInfo);
        }
        driver.click(R.id.back).click(R.id.my_money_transaction);
        // Eleven entries exist, and only ten fit the first page.
        assertEquals(10, rows());
        assertTrue(driver.texts().containsAll(Arrays.asList("+฿", "50.00", Driver.app().getString(R.string.Recharge),
                Driver.app().getString(R.string.Alipay))));
        pullUpFromTheEnd();
        assertEquals(11, rows());
        pullUpFromTheEnd(); // an empty page: nothing more
        assertEquals(11, rows());
        driver.click(R.id.back);
        // 11 × 50.00 = 550.00, one 50.00 top-up for each pass of the loop.
        assertEquals("550.00", WalletSteps.balance(driver));
    }
}
