/*
 * Robolectric tests of renting and of the lease records screen. Each test signs up, tops up the
 * wallet through Flows and borrows a power bank by scanning a cabinet id.
 * BackendServer.returnPowerBank ends a rental with a chosen cabinet and a length in minutes. The
 * records screen holds three fragments (all, on loan, paid) switched through the tab_title strip.
 * The helpers find a fragment's view by class, read its list rows as strings and open a row's
 * details. The fee tests drive the details screen's Chronometer by advancing the shadow clock and
 * calling its tick listener.
 */
package com.cw.hichange.activity;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.fragment.OnloanFragment;
import com.cw.hichange.fragment.PaidFragment;
import com.cw.hichange.fragment.WholeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LeaseActivityTest {

    private final Driver driver = new Driver();

    @Test
    public void recordsListOrdersByStatusAndOpenTheirDetails() {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1");
        Flows.topUp(driver, 2);
        // This rental is returned at CAB2001 after 125 minutes, so its row shows 10.00 and its
        // details show 02:05:00.
        String returned = Flows.borrow(driver, "CAB1001");
        BackendServer.returnPowerBank(returned, "CAB2001", 125);
        driver.click(R.id.back);
        // A second rental from the same cabinet stays open, so the lists hold one row of each
        // kind.
        String renting = Flows.borrow(driver, "CAB1001");
        driver.click(R.id.back);
        driver.tab(R.id.rb_3).click(R.id.me_order);

        String on = Driver.app().getString(R.string.on_loan), paid = Driver.app().getString(R.string.Paid);
        // The all list puts the open rental first, ahead of the earlier paid one.
        assertEquals(Arrays.asList(renting + " " + on, returned + " " + paid + " ฿10.00"), rows(WholeFragment.class));
        assertEquals(Arrays.asList(renting + " " + on), rows(OnloanFragment.class));
        assertEquals(Arrays.asList(returned + " " + paid + " ฿10.00"), rows(PaidFragment.class));

        // Tab indices follow the fragments: 0 is all, 1 is on loan and 2 is paid.
        tab(2);
        open(PaidFragment.class, 0);
        assertEquals(returned, text(R.id.text1));
        assertEquals(paid, text(R.id.text2));
        assertEquals("02:05:00", text(R.id.tv2));
        assertEquals("10.00", text(R.id.tv3));
        assertEquals("Old Town Books", text(R.id.text8));
        driver.click(R.id.back);

        tab(1);
        open(OnloanFragment.class, 0);
        assertEquals(renting, text(R.id.text1));
        assertEquals(on, text(R.id.text2));
        // An open rental shows its running clock.
        assertEquals(View.VISIBLE, driver.view(R.id.ChargerTime).getVisibility());
    }

    @Test
    public void rentingCountsTimeAndFeeAndAnOverdueReturnShowsAfterARefresh() {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1");
        Flows.topUp(driver, 1);
        String order = Flows.borrow(driver, "CAB1001");
        // The details screen lists nearby merchants. Its first row must be Riverside Noodle Bar,
        // at a distance under 1.
        RecyclerView nearby = driver.view(R.id.details_rv);
        View nearest = nearby.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Riverside Noodle Bar", ((TextView) nearest.findViewById(R.id.text1)).getText().toString());
        assertTrue(Double.parseDouble(((TextView) nearest.findViewById(R.id.text2)).getText().toString()) < 1);

        // each second the clock ticks: free minutes first, then started hours at 5.00, at most 20.00 a day,
        // never more than the deposit
        Chronometer clock = driver.view(R.id.ChargerTime);
        // The advances add up as follows. After 124 minutes the fee reads 10.00. Another 24 hours
        // make 1564 minutes: one capped day at 20.00 plus 124 minutes at 10.00 gives 30.00. Four
        // more days make five days and 124 minutes, which is 110.00 by those rules but is shown as
        // 100.00 under the deposit ceiling.
        String[] fees = {"10.00", "30.00", "100.00"};
        Duration[] after = {Duration.ofMinutes(124), Duration.ofHours(24), Duration.ofDays(4)};
        for (int i = 0; i < fees.length; i++) {
            ShadowSystemClock.advanceBy(after[i]);
            // The listener is called directly after each advance so the fee is recomputed from the
            // new elapsed time.
            clock.getOnChronometerTickListener().onChronometerTick(clock);
            assertEquals(fees[i], text(R.id.tv3));
        }
        // 124 + 1440 + 5760 = 7324 minutes since the chronometer base, which is 122 hours and 4
        // minutes.
        assertEquals(122 * 60 + 4, (SystemClock.elapsedRealtime() - clock.getBase()) / 60000);
        driver.click(R.id.back);

        driver.tab(R.id.rb_3).click(R.id.me_order);
        assertEquals(1, rows(OnloanFragment.class).size());
        // A null cabinet and 6 × 24 × 60 minutes end the rental after 144 hours. The lists were
        // loaded earlier, so they change only after a pull.
        BackendServer.returnPowerBank(order, null, 6 * 24 * 60);
        tab(1);
        // A pull with true refreshes the on-loan page, which empties and shows its whold_text
        // placeholder.
        driver.pull(page(OnloanFragment.class).findViewById(R.id.srl), true);
        assertEquals(0, rows(OnloanFragment.class).size());
        assertEquals(View.VISIBLE, page(OnloanFragment.class).findViewById(R.id.whold_text).getVisibility());

        tab(0);
        View whole = page(WholeFragment.class).findViewById(R.id.srl);
        driver.pull(whole, true);
        List<String> overdue = Arrays.asList(order + " " + Driver.app().getString(R.string.overtime) + " ฿100.00");
        assertEquals(overdue, rows(WholeFragment.class));
        // A pull with false must leave the same single row, neither duplicating nor dropping it.
        driver.pull(whole, false);
        assertEquals(overdue, rows(WholeFragment.class));

        open(WholeFragment.class, 0);
        assertEquals(Driver.app().getString(R.string.overtime), text(R.id.text2));
        // 144 hours shows as 144:00:00, and the fee stays at the 100.00 ceiling.
        assertEquals("144:00:00", text(R.id.tv2));
        assertEquals("100.00", text(R.id.tv3));
    }

    /** Minute billing in blocks of 30 minutes at 2.00, at most 30.00 a day: each full day costs the cap. */
    @Test
    public void minuteBlocksChargeTheDailyCapForEachFullDay() {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1");
        Flows.topUp(driver, 1);
        Flows.borrow(driver, "CAB3001");
        Chronometer clock = driver.view(R.id.ChargerTime);
        // Two days and 50 minutes: two days at the 30.00 cap make 60.00, and 50 minutes start two
        // 30-minute blocks at 2.00, so the fee is 64.00.
        ShadowSystemClock.advanceBy(Duration.ofDays(2).plusMinutes(50));
        clock.getOnChronometerTickListener().onChronometerTick(clock);
        assertEquals("64.00", text(R.id.tv3));
    }

    /**
     * Finds the records screen's attached fragment of that class and throws if there is none.
     */
    private View page(Class<? extends Fragment> type) {
        for (Fragment f : ((LeaseActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The rows of a page: order number, status and, once paid, the amount. */
    private List<String> rows(Class<? extends Fragment> type) {
        RecyclerView list = page(type).findViewById(R.id.whole_rv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for rows not laid out, so this assumes
            // every row fits on screen.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            String amount = row.findViewById(R.id.rl).getVisibility() == View.VISIBLE
                    ? " " + ((TextView) row.findViewById(R.id.text8)).getText() : "";
            rows.add(((TextView) row.findViewById(R.id.text1)).getText() + " " + ((TextView) row.findViewById(R.id.text2)).getText() + amount);
        }
        return rows;
    }

    /**
     * Taps the tab's child view inside tab_title and settles so the pager shows that page.
     */
    private void tab(int index) {
        ((ViewGroup) driver.view(R.id.tab_title)).getChildAt(index).performClick();
        driver.settle();
    }

    private void open(Class<? extends Fragment> type, int position) {
        RecyclerView list = page(type).findViewById(R.id.whole_rv);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        driver.settle();
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }
}
