/*
 * Robolectric tests for the message centre, which a signed-up user opens from Me through me_tv0.
 * In the message centre, messages are grouped by tab: system messages on tab 0 and coupon messages
 * on tab 2, while tab 1 shows its empty text in the first test. Tapping a row opens
 * MessageDetailsActivity, which shows a title string and an icon for the message's type. The first
 * test creates a coupon message by redeeming WELCOME10 before it opens messages. The second test
 * points Api.BASE_URL at an unreachable address to force a load failure, then restores it and
 * retries.
 */
package com.cw.hichange.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.adapter.TabViewpagerAdapter;
import com.cw.hichange.network.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private final Driver driver = new Driver();

    /** Taps tab i of the screen's tab strip and answers the page it shows. */
    private View tab(int i) {
        // The page is taken from the adapter's current fragment, not found by id, because every
        // page has views with the same ids, such as whole_rv.
        driver.click(((ViewGroup) driver.view(R.id.tab_title)).getChildAt(i));
        ViewPager pager = driver.view(R.id.vp_content);
        return ((TabViewpagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.whole_rv);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private int icon() {
        return shadowOf(((ImageView) driver.view(R.id.message_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void messagesListUnderTheirTypeAndOpenTheirDetails() {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1").click(R.id.me_coupon);
        driver.click(tab(1).findViewById(R.id.coupon_exchange));
        driver.type(R.id.exchange_et, "WELCOME10").click(R.id.exchange_bt).click(R.id.tv).click(R.id.back);
        driver.click(R.id.me_tv0);
        assertTrue(driver.current() instanceof MessageActivity);

        View system = tab(0);
        // The system tab lists two messages, newest first: "New cabinets" before "Welcome".
        assertEquals(2, list(system).getAdapter().getItemCount());
        View newest = list(system).getChildAt(0);
        assertEquals("New cabinets", text(newest, R.id.message_type));
        assertEquals("Welcome", text(list(system).getChildAt(1), R.id.message_type));
        // The row's time is kept so the details screen can be checked to show the same text.
        String time = text(newest, R.id.message_time);
        driver.click(newest);
        assertTrue(driver.current() instanceof MessageDetailsActivity);
        assertEquals(Driver.app().getString(R.string.System_messages), text(driver.top(), R.id.title));
        assertEquals("New cabinets", text(driver.top(), R.id.message_title));
        assertEquals("Five new shops near Siam now have cabinets.", text(driver.top(), R.id.message_message));
        assertEquals(time, text(driver.top(), R.id.message_time));
        // System messages use the a1000 icon and coupon messages use a4000.
        assertEquals(R.drawable.a1000, icon());
        driver.click(R.id.back);

        assertEquals(View.VISIBLE, tab(1).findViewById(R.id.whold_text).getVisibility());
        View coupon = tab(2);
        assertEquals(1, list(coupon).getAdapter().getItemCount());
        driver.click(list(coupon).getChildAt(0));
        assertEquals(Driver.app().getString(R.string.Coupon_news), text(driver.top(), R.id.title));
        assertEquals("New coupon", text(driver.top(), R.id.message_title));
        assertTrue(text(driver.top(), R.id.message_message).startsWith("10.00 off a rental"));
        assertEquals(R.drawable.a4000, icon());
    }

    @Test
    public void aFailedLoadOffersRetryAndRefreshReplacesTheList() {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1");
        String backend = Api.BASE_URL;
        Api.BASE_URL = "http://127.0.0.1:1/";
        driver.click(R.id.me_tv0);
        View system = tab(0);
        assertEquals(View.VISIBLE, system.findViewById(R.id.network_error).getVisibility());
        // On failure, network_error is shown and the refresh layout is hidden.
        assertEquals(View.GONE, system.findViewById(R.id.srl).getVisibility());

        Api.BASE_URL = backend;
        driver.click(system.findViewById(R.id.retry));
        assertEquals(View.GONE, system.findViewById(R.id.network_error).getVisibility());
        assertEquals(2, list(system).getAdapter().getItemCount());
        // After a false pull and then a true pull, the list still holds the same two rows in the
        // same order, so neither pull adds duplicates.
        driver.pull(system.findViewById(R.id.srl), false);
        driver.pull(system.findViewById(R.id.srl), true);
        assertEquals(2, list(system).getAdapter().getItemCount());
        assertEquals("New cabinets", text(list(system).getChildAt(0), R.id.message_type));
    }
}
