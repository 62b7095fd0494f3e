/*
 * Tests deliver push notifications to the app as broadcasts and check how the return summary
 * screen reacts. The first test makes a real rental through the backend and has the backend
 * produce the return message. The second writes messages by hand to show which ones open the
 * summary and how its fields are derived. The arrives helper sends the broadcast the push receiver
 * listens for, then settles the looper before any assertion reads the screen.
 */
package com.cw.hichange.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cw.hichange.Driver;
import com.cw.hichange.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import cn.jpush.android.service.JPushMessageReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReturnActivityTest {

    private final Driver driver = new Driver();

    @Test
    public void theReturnPushOpensTheOrdersSummary() {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1");
        Flows.topUp(driver, 1);
        String order = Flows.borrow(driver, "CAB1001");

        // The backend builds the return message for this order, so the summary reflects the
        // backend's own pricing.
        arrives(BackendServer.returnPowerBank(order, "CAB2001", 125));
        assertTrue(driver.current() instanceof ReturnActivity);
        assertEquals("02:05:00", text(R.id.return_text1));
        assertEquals(Driver.app().getString(R.string.hour), text(R.id.return_text5));
        assertEquals("5.00", text(R.id.return_text4));
        assertEquals("10.00", text(R.id.return_text2));
        assertEquals("10.00", text(R.id.return_text3));
        // No coupon was applied to this order, so the coupon row stays hidden.
        assertEquals(View.GONE, driver.view(R.id.return_ll).getVisibility());

        driver.click(R.id.img_home);
        assertTrue(driver.current() instanceof MainsActivity);
    }

    @Test
    public void onlyAFinishedReturnOpensTheSummaryWhichAddsCostsAndShowsTheCoupon() {
        driver.launchAgreed();
        // A borrow message with status 1 is ignored, and the home screen stays in front.
        arrives("{\"type\":\"2\",\"data\":{\"status\":1,\"action\":\"borrow\",\"order_no\":\"L1\"}}");
        assertTrue(driver.current() instanceof MainsActivity);

        arrives("{\"type\":\"2\",\"data\":{\"status\":3,\"action\":\"return\",\"order_no\":\"L2\",\"billingunit\":2,"
                + "\"starttime\":\"1000\",\"endtime\":\"4725\",\"per_price\":\"2.00\",\"amount\":\"0.50\","
                + "\"cost_price\":\"1.25\",\"real_amount\":\"0.50\",\"coupons_no\":\"C1\",\"discountamount\":\"1.00\"}}");
        assertTrue(driver.current() instanceof ReturnActivity);
        // Duration is endtime minus starttime: 4725 − 1000 = 3725 seconds, which is 1 h 2 min 5 s,
        // hence 01:02:05.
        assertEquals("01:02:05", text(R.id.return_text1));
        // billingunit 2 gets the minute label, while the backend's order in the first test gets
        // the hour label.
        assertEquals(Driver.app().getString(R.string.minute), text(R.id.return_text5));
        // 1.75 is cost_price 1.25 plus the 0.50 amount, and the same sum appears in both fields.
        assertEquals("1.75", text(R.id.return_text2));
        assertEquals("1.75", text(R.id.return_text3));
        assertEquals(View.VISIBLE, driver.view(R.id.return_ll).getVisibility());
        // The coupon row shows discountamount.
        assertEquals("1.00", text(R.id.return_tv));
    }

    /** The push service delivers a notification with these extras to the app. */
    private void arrives(String extras) {
        String app = Driver.app().getPackageName();
        // setPackage limits delivery to this app's own receivers.
        Driver.app().sendBroadcast(new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app).addCategory(app)
                .putExtra(JPushMessageReceiver.EXTRA_EVENT, JPushMessageReceiver.EVENT_ARRIVED)
                .putExtra(JPushMessageReceiver.EXTRA_EXTRAS, extras));
        // The receiver and any activity it starts run on the main looper, so settle is needed
        // before the screen is read.
        driver.settle();
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }
}
