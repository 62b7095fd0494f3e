/*
 * Drives MyJPushMessageReceiver by broadcasting JPush events into the app and checks which screen
 * each push leads to. An opened notification is routed by its type field. Messages, coupons,
 * borrow orders and return orders each get their own detail screen, and an unknown type stays on
 * the main screen. On arrival only a return push opens a screen, and other arrivals and custom
 * messages leave the current activity in place.
 */
package com.cw.hichange.jiguang;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.activity.CouponDetailsActivity;
import com.cw.hichange.activity.DetailsActivity;
import com.cw.hichange.activity.MainsActivity;
import com.cw.hichange.activity.MessageDetailsActivity;
import com.cw.hichange.activity.ReturnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.jpush.android.service.JPushMessageReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyJPushMessageReceiverTest {

    /** A return push as the backend sends it (type "2", status 2 paid, action "return"). */
    private static final String RETURN = "{\"type\":\"2\",\"data\":{\"status\":2,\"action\":\"return\",\"order_no\":\"L1\","
            + "\"billingunit\":1,\"starttime\":\"1800000000\",\"endtime\":\"1800005400\",\"per_price\":\"10.00\","
            + "\"amount\":\"20.00\",\"cost_price\":\"0.00\",\"real_amount\":\"20.00\",\"discountamount\":\"0.00\"}}";

    private final Driver driver = new Driver();

    /** Sends a JPush event through the stand-in's broadcast, as the push service would, and settles. */
    private Activity push(String event, String extras) {
        // Category and package are the app's own, so the broadcast is delivered only within this
        // app. The event extra tells whether the push arrived, was opened or is a custom message.
        Driver.app().sendBroadcast(new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .addCategory(Driver.app().getPackageName()).setPackage(Driver.app().getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_EVENT, event).putExtra(JPushMessageReceiver.EXTRA_EXTRAS, extras)
                .putExtra(JPushMessageReceiver.EXTRA_TITLE, "Notice").putExtra(JPushMessageReceiver.EXTRA_MESSAGE, "custom"));
        driver.settle();
        return driver.current();
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    @Test
    public void anOpenedNotificationLeadsToTheScreenOfItsType() {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1");

        assertTrue(push("opened", "{\"type\":\"1\",\"data\":{\"icon\":\"5000\",\"title\":\"Top-up received\","
                + "\"message\":\"10.00 was added to your balance.\",\"create_time\":\"2026-01-02 10:00:00\",\"type\":1}}")
                instanceof MessageDetailsActivity);
        // A type 1 push opens a system message with its title and time.
        assertEquals(Driver.app().getString(R.string.System_messages), text(R.id.title));
        assertEquals("Top-up received", text(R.id.message_title));
        assertEquals("2026-01-02 10:00:00", text(R.id.message_time));
        driver.click(R.id.back);

        assertTrue(push("opened", "{\"type\":\"3\",\"data\":{\"name\":\"10.00 off a rental\",\"coupons_no\":\"C1\","
                + "\"status\":0,\"expire_time\":1800000000,\"channel\":1}}") instanceof CouponDetailsActivity);
        // Channel 1 gets the debit coupon label, and status 0 shows a validity date.
        assertEquals(Driver.app().getString(R.string.debit_coupon_s), driver.current().getIntent().getStringExtra("text"));
        // The expected date turns seconds into milliseconds and formats them in the default zone,
        // so it matches the screen's text whatever the zone.
        assertEquals(Driver.app().getString(R.string.Valid_until) + new SimpleDateFormat("yyyy-MM-dd").format(new Date(1800000000000L)),
                text(R.id.details_effective));
        driver.click(R.id.back);
        assertTrue(push("opened", "{\"type\":\"3\",\"data\":{\"name\":\"10% off\",\"coupons_no\":\"C2\",\"status\":1,"
                + "\"expire_time\":1800000000,\"channel\":2}}") instanceof CouponDetailsActivity);
        assertEquals(Driver.app().getString(R.string.Merchant_coupons_s), driver.current().getIntent().getStringExtra("text"));
        // Status 1 shows the coupon as used in place of its date.
        assertEquals(Driver.app().getString(R.string.Used), text(R.id.details_effective));
        driver.click(R.id.back);

        assertTrue(push("opened", "{\"type\":\"2\",\"data\":{\"status\":1,\"action\":\"borrow\",\"order_no\":\"L7\"}}")
                instanceof DetailsActivity);
        // A borrow order's number reaches its detail screen as the id extra.
        assertEquals("L7", driver.current().getIntent().getStringExtra("id"));
        driver.click(R.id.back);

        assertTrue(push("opened", RETURN) instanceof ReturnActivity);
        // The return screen receives the whole push text unchanged.
        assertEquals(RETURN, driver.current().getIntent().getStringExtra("returnbean"));
        // Type 9 has no screen of its own, so the push ends on the main activity.
        assertTrue(push("opened", "{\"type\":\"9\",\"data\":{}}") instanceof MainsActivity);
    }

    @Test
    public void onlyAReturnOpensItsScreenOnArrivalAndACustomMessageOpensNothing() {
        Activity mains = driver.launchAgreed();
        // An arrived message push and a custom message both leave the very same main activity on
        // top.
        assertSame(mains, push("arrived", "{\"type\":\"1\",\"data\":{\"icon\":\"1000\",\"title\":\"Hi\",\"type\":1}}"));
        assertSame(mains, push("message", "{}"));
        assertTrue(push("arrived", RETURN) instanceof ReturnActivity);
        assertEquals("01:30:00", text(R.id.return_text1));
    }
}
