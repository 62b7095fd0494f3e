/*
 * Robolectric test of the guide screen, opened from Me after sign-up. Its ViewPager must hold two
 * pages, borrowing then returning, each a web view loaded with HTML. Tapping the return tab's
 * label must move the pager to the second page.
 */
package com.cw.hichange.activity;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.fragment.UseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private final Driver driver = new Driver();

    @Test
    public void guideShowsTheBorrowAndReturnPagesInItsTabs() {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1").click(R.id.me_guide);
        GuideActivity guide = (GuideActivity) driver.current();
        ViewPager pages = driver.view(R.id.vp_content);
        assertEquals(2, pages.getAdapter().getCount());
        assertTrue(page(pages, 0).startsWith("<h3>How to borrow</h3>"));
        assertTrue(page(pages, 1).startsWith("<h3>How to return</h3>"));

        driver.clickText(guide.getString(R.string.Return_the_power_bank));
        assertEquals(1, pages.getCurrentItem());
    }

    /**
     * instantiateItem returns the adapter's fragment for the index. The HTML is read from what its
     * web view last received through loadDataWithBaseURL, not from a rendered page.
     */
    private static String page(ViewPager pages, int index) {
        UseFragment page = (UseFragment) pages.getAdapter().instantiateItem(pages, index);
        WebView web = page.getView().findViewById(R.id.webview);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
