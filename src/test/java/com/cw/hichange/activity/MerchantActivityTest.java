/*
 * Robolectric tests that drive the merchant cooperation form from start to finish through Driver.
 * A signed-up user reaches the form from the third bottom tab and fills it through two wheel
 * pickers and three text fields. The first test reads back what BackendServer recorded as sent.
 * The second test checks that empty fields are refused one at a time, each with its own toast, and
 * that nothing is recorded. openForm must run first in each test, because pick and text read views
 * of whatever screen is current.
 */
package com.cw.hichange.activity;

import android.widget.TextView;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zyyoona7.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MerchantActivityTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own Driver.
     */
    private final Driver driver = new Driver();

    private void openForm() {
        // The form is only reachable after sign-up, so every test starts from launch and registers
        // first.
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1");
        driver.tab(R.id.rb_3).click(R.id.me_shake);
        // Asserting the screen here makes a navigation failure show up as such, not as a missing
        // view later.
        assertTrue(driver.current() instanceof MerchantActivity);
    }

    /** Opens a picker, turns its wheel to the position and confirms. */
    private void pick(int field, int position) {
        // Both pickers open the same wheelview and are confirmed with the same language_tv button,
        // so this works for either field.
        driver.click(field);
        ((WheelView<?>) driver.view(R.id.wheelview)).setSelectedItemPosition(position);
        driver.click(R.id.language_tv);
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    @Test
    public void theFilledFormIsSentWithTheChosenTypeAndCountryCode() {
        openForm();
        // The country code is +66 before any pick.
        assertEquals("+66", text(R.id.merchant_spinner2));
        pick(R.id.merchant_spinner, 2);
        assertEquals("Advertising", text(R.id.merchant_spinner));
        pick(R.id.merchant_spinner2, 1);
        assertEquals("+86", text(R.id.merchant_spinner2));
        // The phone is typed without a country code and sent with it prefixed and no plus sign:
        // "86" + "812345678" = "86812345678".
        driver.type(R.id.merchant_et1, "Siam Cafe").type(R.id.merchant_et2, "Nok").type(R.id.merchant_et3, "812345678");
        driver.click(R.id.merchant_bt);

        assertEquals("Thank you, we will contact you soon", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof MainsActivity);
        JsonObject sent = JsonParser.parseString(BackendServer.lastCooperation()).getAsJsonObject();
        // The key is read as "tyep_id", exactly as the sent JSON names it.
        assertEquals(3, sent.get("tyep_id").getAsInt());
        assertEquals("Siam Cafe", sent.get("company_name").getAsString());
        assertEquals("Nok", sent.get("name").getAsString());
        assertEquals("86812345678", sent.get("mobile_phone_number").getAsString());
    }

    @Test
    public void emptyFieldsAreRefusedOneAtATimeAndNothingIsSent() {
        openForm();
        // Each press reports only the first failing check, in this order: merchant name, contact
        // name, type, phone.
        driver.click(R.id.merchant_bt);
        assertEquals("Please enter the merchant name", ShadowToast.getTextOfLatestToast());
        driver.type(R.id.merchant_et1, "Siam Cafe").click(R.id.merchant_bt);
        assertEquals("Please enter a contact name", ShadowToast.getTextOfLatestToast());
        driver.type(R.id.merchant_et2, "Nok").click(R.id.merchant_bt);
        assertEquals("Please select the cooperation type", ShadowToast.getTextOfLatestToast());
        // Picking position 0 satisfies the type check, so no type chosen is a different state from
        // the first entry.
        pick(R.id.merchant_spinner, 0);
        driver.click(R.id.merchant_bt);
        assertEquals("Please enter a contact phone number", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof MerchantActivity);
        // Null means no cooperation request reached the backend at any step.
        assertNull(BackendServer.lastCooperation());
    }
}
