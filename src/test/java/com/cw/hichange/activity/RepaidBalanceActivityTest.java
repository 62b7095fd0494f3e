/*
 * Robolectric tests drive the wallet's top-up screen through three payment routes and check that
 * the balance rises only once the backend records the payment. Each test starts from the wallet
 * via WalletSteps, picks an amount by its position in the list and chooses a method. A switch on
 * PayTask or on BackendServer then decides whether the payment goes through. Balances are read
 * back from the wallet screen, and the transaction list is opened to confirm the credited row.
 * Each test instance owns one Driver, which WalletSteps.reset receives after every test.
 */
package com.cw.hichange.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.network.Api;
import com.cw.hichange.web.WebPayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepaidBalanceActivityTest {

    private final Driver driver = new Driver();

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, with the same Driver the test used.
        WalletSteps.reset(driver);
    }

    private static String text(int id) {
        // Resolves a string resource through the application, so assertions match whatever text
        // the running locale supplies.
        return Driver.app().getString(id);
    }

    @Test
    public void alipayTopUpRaisesTheBalanceOnlyWhenPaid() {
        WalletSteps.openWallet(driver);
        assertEquals("0.00", WalletSteps.balance(driver));
        driver.click(R.id.my_money_recharge);
        // Six amounts are offered and pickAmount counts them from zero, so index 2 is ฿200, 4 is
        // ฿500, 1 is ฿100 and 5 is ฿1000, as the later order and balance checks confirm.
        assertTrue(driver.texts().containsAll(Arrays.asList("฿50", "฿100", "฿200", "฿300", "฿500", "฿1000")));
        assertEquals(View.GONE, driver.view(R.id.wexin).getVisibility()); // WeChat is not installed
        // Pressing recharge before a method is chosen only raises a toast asking for one; no
        // payment starts.
        driver.click(R.id.recharge);
        assertEquals(text(R.string.Choose_payment_method), ShadowToast.getTextOfLatestToast());

        WalletSteps.pickAmount(driver, 2);
        // pay selects Alipay, and this first attempt runs while PayTask.paid is still false, so
        // the payment fails and the screen stays open.
        driver.click(R.id.pay).click(R.id.recharge);
        assertTrue(PayTask.lastOrderInfo.contains("total_amount=200.00"));
        assertEquals(text(R.string.Payment_failure), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof RepaidBalanceActivity);

        // With PayTask now reporting success, the same screen is retried without being reopened.
        PayTask.paid = true;
        driver.click(R.id.recharge);
        assertEquals(text(R.string.Payment_successful), ShadowToast.getTextOfLatestToast());
        driver.until(() -> driver.current() instanceof MyMoneyActivity);
        assertEquals("0.00", WalletSteps.balance(driver)); // the backend has not heard from Alipay yet

        // Credits the order on the backend using the full order string the app sent; the wallet
        // shows the new balance only after it reloads, which the trip to the transaction list and
        // back provides.
        BackendServer.markPaid(PayTask.lastOrderInfo);
        driver.click(R.id.my_money_transaction);
        List<String> row = driver.texts();
        assertTrue(row.toString(), row.containsAll(Arrays.asList("+฿", "200.00", text(R.string.Recharge), text(R.string.Alipay))));
        driver.click(R.id.back);
        assertEquals("200.00", WalletSteps.balance(driver));
    }

    /** A browser on the device, for the pages that the app or its libraries open outside the app. */
    private static void installBrowser() {
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        ShadowPackageManager pm = shadowOf(Driver.app().getPackageManager());
        pm.addActivityIfNotPresent(browser);
        // A VIEW intent for http or https with the DEFAULT and BROWSABLE categories now resolves
        // to this activity, so links the app sends out find a handler.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, filter);
    }

    /** From the wallet: PayPal top-up of ฿500 up to PayPal's page in the browser, then "Pay now" on it. */
    private void payWithPayPal() throws Exception {
        driver.click(R.id.my_money_recharge);
        WalletSteps.pickAmount(driver, 4);
        driver.click(R.id.paypal).click(R.id.recharge);
        // The PayPal link is the most recent intent the app sent outside itself.
        Intent browser = driver.sentElsewhere.get(driver.sentElsewhere.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The amount travels as the double 500.0, not in the two-decimal form the wallet shows.
        assertEquals("500.0", browser.getData().getQueryParameter("amount"));
        assertEquals("THB", browser.getData().getQueryParameter("currency"));
        // Fetches the linked page and captures the href of the anchor whose text begins with Pay
        // now; the capture stops at the first closing quote.
        Matcher pay = Pattern.compile("href=\"([^\"]+)\">Pay now").matcher(Flows.fetch(browser.getDataString()));
        assertTrue(pay.find());
        driver.openLink(Uri.parse(pay.group(1))); // PayPal sends the browser back to the app's braintree scheme
    }

    @Test
    public void payPalTopUpCreditsOnlyAPaymentTheBackendAccepts() throws Exception {
        installBrowser();
        WalletSteps.openWallet(driver);
        payWithPayPal();
        // The backend starts out rejecting PayPal nonces, so the first run must fail and leave the
        // balance at 0.00.
        assertEquals("PayPal did not accept this payment", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof RepaidBalanceActivity);
        driver.click(R.id.back);
        assertEquals("0.00", WalletSteps.balance(driver));

        // From here on the backend accepts nonces, so the identical flow must credit ฿500.
        BackendServer.setPaypalNoncesAccepted(true);
        payWithPayPal();
        assertEquals(text(R.string.Payment_successful), ShadowToast.getTextOfLatestToast());
        driver.until(() -> driver.current() instanceof MyMoneyActivity);
        assertEquals("500.00", WalletSteps.balance(driver));
        driver.click(R.id.my_money_transaction);
        assertTrue(driver.texts().containsAll(Arrays.asList("500.00", text(R.string.Recharge), text(R.string.paypal))));
    }

    /** On the top-up screen: savings card, the first bank of the wheel (Bangkok Bank); its page, as the web view loads it. */
    private String openBankPage() throws Exception {
        // card2 selects the savings card, recharge opens the bank wheel, and language_tv confirms
        // its first entry.
        driver.click(R.id.card2).click(R.id.recharge).click(R.id.language_tv);
        assertTrue(driver.current() instanceof WebPayActivity);
        String url = shadowOf((WebView) driver.current().findViewById(R.id.web_view)).getLastLoadedUrl();
        // Only the prefix is checked, so the amount parameter may differ between the two calls in
        // the savings-card test.
        assertTrue(url, url.startsWith(Api.BASE_URL + "api/v1/cashPay?id=10001&amount="));
        return Flows.fetch(url);
    }

    @Test
    public void savingsCardTopUpCreditsOnlyWhatTheBankPaid() throws Exception {
        WalletSteps.openWallet(driver);
        driver.click(R.id.my_money_recharge);
        WalletSteps.pickAmount(driver, 1);
        String page = openBankPage();
        assertTrue(page, page.contains("Bangkok Bank") && page.contains("THB 100.00"));
        Flows.bankPageReports(driver, "1"); // the bank never confirmed this one
        assertTrue(driver.current() instanceof MyMoneyActivity);
        assertEquals("0.00", WalletSteps.balance(driver));

        driver.click(R.id.my_money_recharge);
        WalletSteps.pickAmount(driver, 5);
        // The bank page names its pending order as P followed by digits, and that id is what
        // markPaid needs.
        Matcher order = Pattern.compile("order (P\\d+)").matcher(openBankPage());
        assertTrue(order.find());
        BackendServer.markPaid(order.group(1));
        Flows.bankPageReports(driver, "1");
        // Only the second, paid order counts: 0.00 + 1000.00 = 1000.00, and the unconfirmed ฿100
        // adds nothing.
        assertEquals("1000.00", WalletSteps.balance(driver));
        driver.click(R.id.my_money_transaction);
        assertTrue(driver.texts().containsAll(Arrays.asList("1000.00", text(R.string.Recharge), text(R.string.savings_deposit_card))));
    }
}
