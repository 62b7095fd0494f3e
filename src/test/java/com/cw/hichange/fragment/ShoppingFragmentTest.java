/*
 * Checks that the shopping tab shows a web view that loads the shop page from the app's config and
 * hides the closed-shop panel.
 */
package com.cw.hichange.fragment;

import android.view.View;
import android.webkit.WebView;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.network.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShoppingFragmentTest {

    private final Driver driver = new Driver();

    @Test
    public void shoppingTabShowsTheShopPageFromTheConfig() {
        driver.launchAgreed();
        driver.tab(R.id.rb_2);
        WebView shop = driver.view(R.id.shop_web);
        assertEquals(View.VISIBLE, shop.getVisibility());
        // The shop's address is the backend's base URL plus pages/shop.
        assertEquals(Api.BASE_URL + "pages/shop", shadowOf(shop).getLastLoadedUrl());
        assertEquals(View.GONE, driver.view(R.id.shop_closed).getVisibility());
    }
}
