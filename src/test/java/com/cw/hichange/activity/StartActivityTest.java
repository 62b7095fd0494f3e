/*
 * Tests cover app start: the config load and first-run agreement dialog, the four-tab home screen,
 * a returning user going straight home, declining closing the app, and a retry after a failed
 * config load. Launch behaviour depends on the isFirstUse preferences and the static Api.BASE_URL,
 * so a test sets these before calling launch.
 */
package com.cw.hichange.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.dialog.AgreementDialog;
import com.cw.hichange.dialog.StartDialog;
import com.cw.hichange.fragment.FindFragment;
import com.cw.hichange.fragment.HomeFragment;
import com.cw.hichange.fragment.MeFragment;
import com.cw.hichange.fragment.ShoppingFragment;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private final Driver driver = new Driver();

    @Test
    public void firstRunShowsTheAgreementThenHomeWithFourTabs() {
        driver.launch();
        assertTrue(driver.dialog() instanceof AgreementDialog);
        // Both values are already stored when the agreement dialog appears, before the user
        // accepts.
        assertTrue(Math.abs(Long.parseLong(SPUtils.get(Driver.app(), "ConfigBean", "").toString())) <= 2);
        assertEquals(2, (int) (Integer) SPUtils.get(Driver.app(), "display_distance", 0));

        // tv2 accepts the agreement, which opens the home screen on its first tab.
        driver.click(R.id.tv2);
        MainsActivity mains = (MainsActivity) driver.current();
        assertEquals(R.id.rb_0, mains.rgNavigation.getCheckedRadioButtonId());
        assertTrue(mains.fragments[0] instanceof HomeFragment);
        Class<?>[] tabs = {HomeFragment.class, FindFragment.class, ShoppingFragment.class, MeFragment.class};
        int[] ids = {R.id.rb_0, R.id.rb_1, R.id.rb_2, R.id.rb_3};
        // Going from the last tab back to the first makes every check change the selection,
        // including the final switch back to rb_0, which started out selected.
        for (int i = 3; i >= 0; i--) {
            ((RadioGroup) mains.findViewById(R.id.rg_navigation)).check(ids[i]);
            driver.settle();
            Fragment shown = mains.fragments[i];
            // Each tab's fragment must exist and be the one visible once its tab is checked.
            assertTrue(tabs[i].isInstance(shown) && shown.isVisible());
        }
    }

    @Test
    public void agreedRunGoesStraightOnAndDecliningCloses() {
        // commit writes at once rather than in the background, so launch already sees the flag.
        Driver.app().getSharedPreferences("isFirstUse", Context.MODE_PRIVATE).edit().putBoolean("isFirstUse", false).commit();
        assertTrue(driver.launch() instanceof MainsActivity);

        Driver.app().getSharedPreferences("isFirstUse", Context.MODE_PRIVATE).edit().clear().commit();
        // A fresh Driver starts the app again after the flag is cleared, which brings the
        // agreement back.
        Driver again = new Driver();
        again.launch();
        again.click(R.id.tv);
        // Declining with tv leaves no activity running.
        assertNull(again.current());
    }

    @Test
    public void aFailedConfigLoadOffersRetry() {
        String backend = Api.BASE_URL;
        // Nothing accepts connections on port 1 of the loopback address, so the config request
        // fails.
        Api.BASE_URL = "http://127.0.0.1:1/";
        driver.launch();
        assertTrue(driver.dialog() instanceof StartDialog);
        assertFalse(driver.current() instanceof MainsActivity);

        // The address is restored before the retry so the second load succeeds; the field is
        // static and would otherwise carry over into later tests.
        Api.BASE_URL = backend;
        driver.click(R.id.start_retry);
        assertTrue(driver.dialog() instanceof AgreementDialog);
    }
}
