/*
 * Robolectric test that calls RxAnimationUtils.animateHeight on a bare View and checks that the
 * layout height ends at the target.
 */
package com.vondear.rxtools;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxAnimationUtilsTest {

    @Test
    public void animateHeightEndsAtTheTargetHeight() {
        View view = new View(RuntimeEnvironment.getApplication());
        // The starting height of 40 matches animateHeight's first argument.
        view.setLayoutParams(new ViewGroup.LayoutParams(10, 40));
        RxAnimationUtils.animateHeight(40, 200, view);
        // Moves Robolectric's main-looper clock forward one second, so the animation's queued
        // frames run; the assertion holds only if the animation ends within that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(200, view.getLayoutParams().height);
    }
}
