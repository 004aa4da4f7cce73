/*
 * Checks app start under Robolectric: that cookies are accepted, and that the splash activity
 * hands over to MainActivity.
 */
package com.example.takhfifdar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void appFromManifestAcceptsCookies() {
        // Reads the process-wide cookie manager after the test application has started.
        assertTrue(CookieManager.getInstance().acceptCookie());
    }

    @Test
    public void splashStartsMainActivityAndFinishes() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash must start MainActivity and finish, so back does not return to it.
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
