package com.cw.hichange;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start command (see README): backend stand-in in-process, the app started from its launcher intent,
 * then the screen that shows: its name, its visible texts, and a screenshot in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Driver driver = new Driver();
        Activity shown = driver.launch();
        String name = shown.getClass().getSimpleName() + (driver.dialog() != null ? " + " + driver.dialog().getClass().getSimpleName() : "");
        System.out.println("Showing: " + name);
        for (String text : driver.texts()) System.out.println("  " + text);
        System.out.println("Screenshot: " + driver.screenshot(new File("target/screens/" + name.replace(" + ", "-") + ".png")));
    }
}
