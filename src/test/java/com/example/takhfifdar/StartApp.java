package com.example.takhfifdar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.takhfifdar.databinding.ActivityMainBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start, as the README gives it: not part of the suite. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("Launcher: " + launch.getComponent().getClassName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        Intent next = shadowOf(Robolectric.buildActivity(launcher.asSubclass(android.app.Activity.class), launch)
                .setup().get()).getNextStartedActivity();
        System.out.println("Opens: " + next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ActivityMainBinding binding = main.getBinding$app_release();
        System.out.println("Toolbar title: " + binding.toolbarTitle.getText());
        System.out.println("Loaded: " + shadowOf(binding.webView).getLastLoadedUrl());
        System.out.println("Progress bar shown: " + (binding.progressBar.getVisibility() == View.VISIBLE));
        System.out.println("Loading overlay shown: " + (binding.loadingOverlay.getVisibility() == View.VISIBLE));
        System.out.println("Error panel shown: " + (binding.errorLayout.getVisibility() == View.VISIBLE));
    }
}
