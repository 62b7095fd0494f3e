package com.cw.hichange.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.ccpp.pgw.sdk.android.core.PGWSDK;
import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.web.WebPayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardInformationActivityTest {

    private static final String BANK_PAGE = "https://3ds.example/pay";

    private final Driver driver = new Driver();

    @After
    public void tearDown() {
        // Without this, a response code or redirect URL left by a failing test would steer the
        // next test's payment.
        WalletSteps.reset(driver);
    }

    private static String text(int id) {
        return Driver.app().getString(id);
    }

    private String toastAfterPay() {
        // card_rl is the pay button; each missing field stops it with a toast before the SDK is
        // asked.
        driver.click(R.id.card_rl);
        return ShadowToast.getTextOfLatestToast();
    }

    private void fillCard() {
        driver.type(R.id.card_et, "4111111111111111").type(R.id.card_et1, "Somchai Jaidee");
        // Opening the expiry picker and confirming it sets January of the current year, as the
        // first test asserts.
        driver.click(R.id.card_et2).click(R.id.language_tv);
        driver.type(R.id.card_et3, "123");
    }

    /** The bank's 3-D Secure page ends by going to a URL with the outcome in its query. */
    private void bankPageReturns(String query) {
        assertTrue(driver.current() instanceof WebPayActivity);
        WebView page = driver.current().findViewById(R.id.web_view);
        // The web view must have loaded exactly the URL given as PGWSDK.testRedirectUrl.
        assertEquals(BANK_PAGE, shadowOf(page).getLastLoadedUrl());
        // Feeds the return URL to the web view's client as if the page navigated there; result=1
        // with a transactionID counts as paid, result=2 as refused.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://3ds.example/return?" + query);
        driver.settle();
    }

    /** From the wallet: the first card top-up of 50 saves the card, paid through 3-D Secure. */
    private void saveCardWithATopUp() {
        driver.click(R.id.my_money_recharge).click(R.id.card1).click(R.id.recharge);
        fillCard();
        // Code "1000" together with a redirect URL makes the payment go through the bank page.
        PGWSDK.testResponseCode = "1000";
        PGWSDK.testRedirectUrl = BANK_PAGE;
        driver.click(R.id.card_rl);
        // markPaid credits the top-up keyed by the token the SDK received and answers the
        // transactionID the app then reports back.
        bankPageReturns("result=1&transactionID=" + BackendServer.markPaid(PGWSDK.lastRequest.getPaymentToken()));
        // Cleared so the following saved-card payments are not sent to the bank page.
        PGWSDK.testResponseCode = null;
    }

    /** Runs the app one message at a time until the 2C2P SDK has been asked; its answer waits. */
    private static void untilTheSdkIsAsked() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        while (PGWSDK.lastRequest == null) {
            assertTrue("2C2P was not asked", System.currentTimeMillis() < end);
            // When the looper is idle the pending work is on a network thread, so the loop sleeps.
            // Otherwise it runs one message at a time, so it stops as soon as the SDK is asked and
            // before the app handles the answer.
            if (looper.isIdle()) {
                try {
                    Thread.sleep(10); // the answer comes from the network
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            } else {
                looper.runOneTask();
            }
        }
    }

    @Test
    public void aNewCardIsCheckedThenSavedByAPaid3DSecureTopUp() {
        WalletSteps.openWallet(driver);
        driver.click(R.id.my_money_recharge).click(R.id.card1).click(R.id.recharge);
        assertTrue(driver.current() instanceof CardInformationActivity); // no card saved yet
        assertEquals("50.0", ((TextView) driver.view(R.id.card_tv)).getText().toString());

        assertEquals(text(R.string.Enter_bank_card_number), toastAfterPay());
        driver.type(R.id.card_et, "4111111111111111");
        assertEquals(text(R.string.input_the_cardholder_name_first), toastAfterPay());
        driver.type(R.id.card_et1, "Somchai Jaidee");
        assertEquals(text(R.string.Select_expiration_date), toastAfterPay());
        driver.click(R.id.card_et2).click(R.id.language_tv);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-01", ((TextView) driver.view(R.id.card_et2)).getText().toString());
        assertEquals(text(R.string.Enter_security_code), toastAfterPay());
        driver.type(R.id.card_et3, "123");

        PGWSDK.testResponseCode = "1000";
        PGWSDK.testRedirectUrl = BANK_PAGE;
        driver.click(R.id.card_rl);
        // The refused attempt keeps the user on the card screen with the form still filled for a
        // retry.
        bankPageReturns("result=2"); // the bank refused
        assertEquals(text(R.string.Payment_failure), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof CardInformationActivity);

        driver.click(R.id.card_rl);
        // lastRequest now holds the retry's request, so its token is the one credited.
        bankPageReturns("result=1&transactionID=" + BackendServer.markPaid(PGWSDK.lastRequest.getPaymentToken()));
        assertEquals(text(R.string.Payment_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof MyMoneyActivity);
        // One credit of 50 for the single paid top-up.
        assertEquals("50.00", WalletSteps.balance(driver));
        PGWSDK.testResponseCode = null;
        driver.click(R.id.my_money_recharge).click(R.id.card1).click(R.id.recharge);
        // The saved card is listed by its last four digits only.
        assertTrue(driver.texts().contains("**** **** **** 1111"));
    }

    @Test
    public void aSavedCardPaysOnlyWhenTheBillingSideSaysPaidAndCanBeDeleted() {
        WalletSteps.openWallet(driver);
        saveCardWithATopUp();
        driver.click(R.id.my_money_recharge).click(R.id.card1).click(R.id.recharge);
        driver.click(R.id.choice_card_tv); // confirm the payment with the saved card
        assertEquals("Transaction is cancelled.", ShadowToast.getTextOfLatestToast());
        // With "2000" the SDK reports success, yet the app still requires the billing side's
        // confirmation and stays on the top-up screen.
        PGWSDK.testResponseCode = "2000"; // the SDK says paid, the backend has not heard of it
        driver.click(R.id.card1).click(R.id.recharge).click(R.id.choice_card_tv);
        assertEquals("The payment was not completed", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof RepaidBalanceActivity);
        driver.click(R.id.recharge);
        // Cleared so untilTheSdkIsAsked waits for this payment's own request.
        PGWSDK.lastRequest = null;
        // Clicked directly and then stepped, so the backend can be marked paid after the SDK is
        // asked but before the app checks.
        driver.view(R.id.choice_card_tv).performClick();
        untilTheSdkIsAsked();
        BackendServer.markPaid(PGWSDK.lastRequest.getPaymentToken()); // and now the billing side says paid
        driver.settle();
        assertEquals(text(R.string.Payment_successful), ShadowToast.getTextOfLatestToast());
        // 50 from the first top-up plus 50 now.
        assertEquals("100.00", WalletSteps.balance(driver));

        driver.click(R.id.my_money_recharge).click(R.id.card1).click(R.id.recharge).click(R.id.choice_card_tv2); // manage
        RecyclerView cards = driver.view(R.id.choice_card_rv);
        // In manage mode, tapping the only card deletes it, after which recharge falls back to
        // entering a new card.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        driver.settle();
        assertEquals(0, cards.getAdapter().getItemCount());
        driver.click(R.id.choice_card_img).click(R.id.recharge);
        assertTrue(driver.current() instanceof CardInformationActivity);
    }
}
