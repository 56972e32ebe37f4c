/*
 * Walks the launch from the splash screen to the main screen. It checks that two seconds of
 * main-looper time make the splash start VPTHActivity, then that the main screen shows five tabs.
 * A screenshot of each screen is saved under target/screens.
 */
package com.android.quzhu.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.quzhu.user.ui.SplashActivity;
import com.android.quzhu.user.widgets.VPTHActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The program's start: from the launcher to the main screen, with a screenshot of each screen. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    @Test
    public void launcherRunsOnToTheMainScreen() throws Exception {
        // This runs before the splash is built, so the permissions are granted and the event bus
        // is fresh when it starts.
        TestSupport.prepare();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
        TestSupport.shot(splash, "1-splash");
        // Moves the paused looper's clock on two seconds, so anything the splash posted with a
        // delay up to that runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // If nothing was started, next is null and this line fails the test with a
        // NullPointerException.
        assertEquals(VPTHActivity.class.getName(), next.getComponent().getClassName());

        // Built with the splash's own intent, so any extras it set reach the main screen.
        VPTHActivity main = Robolectric.buildActivity(VPTHActivity.class, next).setup().visible().get();
        // Gives the main screen about 500 ms of real time, so answers from the stub server arrive
        // before the screenshot.
        TestSupport.settle();
        TestSupport.shot(main, "2-main");
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());
    }
}
