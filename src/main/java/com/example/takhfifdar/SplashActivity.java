/*
 * Shows the system splash screen, then at once starts MainActivity and finishes itself.
 */
package com.example.takhfifdar;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

public final class SplashActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The splash screen is installed before super.onCreate, as the library requires.
        SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
