/*
 * Drives the withdrawal screen from a funded wallet. It checks which amounts are refused and with
 * which toast, then submits one withdrawal to Alipay and one to a bank card through the confirm
 * dialogs. It then finds both on the withdrawal record list and in the balance. Each test starts
 * from a new user topped up with Alipay, and the teardown puts the shared payment flags back and
 * closes what is open.
 */
package com.cw.hichange.activity;

import android.widget.TextView;

import com.cw.hichange.Driver;
import com.cw.hichange.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalActivityTest {

    private final Driver driver = new Driver();

    @After
    public void tearDown() {
        WalletSteps.reset(driver);
    }

    private static String text(int id) {
        return Driver.app().getString(id);
    }

    private String shown(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    /**
     * Types the amount, taps withdraw and returns the latest toast. A tap that shows no toast
     * would return an older toast's text, so each call only proves something when the amount is
     * refused.
     */
    private String toastAfterWithdraw(String amount) {
        driver.type(R.id.withdrawal_et, amount).click(R.id.withdrawal_tv);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void amountsOutsideTheBalanceAreRefused() {
        WalletSteps.openWallet(driver);
        WalletSteps.topUpWithAlipay(driver, 0);
        driver.click(R.id.my_money_withdrawal);
        // The top-up at grid position 0 gives 50.00, and all of it can be withdrawn.
        assertEquals("50.00", shown(R.id.withdrawal_text));
        assertEquals(text(R.string.Enter_withdrawal_amount), toastAfterWithdraw(""));
        assertEquals(text(R.string.Enter_right_withdrawal_amount), toastAfterWithdraw("0"));
        // 0.01 above the balance is refused, and the message names the maximum.
        assertEquals(text(R.string.Maximum_withdrawable) + "50.00" + text(R.string.baht), toastAfterWithdraw("50.01"));
        // None of the refused amounts opened a confirm dialog.
        assertNull(driver.dialog());
        driver.type(R.id.withdrawal_et, "50").click(R.id.withdrawal_tv);
        assertEquals(text(R.string.Cash_to_Alipay), shown(R.id.dialog_pay_text));
    }

    @Test
    public void withdrawalsToAlipayAndToABankCardAreListed() {
        WalletSteps.openWallet(driver);
        WalletSteps.topUpWithAlipay(driver, 2);
        driver.click(R.id.my_money_withdrawal);

        driver.type(R.id.withdrawal_et, "50").click(R.id.withdrawal_tv); // to Alipay, the default
        driver.click(R.id.dialog_pay_tv2);
        // Confirming with empty account fields is refused with a toast asking for the account
        // name.
        assertEquals(text(R.string.Please_input_your_Alipay_account_name), ShadowToast.getTextOfLatestToast());
        driver.type(R.id.dialog_pay_et, "Somchai Jaidee").type(R.id.dialog_pay_et1, "somchai@example.com").click(R.id.dialog_pay_tv2);
        // The second dialog repeats the amount and the account details for confirmation.
        assertTrue(driver.texts().containsAll(Arrays.asList("50", "Somchai Jaidee", "somchai@example.com")));
        driver.click(R.id.dialog_pay_tow_tv2);
        assertEquals(text(R.string.Submitted_successfully), shown(R.id.text2));
        driver.click(R.id.tv);
        assertTrue(driver.current() instanceof ExtractActivity);
        List<String> rows = driver.texts();
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList(text(R.string.To_be_reviewed), "50.00")));
        driver.click(R.id.back);
        // The top-up at position 2 gave 200.00, and 200.00 − 50 = 150.00. The money leaves the
        // balance as soon as the withdrawal is submitted and still pending.
        assertEquals("150.00", shown(R.id.withdrawal_text));

        // Choosing the card option before tapping withdraw switches the dialog to the savings-card
        // form, which adds a third field for the card number.
        driver.type(R.id.withdrawal_et, "30").click(R.id.withdrawal_card2).click(R.id.withdrawal_tv);
        assertEquals(text(R.string.Withdrawal_savings_card), shown(R.id.dialog_pay_text));
        driver.type(R.id.dialog_pay_et, "Somchai Jaidee").type(R.id.dialog_pay_et1, "Kasikorn Bank").type(R.id.dialog_pay_et2, "1234567890")
                .click(R.id.dialog_pay_tv2);
        assertTrue(driver.texts().containsAll(Arrays.asList("30", "Somchai Jaidee", "Kasikorn Bank", "1234567890")));
        driver.click(R.id.dialog_pay_tow_tv2).click(R.id.tv);
        rows = driver.texts();
        // Both withdrawals now show the pending status.
        assertEquals(rows.toString(), 2, Collections.frequency(rows, text(R.string.To_be_reviewed)));
        assertTrue(rows.contains("30.00"));
        driver.click(R.id.back).click(R.id.back);
        // 150.00 − 30 = 120.00, seen after two backs return to the wallet.
        assertEquals("120.00", WalletSteps.balance(driver));
    }
}
