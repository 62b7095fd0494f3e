/*
 * Robolectric tests for the wallet screen, using WalletSteps for opening it, reading the balance
 * and topping up. One test checks the balance the backend reports and that each wallet entry opens
 * its screen and returns. The other checks that reopening the wallet after BackendServer.reset
 * ends on sign-in.
 */
package com.cw.hichange.activity;

import android.view.View;

import com.cw.hichange.Driver;
import com.cw.hichange.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyMoneyActivityTest {

    private final Driver driver = new Driver();

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        WalletSteps.reset(driver);
    }

    @Test
    public void walletShowsTheBackendBalanceAndLeadsToItsScreens() {
        WalletSteps.openWallet(driver);
        assertEquals("0.00", WalletSteps.balance(driver));
        // Topping up with argument 1 moves the balance from 0.00 to 100.00.
        WalletSteps.topUpWithAlipay(driver, 1);
        assertEquals("100.00", WalletSteps.balance(driver));

        driver.click(R.id.my_money_transaction);
        assertTrue(driver.current() instanceof TransactionActivity);
        driver.click(R.id.back).click(R.id.my_money_extract);
        assertTrue(driver.current() instanceof ExtractActivity);
        assertEquals(View.VISIBLE, driver.view(R.id.coupon_text).getVisibility()); // no withdrawal yet
        driver.click(R.id.back).click(R.id.my_money_withdrawal);
        assertTrue(driver.current() instanceof WithdrawalActivity);
        driver.click(R.id.back).click(R.id.my_money_recharge);
        assertTrue(driver.current() instanceof RepaidBalanceActivity);
        driver.click(R.id.back);
        // Visiting the linked screens leaves the balance unchanged.
        assertEquals("100.00", WalletSteps.balance(driver));
    }

    @Test
    public void aSessionTheBackendNoLongerKnowsLeadsToSignIn() {
        WalletSteps.openWallet(driver);
        // Leaving the wallet first makes the me_my_money click below a fresh open.
        driver.click(R.id.back);
        BackendServer.reset(); // the session is gone
        driver.click(R.id.me_my_money);
        assertEquals(Driver.app().getString(R.string.login_failure), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof LoginActivity);
    }
}
