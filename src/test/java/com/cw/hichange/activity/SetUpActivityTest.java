/*
 * Tests cover the settings screen: language choice, the agreement, privacy and about pages, the
 * cache figure and its clearing, the version label, and sign-out. Each test reaches settings
 * through the gear on the Me tab and reads views through the Driver. page() returns the HTML last
 * handed to the agreement web view, so the tests can check the texts that come from the backend
 * config. The language test also checks that the choice survives a restart and is stored under the
 * language preference.
 */
package com.cw.hichange.activity;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.zyyoona7.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {

    private final Driver driver = new Driver();

    private String page() {
        // Reads the data the web view was given through loadDataWithBaseURL, not a URL it fetched.
        return shadowOf((WebView) driver.view(R.id.register_wv)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aChosenLanguageIsKeptAndTheAppRestartsInIt() {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1");
        driver.tab(R.id.rb_3).click(R.id.me_gear).click(R.id.setup_rl1);
        WheelView<?> wheel = driver.view(R.id.wheelview);
        // The wheel starts on its first entry; index 1 is the Chinese option, as the stored zh-CN
        // and the labels below show.
        assertEquals(0, wheel.getSelectedItemPosition());
        wheel.setSelectedItemPosition(1);
        // Moving the wheel alone saves nothing; the confirm button applies the choice.
        driver.view(R.id.language_tv).performClick();

        // Applying a language restarts the app into the home screen.
        assertTrue(driver.restarted() instanceof MainsActivity);
        assertEquals("zh-CN", PreferenceUtil.getString("language", ""));
        List<String> me = driver.tab(R.id.rb_3).texts();
        assertTrue(me.toString(), me.contains("我的钱包") && me.contains("设置"));
        driver.click(R.id.me_gear);
        assertTrue(driver.texts().contains("中文"));
        driver.click(R.id.setup_rl2);
        assertEquals("用户协议", ((android.widget.TextView) driver.view(R.id.title)).getText().toString());
        assertTrue(page(), page().startsWith("<h3>用户协议</h3>"));
        driver.click(R.id.back).click(R.id.setup_rl1);
        // Reopening the wheel lands on position 1, so the stored zh-CN is mapped back to its
        // entry.
        assertEquals(1, ((WheelView<?>) driver.view(R.id.wheelview)).getSelectedItemPosition());
    }

    @Test
    public void agreementPrivacyAndAboutShowTheConfigTexts() {
        driver.launchAgreed();
        driver.tab(R.id.rb_3).click(R.id.me_gear);
        int[] rows = {R.id.setup_rl2, R.id.setup_rl3, R.id.setup_rl4};
        String[] titles = {"User agreement", "Privacy policy", "About us"};
        String[] texts = {"<h3>User agreement</h3><p>A deposit is held",
                "<h3>Privacy policy</h3><p>We keep your phone number",
                "<h3>About</h3><p>Power bank rental in cafes, shops and hotels. © 2024</p>"};
        // setup_rl2, rl3 and rl4 map in order to the titles and page prefixes above; each opens
        // AgreementActivity, and back returns to settings.
        for (int i = 0; i < rows.length; i++) {
            driver.click(rows[i]);
            assertTrue(driver.current() instanceof AgreementActivity);
            assertEquals(titles[i], ((android.widget.TextView) driver.view(R.id.title)).getText().toString());
            assertTrue(page(), page().startsWith(texts[i]));
            driver.click(R.id.back);
            assertTrue(driver.current() instanceof SetUpActivity);
        }
        // Opened without extras, the activity shows the title ... and loads an empty page.
        driver.open(new android.content.Intent(Driver.app(), AgreementActivity.class));
        assertEquals("...", ((android.widget.TextView) driver.view(R.id.title)).getText().toString());
        assertEquals("", page());
    }

    @Test
    public void theCacheSizeIsShownThenClearedAndTheVersionShown() throws Exception {
        File cached = new File(Driver.app().getCacheDir(), "images/a.bin");
        cached.getParentFile().mkdirs();
        // One file of 300 × 1024 bytes inside a subfolder is shown as 300 × 1024 / 1024 = 300.0KB,
        // so the figure includes nested files.
        Files.write(cached.toPath(), new byte[300 * 1024]);
        driver.launchAgreed();
        driver.tab(R.id.rb_3).click(R.id.me_gear);
        assertEquals("300.0KB", ((android.widget.TextView) driver.view(R.id.setup_cache)).getText().toString());
        assertEquals("1.0.0", ((android.widget.TextView) driver.view(R.id.setup_edition)).getText().toString());

        driver.click(R.id.setup_rl6);
        assertEquals("0.0KB", ((android.widget.TextView) driver.view(R.id.setup_cache)).getText().toString());
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        // Clearing deletes the contents but keeps the cache directory itself.
        assertTrue(Driver.app().getCacheDir().isDirectory());
    }

    @Test
    public void signOutIsOfferedOnlyToASignedInUserAndEndsTheSession() {
        driver.launchAgreed();
        driver.tab(R.id.rb_3).click(R.id.me_gear);
        // While signed out, the logout row is hidden.
        assertEquals(View.GONE, driver.view(R.id.setup_logout).getVisibility());
        driver.click(R.id.back);

        driver.signUp("0812345678", "secret1");
        driver.tab(R.id.rb_3).click(R.id.me_gear);
        assertEquals(View.VISIBLE, driver.view(R.id.setup_logout).getVisibility());
        driver.click(R.id.setup_logout);
        assertTrue(driver.current() instanceof LoginActivity);
        assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
        // Sign-out empties the stored token and sets isLogin to false.
        assertEquals("", SPUtils.get(Driver.app(), "token", ""));
        assertFalse((Boolean) SPUtils.get(Driver.app(), "isLogin", false));
    }
}
