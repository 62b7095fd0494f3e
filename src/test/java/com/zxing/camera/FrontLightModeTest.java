/*
 * Robolectric test that FrontLightMode.readPref gives OFF when no mode is saved, and gives the
 * saved mode once KEY_FRONT_LIGHT_MODE holds its name.
 */
package com.zxing.camera;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrontLightModeTest {

    @Test
    public void readsTheSavedModeAndFallsBackToOff() {
        // Robolectric starts each test with a fresh application, so this file has no saved key yet
        // and the first read falls back.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("scan", Context.MODE_PRIVATE);
        assertEquals(FrontLightMode.OFF, FrontLightMode.readPref(prefs));
        // commit() finishes the write before returning, so the next read sees "AUTO".
        prefs.edit().putString("KEY_FRONT_LIGHT_MODE", "AUTO").commit();
        assertEquals(FrontLightMode.AUTO, FrontLightMode.readPref(prefs));
    }
}
