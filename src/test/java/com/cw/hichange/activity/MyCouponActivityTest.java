/*
 * Robolectric tests for the coupon screen, which a signed-up user opens from Me through me_coupon.
 * Tab 0 lists rental coupons and tab 1 lists merchant coupons. Each tab has a coupon_exchange
 * button that opens ExchangeActivity, where a code is typed and submitted. The answer appears in a
 * MianDialog, which R.id.tv dismisses. The tests check which tab a redeemed code lands on, the
 * details screen, the refusals for empty, unknown and used codes, and that paging does not repeat
 * the first page.
 */
package com.cw.hichange.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.adapter.TabViewpagerAdapter;
import com.cw.hichange.dialog.MianDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    private final Driver driver = new Driver();

    /** Taps tab i of the screen's tab strip and answers the page it shows. */
    private View tab(int i) {
        // The page comes from the adapter's current fragment, because pages share ids such as
        // coupon_rv and srl.
        driver.click(((ViewGroup) driver.view(R.id.tab_title)).getChildAt(i));
        ViewPager pager = driver.view(R.id.vp_content);
        return ((TabViewpagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.coupon_rv);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** From the coupon screen's merchant tab: Redeem coupon, type the code, Redeem; leaves the answer's dialog up. */
    private void redeem(String code) {
        // redeem always starts from tab 1, so the caller must be on MyCouponActivity.
        driver.click(tab(1).findViewById(R.id.coupon_exchange));
        driver.type(R.id.exchange_et, code).click(R.id.exchange_bt);
    }

    @Test
    public void redeemedCodesListUnderTheirTabAndOpenTheirDetails() {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1").click(R.id.me_coupon);
        assertTrue(driver.current() instanceof MyCouponActivity);
        // A new user's rental tab shows its empty text, coupon_text.
        assertEquals(View.VISIBLE, tab(0).findViewById(R.id.coupon_text).getVisibility());

        redeem("TEA10");
        assertTrue(driver.dialog() instanceof MianDialog);
        assertTrue(driver.texts().contains("Coupon redeemed: 10% off at Chinatown Tea Room"));
        driver.click(R.id.tv);
        redeem("WELCOME10");
        driver.click(R.id.tv);
        // The expected text is the Valid_until string followed by today plus 30 days, in
        // LocalDate's yyyy-MM-dd form. Both codes are expected to show this same date.
        String validUntil = Driver.app().getString(R.string.Valid_until) + LocalDate.now().plusDays(30);
        View merchant = tab(1);
        // Only TEA10 lists on the merchant tab; WELCOME10 is a rental coupon.
        assertEquals(1, list(merchant).getAdapter().getItemCount());
        assertEquals("10% off at Chinatown Tea Room", text(list(merchant).getChildAt(0), R.id.coupon_iscount));
        assertEquals(validUntil, text(list(merchant).getChildAt(0), R.id.coupon_use));

        View rental = tab(0);
        // The rental tab was loaded before WELCOME10 was redeemed, so it is refreshed before
        // counting.
        driver.pull(rental.findViewById(R.id.srl), true);
        assertEquals(1, list(rental).getAdapter().getItemCount());
        View row = list(rental).getChildAt(0);
        // The coupon number is read from the row so the details screen can be checked to show the
        // same one.
        String number = text(row, R.id.coupon_code);
        driver.click(row);
        assertTrue(driver.current() instanceof CouponDetailsActivity);
        assertEquals("10.00 off a rental", ((TextView) driver.view(R.id.coupon_iscount)).getText().toString());
        assertEquals(number, ((TextView) driver.view(R.id.coupon_code)).getText().toString());
        assertEquals(validUntil, ((TextView) driver.view(R.id.details_effective)).getText().toString());
        assertEquals(validUntil, ((TextView) driver.view(R.id.coupon_use)).getText().toString());
    }

    @Test
    public void redeemRefusesAnEmptyAnUnknownAndAUsedCode() {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1").click(R.id.me_coupon);
        redeem("");
        assertEquals(Driver.app().getString(R.string.Enter_exchange_code), ShadowToast.getTextOfLatestToast());
        assertNull(driver.dialog());

        driver.type(R.id.exchange_et, "NOSUCHCODE").click(R.id.exchange_bt);
        assertTrue(driver.texts().contains("This code does not exist"));
        driver.click(R.id.tv);
        // Dismissing a refusal stays on ExchangeActivity, unlike a success.
        assertTrue(driver.current() instanceof ExchangeActivity);

        driver.type(R.id.exchange_et, "HOUR5").click(R.id.exchange_bt).click(R.id.tv);
        assertTrue(driver.current() instanceof MyCouponActivity);
        // The lower-case "hour5" is reported as already used after "HOUR5" was redeemed, so codes
        // match regardless of case.
        redeem("hour5");
        assertTrue(driver.texts().contains("You have already used this code"));
        driver.click(R.id.tv);
        assertTrue(driver.current() instanceof ExchangeActivity);
    }

    @Test
    public void aCodeRedeemedOnTheRentalTabListsOnce() {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1").click(R.id.me_coupon);
        // Here the code is redeemed from tab 0. A count of 1 shows that the new coupon is not
        // added to the list twice.
        driver.click(tab(0).findViewById(R.id.coupon_exchange));
        driver.type(R.id.exchange_et, "WELCOME10").click(R.id.exchange_bt).click(R.id.tv);
        assertEquals(1, list(tab(0)).getAdapter().getItemCount());
    }

    @Test
    public void loadingMoreAsksTheNextPageNotTheFirstAgain() {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1").click(R.id.me_coupon);
        redeem("TEA10");
        driver.click(R.id.tv);
        View merchant = tab(1);
        // With one coupon, a false pull keeps the count at 1 and leaves the footer hidden.
        driver.pull(merchant.findViewById(R.id.srl), false);
        assertEquals(1, list(merchant).getAdapter().getItemCount());
        assertFalse(merchant.findViewById(R.id.srl_footer).isShown());
    }
}
