package com.cw.hichange.activity;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.dialog.MianDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.TextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
        assertTrue(driver.dialog() instanceof MianDialog);
        driver.click(R.id.tv);
        DetailsActivity details = (DetailsActivity) driver.current();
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
        assertEquals(Driver.app().getString(R.string.Recharge_and_rent), text(R.id.sweep_code_tv5));
        assertEquals("50.00", text(R.id.sweep_code_tv4));
        assertEquals("50.00", text(R.id.sweep_code_text));

        driver.click(R.id.sweep_code);
        assertEquals(Driver.app().getString(R.string.Choose_payment_method), ShadowToast.getTextOfLatestToast());
        driver.click(R.id.pay).click(R.id.sweep_code);
        assertEquals(Driver.app().getString(R.string.Payment_failure), ShadowToast.getTextOfLatestToast());
        assertEquals(Driver.app().getString(R.string.Recharge_and_rent), text(R.id.sweep_code_tv5));

        Flows.payWithAlipay(driver, () -> driver.click(R.id.sweep_code));
        assertEquals(Driver.app().getString(R.string.Rent_now), text(R.id.sweep_code_tv5));
        assertEquals("100.00", text(R.id.sweep_code_text));

        driver.click(R.id.sweep_code);
        assertEquals("No power bank is available in this cabinet", ShadowToast.getTextOfLatestToast());
        assertNull(driver.dialog());
        assertTrue(driver.current() instanceof SweepCodeActivity);
        assertEquals("100.00", text(R.id.sweep_code_text));
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }
}
