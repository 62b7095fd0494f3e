/*
 * Tests cover the borrow screen reached by scanning a cabinet: renting with enough balance, the
 * pay-then-rent path with its failures, and a savings card deposit that counts only once the bank
 * has paid. Flows helpers top up, scan and pay, while BackendServer decides whether a bank order
 * is paid. The screen's button label moves from Recharge and rent to Rent now only after a payment
 * succeeds.
 */
package com.cw.hichange.activity;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.dialog.MianDialog;
import com.cw.hichange.network.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.webkit.WebView;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SweepCodeActivityTest {

    private final Driver driver = new Driver();

    @Test
    public void withEnoughBalanceRentingStartsAnOrderOnLoan() {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1");
        Flows.topUp(driver, 1);
        Flows.scan(driver, "CAB1001");
        assertEquals(Driver.app().getString(R.string.Rent_now), text(R.id.sweep_code_tv5));
        assertEquals("100.00", text(R.id.sweep_code_text));
        assertEquals("100.00", text(R.id.sweep_code_tv6));

        driver.click(R.id.sweep_code);
        // MianDialog asks for confirmation; its tv button starts the rental and opens the order's
        // details.
        assertTrue(driver.dialog() instanceof MianDialog);
        driver.click(R.id.tv);
        DetailsActivity details = (DetailsActivity) driver.current();
        // The order id handed to DetailsActivity must be the one shown on screen.
        String order = details.getIntent().getStringExtra("id");
        assertEquals(order, text(R.id.text1));
        assertEquals(Driver.app().getString(R.string.on_loan), text(R.id.text2));
        assertEquals("Riverside Noodle Bar", text(R.id.text4));
    }

    @Test
    public void aRefusedPaymentOrCabinetLeavesNoOrderAndSaysSo() {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1");
        Flows.topUp(driver, 0);
        Flows.scan(driver, "CAB1002");
        // With the smaller top-up the screen asks the user to recharge first and shows 50.00 in
        // both fields.
        assertEquals(Driver.app().getString(R.string.Recharge_and_rent), text(R.id.sweep_code_tv5));
        assertEquals("50.00", text(R.id.sweep_code_tv4));
        assertEquals("50.00", text(R.id.sweep_code_text));

        driver.click(R.id.sweep_code);
        assertEquals(Driver.app().getString(R.string.Choose_payment_method), ShadowToast.getTextOfLatestToast());
        // pay selects Alipay, which fails while PayTask.paid is false, so the label stays
        // unchanged.
        driver.click(R.id.pay).click(R.id.sweep_code);
        assertEquals(Driver.app().getString(R.string.Payment_failure), ShadowToast.getTextOfLatestToast());
        assertEquals(Driver.app().getString(R.string.Recharge_and_rent), text(R.id.sweep_code_tv5));

        // After a successful Alipay payment the label turns to Rent now and 100.00 is shown.
        Flows.payWithAlipay(driver, () -> driver.click(R.id.sweep_code));
        assertEquals(Driver.app().getString(R.string.Rent_now), text(R.id.sweep_code_tv5));
        assertEquals("100.00", text(R.id.sweep_code_text));

        driver.click(R.id.sweep_code);
        // CAB1002 has no power bank to give, so renting is refused before any confirmation dialog,
        // and the amount shown is kept.
        assertEquals("No power bank is available in this cabinet", ShadowToast.getTextOfLatestToast());
        assertNull(driver.dialog());
        assertTrue(driver.current() instanceof SweepCodeActivity);
        assertEquals("100.00", text(R.id.sweep_code_text));
    }

    @Test
    public void aSavingsCardDepositLetsTheUserRentOnlyOnceTheBankPaid() throws Exception {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1");
        // There is no top-up here: the deposit goes through the savings card straight from the
        // borrow screen.
        Flows.scan(driver, "CAB3001");
        String page = openBankPage();
        assertTrue(page, page.contains("Bangkok Bank") && page.contains("THB 80.00"));
        Flows.bankPageReports(driver, "1"); // the bank never confirmed this one
        // An unconfirmed bank report returns to home, not to the borrow screen, so the cabinet is
        // scanned again.
        assertTrue(driver.current() instanceof MainsActivity);
        Flows.scan(driver, "CAB3001");
        assertEquals(Driver.app().getString(R.string.Recharge_and_rent), text(R.id.sweep_code_tv5));

        // The bank page names its order as P followed by digits; marking that order paid is what
        // lets the next report count.
        Matcher order = Pattern.compile("order (P\\d+)").matcher(openBankPage());
        assertTrue(order.find());
        BackendServer.markPaid(order.group(1));
        Flows.bankPageReports(driver, "1");
        Flows.scan(driver, "CAB3001");
        assertEquals(Driver.app().getString(R.string.Rent_now), text(R.id.sweep_code_tv5));
    }

    /** On the borrow screen: savings card, the first bank on the wheel; the URL and page its web view loads. */
    private String openBankPage() throws Exception {
        driver.click(R.id.card2).click(R.id.sweep_code).click(R.id.language_tv);
        String url = shadowOf((WebView) driver.current().findViewById(R.id.web_view)).getLastLoadedUrl();
        // The test expects amount=8000 in the URL together with THB 80.00 on the bank page.
        assertTrue(url, url.startsWith(Api.BASE_URL + "api/v1/cashPay?id=10001&amount=8000&bank="));
        return Flows.fetch(url);
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }
}
