package com.cw.hichange.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.web.WebPayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepaidBalanceActivityTest {

    private final Driver driver = new Driver();

    @After
    public void tearDown() {
        WalletSteps.reset(driver);
    }

    private static String text(int id) {
        return Driver.app().getString(id);
    }

    @Test
    public void alipayTopUpRaisesTheBalanceOnlyWhenPaid() {
        WalletSteps.openWallet(driver);
        assertEquals("0.00", WalletSteps.balance(driver));
        driver.click(R.id.my_money_recharge);
        assertTrue(driver.texts().containsAll(Arrays.asList("฿50", "฿100", "฿200", "฿300", "฿500", "฿1000")));
        assertEquals(View.GONE, driver.view(R.id.wexin).getVisibility()); // WeChat is not installed
        driver.click(R.id.recharge);
        assertEquals(text(R.string.Choose_payment_method), ShadowToast.getTextOfLatestToast());

        WalletSteps.pickAmount(driver, 2);
        driver.click(R.id.pay).click(R.id.recharge);
        assertTrue(PayTask.lastOrderInfo.contains("total_amount=200.00"));
        assertEquals(text(R.string.Payment_failure), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof RepaidBalanceActivity);

        PayTask.paid = true;
        driver.click(R.id.recharge);
        assertEquals(text(R.string.Payment_successful), ShadowToast.getTextOfLatestToast());
        driver.until(() -> driver.current() instanceof MyMoneyActivity);
        assertEquals("0.00", WalletSteps.balance(driver)); // the backend has not heard from Alipay yet

        BackendServer.markPaid(PayTask.lastOrderInfo);
        driver.click(R.id.my_money_transaction);
        List<String> row = driver.texts();
        assertTrue(row.toString(), row.containsAll(Arrays.asList("+฿", "200.00", text(R.string.Recharge), text(R.string.Alipay))));
        driver.click(R.id.back);
        assertEquals("200.00", WalletSteps.balance(driver));
    }

    @Test
    public void payPalReachesBraintreeWhichCannotFetchItsConfiguration() {
        WalletSteps.openWallet(driver);
        driver.click(R.id.my_money_recharge).click(R.id.paypal).click(R.id.recharge);
        RepaidBalanceActivity top = (RepaidBalanceActivity) driver.current();
        assertNotNull(top.mBraintreeFragment);
        assertTrue(top.mBraintreeFragment.isAdded());
        // No configuration, no PayPal sheet and no nonce: the loading dialog stays until the user backs out
        Dialog loading = driver.dialog();
        assertEquals(text(R.string.Loading), ((TextView) loading.findViewById(R.id.tv_reminder)).getText().toString());
        loading.onBackPressed();
        driver.settle();
        assertNull(driver.dialog());
        driver.click(R.id.back);
        assertEquals("0.00", WalletSteps.balance(driver));
    }

    @Test
    public void savingsCardOpensTheBankPageOfTheChosenBank() {
        WalletSteps.openWallet(driver);
        driver.click(R.id.my_money_recharge);
        WalletSteps.pickAmount(driver, 1);
        driver.click(R.id.card2).click(R.id.recharge);
        driver.click(R.id.language_tv); // the first bank of the wheel: Bangkok Bank
        Intent page = driver.current().getIntent();
        assertTrue(driver.current() instanceof WebPayActivity);
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("cashPay?id=10001&amount=10000.0&bank=BBL"));
        driver.click(R.id.back);
        assertTrue(driver.current() instanceof RepaidBalanceActivity);

        driver.click(R.id.recharge).click(R.id.language_tv); // the bank's page reports it paid
        WebView web = driver.current().findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://bank.example/done?result=1");
        driver.settle();
        assertTrue(driver.current() instanceof MyMoneyActivity);
    }
}
