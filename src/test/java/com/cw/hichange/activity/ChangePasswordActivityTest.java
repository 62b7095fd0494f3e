/*
 * Robolectric tests of changing a password from the profile screen. Each test drives the app
 * through a fresh Driver from launch and sign-up to the password form. One test checks that a
 * wrong old password is refused, and that a correct change clears the stored token, returns to
 * sign-in and makes only the new password work. Another points the app at a local server that
 * answers with an HTML 502 page. The third takes the forgotten-password branch with an SMS code
 * read from the backend.
 */
package com.cw.hichange.activity;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Driver and
     * no screen state carries over.
     */
    private final Driver driver = new Driver();

    /**
     * Assumes the sign-in screen is on top. password_login is tapped first so the password field
     * takes a password; in the SMS test the same field holds the code instead.
     */
    private void signInWith(String phone, String password) {
        driver.click(R.id.password_login).type(R.id.login_et_number, phone).type(R.id.login_et_password, password)
                .click(R.id.login_sign_in);
    }

    /** Profile -> change password: a wrong old password is refused; a change ends the session. */
    @Test
    public void theNewPasswordSignsInAndTheOldOneNoMore() {
        driver.launchAgreed();
        driver.signUp("0877778888", "secret12").click(R.id.my_information).click(R.id.my_password);
        assertTrue(driver.current() instanceof ChangePasswordActivity);
        driver.type(R.id.forget_passeord_et0, "wrong12").type(R.id.forget_passeord_et1, "newpass34")
                .type(R.id.forget_passeord_et2, "newpass34").click(R.id.confirm_revision_password);
        assertEquals("The old password is wrong", ShadowToast.getTextOfLatestToast());

        // Only the old-password field is retyped, because both new-password fields still hold
        // newpass34 from the refused attempt.
        driver.type(R.id.forget_passeord_et0, "secret12").click(R.id.confirm_revision_password);
        assertEquals(Driver.app().getString(R.string.modification_succeeded), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof LoginActivity);
        // An empty stored token shows that the change ended the session, not just that the screen
        // changed.
        assertEquals("", SPUtils.get(Driver.app(), "token", ""));

        // The old password must now fail. The new password, typed over it on the same screen, must
        // reach the main screen.
        signInWith("0877778888", "secret12");
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
        driver.type(R.id.login_et_password, "newpass34").click(R.id.login_sign_in);
        assertTrue(driver.current() instanceof MainsActivity);
    }

    /** A proxy's error page, not the backend's JSON, answers the change: the network error shows and the screen stays. */
    @Test
    public void aGatewayErrorPageShowsTheNetworkError() throws Exception {
        driver.launchAgreed();
        driver.signUp("0877776666", "secret12").click(R.id.my_information).click(R.id.my_password);
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        gateway.start();
        // Api.BASE_URL is a static field seen by every request, so the real value is saved here.
        // It is put back in the finally block, where the gateway is also stopped, even if a step
        // throws.
        String backend = Api.BASE_URL;
        Api.BASE_URL = "http://127.0.0.1:" + gateway.getAddress().getPort() + "/";
        try {
            driver.type(R.id.forget_passeord_et0, "secret12").type(R.id.forget_passeord_et1, "newpass34")
                    .type(R.id.forget_passeord_et2, "newpass34").click(R.id.confirm_revision_password);
        } finally {
            Api.BASE_URL = backend;
            gateway.stop(0);
        }
        // This is asserted only after the restore, so a failing check cannot leave the app pointed
        // at the stopped gateway.
        assertEquals(Driver.app().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof ChangePasswordActivity);
    }

    /** Change password -> forgotten: signed in, the code goes to the user's own number; then sign in again. */
    @Test
    public void forgottenWhileSignedInResetsWithACodeToTheOwnNumber() {
        driver.launchAgreed();
        driver.signUp("0877779999", "secret12").click(R.id.my_information).click(R.id.my_password)
                .click(R.id.confirm_forget_password);
        // Choosing the forgotten option hides the old-password row rl0 and shows the code row rl4.
        assertTrue(!driver.view(R.id.rl0).isShown() && driver.view(R.id.rl4).isShown());
        // The code is requested without any number being typed, so the signed-in user's own number
        // must be used.
        driver.click(R.id.forget_passeord_code1);
        // Here the code is looked up under a key with a "66-" prefix, unlike the bare number used
        // from the sign-in screen's forgotten-password flow.
        driver.type(R.id.forget_passeord_et4, BackendServer.lastSmsCode("66-0877779999"))
                .type(R.id.forget_passeord_et2, "newpass34").type(R.id.forget_passeord_et3, "newpass34")
                .click(R.id.confirm_revision_password);
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof LoginActivity);

        signInWith("0877779999", "newpass34");
        assertTrue(driver.current() instanceof MainsActivity);
    }
}
