/*
 * Robolectric tests for registration. The first test reaches RegisterActivity from Home's FAQ
 * while signed out. It picks +86, requests an SMS code, views the agreement dialog and registers,
 * which signs the user in. The second test signs up and signs out through settings, then checks
 * each refusal in turn: number already registered, passwords that differ, agreement not ticked,
 * and wrong code.
 */
package com.cw.hichange.activity;

import android.widget.TextView;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.dialog.RegisterDialog;
import com.cw.hichange.utils.SPUtils;
import com.zyyoona7.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private final Driver driver = new Driver();

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    /** Home's FAQ asks a new user to sign in; once registered, the same button opens the FAQ. */
    @Test
    public void registeringSignsTheUserIn() {
        driver.launchAgreed();
        driver.click(R.id.rl_ques).click(R.id.login_register);
        assertTrue(driver.current() instanceof RegisterActivity);

        // The country picker works like the merchant form's: position 1 gives "+86".
        driver.click(R.id.spinner);
        ((WheelView<?>) driver.view(R.id.wheelview)).setSelectedItemPosition(1);
        driver.click(R.id.language_tv);
        assertEquals("+86", text(R.id.spinner));
        driver.type(R.id.register_et_number, "13800138000").click(R.id.register_obtain_verification);
        assertEquals(Driver.app().getString(R.string.Verification_code_sent), ShadowToast.getTextOfLatestToast());
        // After sending, the button shows a countdown ending in "s" and is disabled.
        assertTrue(text(R.id.register_obtain_verification).endsWith("s"));
        assertFalse(driver.view(R.id.register_obtain_verification).isEnabled());

        driver.click(R.id.tv_login_xieyi);
        assertTrue(driver.dialog() instanceof RegisterDialog);
        driver.click(R.id.register_close);
        // With +86 chosen, the code is looked up under the country code, a dash and the number:
        // "86-13800138000".
        driver.type(R.id.register_et_password, BackendServer.lastSmsCode("86-13800138000"))
                .type(R.id.register_password, "secret12").type(R.id.register_confirm_password, "secret12")
                .click(R.id.login_ty).click(R.id.register_confirm);

        assertTrue(driver.current() instanceof MainsActivity);
        assertEquals("Registration succeeded", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.get(Driver.app(), "token", "").toString().isEmpty());
        // The country code is stored as "86", without the plus.
        assertEquals("86", MyApp.getInstance().getUserBeanData().getCountry_code());
        driver.click(R.id.rl_ques);
        assertTrue(driver.current() instanceof ServiceActivity);
    }

    @Test
    public void wrongInputGetsItsMessage() {
        driver.launchAgreed();
        // A number is registered first so the next request can be refused as a duplicate.
        driver.signUp("0812345001", "secret12").click(R.id.me_gear).click(R.id.setup_logout).click(R.id.login_register);

        driver.type(R.id.register_et_number, "0812345001").click(R.id.register_obtain_verification);
        assertEquals("This phone number is already registered", ShadowToast.getTextOfLatestToast());
        // After the refusal, the button keeps its normal text, so no countdown started.
        assertEquals(Driver.app().getString(R.string.obtain_verification_code), text(R.id.register_obtain_verification));

        driver.type(R.id.register_et_number, "0812345002").click(R.id.register_obtain_verification);
        String code = BackendServer.lastSmsCode("0812345002");
        driver.type(R.id.register_et_password, code).type(R.id.register_password, "secret12")
                .type(R.id.register_confirm_password, "secret13").click(R.id.register_confirm);
        assertEquals(Driver.app().getString(R.string.Different_passwords), ShadowToast.getTextOfLatestToast());
        driver.type(R.id.register_confirm_password, "secret12").click(R.id.register_confirm);
        assertEquals(Driver.app().getString(R.string.Read_protocol), ShadowToast.getTextOfLatestToast());
        // This picks a code that cannot be the real one: 111111, or 222222 when the real code is
        // 111111.
        driver.click(R.id.login_ty).type(R.id.register_et_password, code.equals("111111") ? "222222" : "111111")
                .click(R.id.register_confirm);
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the user on the register screen.
        assertTrue(driver.current() instanceof RegisterActivity);
    }
}
