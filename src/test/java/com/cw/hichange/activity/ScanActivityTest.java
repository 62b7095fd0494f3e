/*
 * Tests check the scanner entry on the home tab. A signed-in user with camera permission reaches
 * the scanner, where only a code carrying a cabinet_id moves on to that cabinet's borrow screen. A
 * signed-out user is sent to sign in instead.
 */
package com.cw.hichange.activity;

import android.Manifest;
import android.widget.TextView;

import com.cw.hichange.Driver;
import com.cw.hichange.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    private final Driver driver = new Driver();

    @Test
    public void aCabinetsCodeSeenFromHomeOpensItsBorrowScreen() {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1");
        // Camera permission is granted up front so the scanner opens without a permission prompt.
        shadowOf(Driver.app()).grantPermissions(Manifest.permission.CAMERA);
        driver.tab(R.id.rb_0).click(R.id.rl_scan);
        assertTrue(driver.current() instanceof ScanActivity);

        // A URL without a cabinet_id query parameter is ignored, and the scanner stays open.
        Flows.show(driver, "https://example.test/");
        assertTrue(driver.current() instanceof ScanActivity);

        Flows.show(driver, "https://example.test/scan?cabinet_id=CAB1001");
        assertTrue(driver.current() instanceof SweepCodeActivity);
        // Only the cabinet_id value is passed on, and it travels under the extra name url.
        assertEquals("CAB1001", driver.current().getIntent().getStringExtra("url"));
        assertEquals("100.00", ((TextView) driver.view(R.id.sweep_code_tv6)).getText().toString());
    }

    @Test
    public void scanningAsksASignedOutUserToSignIn() {
        driver.launchAgreed();
        driver.tab(R.id.rb_0).click(R.id.rl_scan);
        assertTrue(driver.current() instanceof LoginActivity);
    }
}
