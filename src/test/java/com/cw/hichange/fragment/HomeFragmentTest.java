/*
 * Covers the home tab. It launches without Play services, shows the banner of location-1 ads,
 * opens the merchant dialog that a marker brings up and hands off to an installed maps app. It
 * also walks the scan button through sign-in, the camera permission and the notification notice.
 * Location permission is granted before each test so the map's request does not stop the flow. The
 * home fragment is reached as the first fragment of the main activity.
 */
package com.cw.hichange.fragment;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.activity.LoginActivity;
import com.cw.hichange.activity.MainsActivity;
import com.cw.hichange.activity.ScanActivity;
import com.cw.hichange.dialog.MapDialog;
import com.cw.hichange.dialog.MapTowDialog;
import com.cw.hichange.dialog.NoticeDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.web.WebPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private final Driver driver = new Driver();

    @Before
    public void locationAllowed() {
        // the user allowed the map's location request on an earlier run
        shadowOf(Driver.app()).grantPermissions(HomeFragment.PERMISSIONS);
    }

    private HomeFragment home() {
        // Index 0 of the main activity's fragments is the home tab.
        return (HomeFragment) ((MainsActivity) driver.current()).fragments[0];
    }

    @Test
    public void homeShowsTheLocation1BannerAndRunsWithoutPlayServices() {
        driver.launchAgreed();
        // The launch toast and the Play services text both appear, and the test still goes on to
        // use the banner.
        assertEquals(Driver.app().getString(R.string.toast_tip1), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.texts().stream().anyMatch(t -> t.contains("Google Play services")));

        // the banner holds the two location-1 ads of the four
        ViewGroup banner = home().getView().findViewById(R.id.bannerView);
        // Two pages: the banner takes only the location-1 ads, while the Find tab shows the other
        // two.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // Unlike the Find tab's ad at index 1, this one has a page and opens it.
        driver.tapPage(banner, 1);
        assertTrue(driver.current() instanceof WebPayActivity);
        assertEquals(Api.BASE_URL + "pages/ad2", driver.current().getIntent().getStringExtra("url"));
        assertEquals("Cabinets in every mall", driver.current().getIntent().getStringExtra("title"));
    }

    @Test
    public void aMarkerOpensTheMerchantWithItsBatteriesHoursAndMapApps() {
        driver.launchAgreed();
        // what a tap on merchant 1's marker calls: its snippet (the id) and its position
        home().getMerchantDetails("1", "13.7510", "100.4930");
        // Settling lets the detail request finish before the dialog is checked.
        driver.settle();
        assertTrue(driver.dialog() instanceof MapDialog);
        assertEquals("Riverside Noodle Bar", text(R.id.map_tv));
        assertEquals("8:30", text(R.id.map_tv3));
        assertEquals("22:00", text(R.id.map_tv4));
        assertEquals("12 Maharaj Road, Phra Nakhon, Bangkok", text(R.id.map_tv5));
        assertEquals("5", text(R.id.map_tv6));
        assertEquals("11", text(R.id.map_tv7));

        driver.click(R.id.map_img);
        // With no maps app installed, tapping the map icon only shows a toast and closes the
        // dialog.
        assertEquals(Driver.app().getString(R.string.No_map_installed), ShadowToast.getTextOfLatestToast());
        assertNull(driver.dialog());

        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        // The dialog's check now finds a package under the maps app's name. The details are opened
        // again because the last tap closed the dialog.
        shadowOf(Driver.app().getPackageManager()).installPackage(maps);
        home().getMerchantDetails("1", "13.7510", "100.4930");
        driver.settle();
        driver.click(R.id.map_img);
        // With a maps app present, a chooser dialog lists it.
        assertTrue(driver.dialog() instanceof MapTowDialog);
        ((RecyclerView) driver.view(R.id.map_rv)).getChildAt(0).performClick();
        Intent navigation = shadowOf(Driver.app()).getNextStartedActivity();
        // The navigation URI carries the latitude and longitude passed for the marker, with
        // walking mode.
        assertEquals("google.navigation:q=13.7510,100.4930&mode=w", navigation.getDataString());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());
    }

    @Test
    public void scanNeedsSignInThenTheCameraThenANoticeWhenNotificationsAreOff() {
        driver.launchAgreed();
        driver.click(R.id.rl_scan);
        assertTrue(driver.current() instanceof LoginActivity);
        // Closing the login screen returns to the home tab for the signed-in part.
        driver.current().finish();
        driver.settle();

        driver.signUp("0812345678", "secret1").tab(R.id.rb_0);
        // With notifications off, a notice dialog appears once the camera is granted.
        shadowOf(Driver.app().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        driver.click(R.id.rl_scan).answerPermissions(false);
        // Denying the camera shows a dialog explaining why it is needed; button2 is that dialog's
        // negative button.
        assertTrue(driver.texts().contains(Driver.app().getString(R.string.camera_permissions2)));
        driver.click(android.R.id.button2);

        driver.click(R.id.rl_scan).answerPermissions(true);
        assertTrue(driver.dialog() instanceof NoticeDialog);
        // Dismissing the notice goes on to the scanner.
        driver.click(R.id.notice_tv);
        assertTrue(driver.current() instanceof ScanActivity);
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }
}
