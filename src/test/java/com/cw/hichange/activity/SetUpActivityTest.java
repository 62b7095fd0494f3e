package com.cw.hichange.activity;

import android.widget.TextView;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.zyyoona7.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {

    private final Driver driver = new Driver();

    @Test
    public void signingOutFromSettingsEndsTheSession() {
        driver.launchAgreed();
        driver.signUp("0812349001", "secret12").click(R.id.me_gear);
        assertTrue(driver.view(R.id.setup_logout).isShown());
        driver.click(R.id.setup_logout);
        assertEquals(Driver.app().getString(R.string.Log_out_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof LoginActivity);
        assertEquals("", SPUtils.get(Driver.app(), "token", ""));
        assertEquals(false, SPUtils.get(Driver.app(), "isLogin", false));

        driver.click(R.id.login_bake).click(R.id.me_gear);
        assertTrue(!driver.view(R.id.setup_logout).isShown());
    }

    /** The choice is kept and sent as Accept-Language; the app restarts in the chosen language. */
    @Test
    public void theLanguagePickerRestartsTheAppInTheChosenLanguage() {
        driver.launchAgreed();
        driver.tab(R.id.rb_3).click(R.id.me_gear).click(R.id.setup_rl1);
        ((WheelView<?>) driver.view(R.id.wheelview)).setSelectedItemPosition(2);
        driver.click(R.id.language_tv);

        assertEquals("th-TH", PreferenceUtil.getString("language", ""));
        assertTrue(driver.current() instanceof MainsActivity);
        assertEquals("ฉัน", ((TextView) driver.view(R.id.rb_3)).getText().toString());
        driver.tab(R.id.rb_3).click(R.id.me_gear);
        assertEquals("ภาษาไทย", ((TextView) driver.view(R.id.setup_language)).getText().toString());
    }
}
