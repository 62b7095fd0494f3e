/*
 * Robolectric test of resetting a forgotten password from the sign-in screen. A user signs up and
 * signs out through settings, asks for an SMS code and reads it from the backend. The test then
 * sets a new password and checks that only the new one signs in.
 */
package com.cw.hichange.activity;

import com.cw.hichange.Driver;
import com.cw.hichange.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    private final Driver driver = new Driver();

    /** From the sign-in screen: SMS code, new password twice; the new password signs in, the old one no more. */
    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() {
        driver.launchAgreed();
        // me_gear then setup_logout signs out through the settings screen, which leaves the
        // sign-in screen on top.
        driver.signUp("0855556666", "secret12").click(R.id.me_gear).click(R.id.setup_logout);
        driver.click(R.id.password_login).click(R.id.forget_password);
        assertTrue(driver.current() instanceof ForgetPasswordActivity);

        driver.type(R.id.forget_passeord_et0, "0855556666").click(R.id.forget_passeord_code);
        assertEquals(Driver.app().getString(R.string.Verification_code_sent), ShadowToast.getTextOfLatestToast());
        // The code is looked up under the bare number typed into forget_passeord_et0.
        driver.type(R.id.forget_passeord_et1, BackendServer.lastSmsCode("0855556666"))
                .type(R.id.forget_passeord_et2, "newpass34").type(R.id.forget_passeord_et3, "newpass34")
                .click(R.id.confirm_revision_password);
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof LoginActivity);

        driver.type(R.id.login_et_number, "0855556666").type(R.id.login_et_password, "secret12").click(R.id.login_sign_in);
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
        driver.type(R.id.login_et_password, "newpass34").click(R.id.login_sign_in);
        assertTrue(driver.current() instanceof MainsActivity);
    }
}
