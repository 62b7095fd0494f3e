/*
 * Exercises the merchant list tab. The first page is sorted by distance, a failed page load swaps
 * the list for an error panel until retry, and a pull-down reloads from the first page. A second
 * test checks the banner's two ads and that only the one with a page opens the web screen. Both
 * tests reach the tab after the agreed launch.
 */
package com.cw.hichange.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.activity.MainsActivity;
import com.cw.hichange.network.Api;
import com.cw.hichange.web.WebPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    private final Driver driver = new Driver();

    @Test
    public void listsTheNearestMerchantsFirstAndPages() {
        driver.launchAgreed();
        driver.tab(R.id.rb_1);
        RecyclerView list = driver.view(R.id.find_rv);
        // Page 0 holds six merchants.
        assertEquals(6, list.getAdapter().getItemCount());
        // no location fix here: distances are measured from the fallback point in Bangkok
        View first = list.getChildAt(0);
        assertEquals("Riverside Noodle Bar", text(first, R.id.text1));
        // This is the distance from that point to the nearest merchant, as shown text.
        assertEquals("0.16", text(first, R.id.text2));
        assertEquals("5", text(first, R.id.text4));
        assertEquals("11", text(first, R.id.text5));

        // loading page 1 fails: the error panel replaces the list; retry asks for page 1 again, which is empty
        String backend = Api.BASE_URL;
        // Scrolling to the last of the six rows makes the pull-up ask for page 1.
        list.scrollToPosition(5);
        driver.settle();
        // Pointing the client at port 1 on the local host makes the page request fail. The real
        // base URL is put back before retry.
        Api.BASE_URL = "http://127.0.0.1:1/";
        driver.pull(R.id.srl, false);
        assertEquals(View.VISIBLE, driver.view(R.id.network_error).getVisibility());
        assertEquals(View.GONE, driver.view(R.id.srl).getVisibility());
        Api.BASE_URL = backend;
        driver.click(R.id.retry);
        assertEquals(View.VISIBLE, driver.view(R.id.srl).getVisibility());
        // The retried page 1 is empty, so the six rows stay as they were.
        assertEquals(6, list.getAdapter().getItemCount());

        // pulling down starts again from page 0 instead of adding to the list
        list.scrollToPosition(0);
        driver.settle();
        driver.pull(R.id.srl, true);
        // The count is still six, not twelve, because the pull-down replaced the rows instead of
        // adding to them.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Riverside Noodle Bar", text(list.getChildAt(0), R.id.text1));
    }

    @Test
    public void bannerShowsTheLocation2AdsAndOnlyOneWithAPageOpens() {
        driver.launchAgreed();
        driver.tab(R.id.rb_1);
        ViewGroup banner = ((MainsActivity) driver.current()).fragments[1].getView().findViewById(R.id.bannerView);
        // The pager's adapter holds one page per ad.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        driver.tapPage(banner, 1);
        // Tapping the ad at index 1 keeps the main screen open.
        assertTrue(driver.current() instanceof MainsActivity);
        driver.tapPage(banner, 0);
        assertTrue(driver.current() instanceof WebPayActivity);
        // The web screen gets the ad's page under the backend's base URL, along with the ad's
        // title.
        assertEquals(Api.BASE_URL + "pages/ad3", driver.current().getIntent().getStringExtra("url"));
        assertEquals("Invite friends", driver.current().getIntent().getStringExtra("title"));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
