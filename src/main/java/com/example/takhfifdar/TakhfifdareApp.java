/*
 * Turns on WebView cookie acceptance when the process starts, and flushes cookies to persistent
 * storage on termination and on every memory-trim callback.
 */
package com.example.takhfifdar;

import android.app.Application;
import android.webkit.CookieManager;

public final class TakhfifdareApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CookieManager.getInstance().setAcceptCookie(true);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        CookieManager.getInstance().flush();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        CookieManager.getInstance().flush();
    }
}
