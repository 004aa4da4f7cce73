/*
 * Starts the app as a launcher would and prints what the user first sees. It finds the launch
 * activity from the package manager, runs it through setup, takes the intent it started next, and
 * builds MainActivity from that intent. Then it prints the toolbar title, the loaded address and
 * whether the progress bar, loading overlay and error panel are shown.
 */
package com.example.takhfifdar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.takhfifdar.databinding.ActivityMainBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start under Robolectric, as the README gives it; the suite does not run it. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher class comes from the manifest's launch intent, not from a fixed name.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        // setup runs create, start and resume, so any activity the launcher starts on the way is
        // recorded.
        Intent next = shadowOf(Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get())
                .getNextStartedActivity();
        ActivityMainBinding main = Robolectric.buildActivity(MainActivity.class, next).setup().get().getBinding();
        // isShown is true only when the view and all its ancestors are visible and attached.
        System.out.printf("%s opened %s%ntoolbar: %s%nloaded: %s%nshown: progress bar %s, loading overlay %s, error panel %s%n",
                launcher.getSimpleName(), next.getComponent().getShortClassName(), main.toolbarTitle.getText(),
                shadowOf(main.webView).getLastLoadedUrl(), main.progressBar.isShown(), main.loadingOverlay.isShown(),
                main.errorLayout.isShown());
    }
}
