/*
 * Passes WebView page requests to MainActivity. File picker requests go to the activity's
 * launcher. Camera and microphone requests are either granted at once or stored on the activity
 * with setPendingPermissionRequest before the runtime permission is asked for. Load progress
 * drives the progress bar, new windows are refused, and console messages are swallowed.
 */
package com.example.takhfifdar;

import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class TakhfifdareWebChromeClient extends WebChromeClient {

    private final MainActivity activity;

    public TakhfifdareWebChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Returning false with no callback tells WebView that no chooser was shown.
        if (filePathCallback == null) {
            return false;
        }

        String[] mimeTypes = (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null)
                ? fileChooserParams.getAcceptTypes()
                : new String[]{"*/*"};

        // Returning true means the activity now holds filePathCallback and must answer it.
        activity.launchFileChooser(filePathCallback, mimeTypes);
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (request == null) {
            return;
        }

        // Runs on the UI thread, since the permission check and request go through the activity.
        activity.runOnUiThread(() -> {
            String[] resources = request.getResources();
            // The first camera or microphone resource decides the outcome: all requested resources
            // are granted together, or the whole request is deferred. A request with neither is
            // denied.
            for (String resource : resources) {
                if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)
                        || PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                    if (activity.hasCameraPermission()) {
                        request.grant(resources);
                    } else {
                        activity.setPendingPermissionRequest(request);
                        activity.requestCameraPermission();
                    }
                    return;
                }
            }
            request.deny();
        });
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Returning false refuses every new window, so resultMsg is never sent.
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.runOnUiThread(() -> {
            // For example, 42 shows the bar at 42, while 0 or 100 hides it.
            if (newProgress >= 1 && newProgress < 100) {
                activity.getBinding().progressBar.setVisibility(View.VISIBLE);
                activity.getBinding().progressBar.setProgress(newProgress);
            } else {
                activity.getBinding().progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks each console message as handled, so the default handler does not
        // log it.
        return true;
    }
}
