/*
 * Robolectric tests of a merchant's details screen, opened from the Find tab's list. They cover
 * the fields and picture count shown, navigation through installed map apps, and the scan button's
 * sign-in and camera-permission checks. Each test starts with launchAgreed, opens a merchant by
 * its visible name through openFromFind, and reads views by id through the Driver.
 */
package com.cw.hichange.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.dialog.MapTowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindDetailsActivityTest {

    private final Driver driver = new Driver();

    /**
     * Switches to the rb_1 tab and taps the row showing the name. It fails at once if the tap did
     * not open the details screen.
     */
    private void openFromFind(String merchant) {
        driver.tab(R.id.rb_1).clickText(merchant);
        assertTrue(driver.current() instanceof FindDetailsActivity);
    }

    @Test
    public void aRowOpensTheMerchantWithBatteriesHoursAndOffer() {
        driver.launchAgreed();
        openFromFind("Riverside Noodle Bar");
        assertEquals("Riverside Noodle Bar", text(R.id.details_text1));
        assertEquals("0.16", text(R.id.details_text2));
        assertEquals("5", text(R.id.details_text3));
        assertEquals("11", text(R.id.details_text4));
        assertEquals("8:30", text(R.id.details_text8));
        assertEquals("22:00", text(R.id.details_text12));
        assertEquals("+66 2 111 0001", text(R.id.details_text9));
        assertEquals("12 Maharaj Road, Phra Nakhon, Bangkok", text(R.id.details_text10));
        assertEquals("120", text(R.id.details_text11));
        assertEquals("Free iced tea with any noodle bowl.", text(R.id.details_text5));
        assertEquals(2, pictures());

        // a merchant without an offer hides the offer row; a single picture
        driver.current().finish();
        // Finishing the details screen and settling leaves the list on top before the next
        // merchant is opened.
        driver.settle();
        openFromFind("Old Town Books");
        assertEquals(View.GONE, driver.view(R.id.rl_discount).getVisibility());
        assertEquals(1, pictures());
    }

    @Test
    public void theAddressOffersInstalledMapAppsToNavigate() {
        driver.launchAgreed();
        openFromFind("Riverside Noodle Bar");
        // With no map package installed, tapping the address only shows a toast.
        driver.click(R.id.rl_address);
        assertEquals(Driver.app().getString(R.string.No_map_installed), ShadowToast.getTextOfLatestToast());

        // Installing a package under Google Maps' name through the shadow package manager is
        // enough for the screen to offer it in MapTowDialog.
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        shadowOf(Driver.app().getPackageManager()).installPackage(maps);
        driver.click(R.id.rl_address);
        assertTrue(driver.dialog() instanceof MapTowDialog);
        ((RecyclerView) driver.view(R.id.map_rv)).getChildAt(0).performClick();
        // Tapping the first listed app starts a navigation intent. It is aimed at that package,
        // and the address's location is in its URI.
        Intent navigation = shadowOf(Driver.app()).getNextStartedActivity();
        assertEquals("google.navigation:q=13.7510,100.4930&mode=w", navigation.getDataString());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());
    }

    @Test
    public void scanNeedsSignInAndTheCamera() {
        driver.launchAgreed();
        openFromFind("Riverside Noodle Bar");
        // While signed out, the scan button sends the user to the sign-in screen instead.
        driver.click(R.id.sweep_code);
        assertTrue(driver.current() instanceof LoginActivity);
        // The two finishes close the sign-in screen and then the details screen, leaving the main
        // screen for signUp.
        driver.current().finish();
        driver.settle();
        driver.current().finish();
        driver.settle();

        driver.signUp("0812345678", "secret1");
        openFromFind("Riverside Noodle Bar");
        // Denying the camera gives a toast and keeps the details screen. Granting it on a second
        // tap opens the scanner.
        driver.click(R.id.sweep_code).answerPermissions(false);
        assertEquals(Driver.app().getString(R.string.Please_open_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof FindDetailsActivity);
        driver.click(R.id.sweep_code).answerPermissions(true);
        assertTrue(driver.current() instanceof ScanActivity);
    }

    /**
     * Counts the pictures through the adapter of the ViewPager that is the banner's first child,
     * not through the views on screen.
     */
    private int pictures() {
        ViewGroup banner = driver.view(R.id.bannerView);
        return ((ViewPager) banner.getChildAt(0)).getAdapter().getCount();
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }
}
