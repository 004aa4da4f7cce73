/*
 * Hosts a WebView that loads the start address, covers it with a loading overlay until a page
 * finishes, swaps in an error panel when the main frame fails, and offers pull-to-refresh and back
 * navigation through page history. It also carries out the chrome client's requests. A file
 * chooser keeps one pending page callback, which answerFileChooser answers and clears. A web
 * permission request waits in pendingPermissionRequest until the camera permission result arrives.
 */
package com.example.takhfifdar;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.example.takhfifdar.databinding.ActivityMainBinding;

import java.util.ArrayList;
import java.util.List;

public final class MainActivity extends AppCompatActivity {
    /**
     * Request code that lets onActivityResult pick out the picker's result from any other.
     */
    private static final int FILE_CHOOSER_REQUEST = 1;
    private static final int CAMERA_PERMISSION_REQUEST = 2;

    /**
     * Set in onCreate, so getBinding returns null before that.
     */
    private ActivityMainBinding binding;
    /**
     * A page's permission request, set through setPendingPermissionRequest, that waits for the
     * system camera dialog; onRequestPermissionsResult grants or denies it and then clears it.
     */
    private PermissionRequest pendingPermissionRequest;
    /**
     * The page callback of the chooser now open; answerFileChooser passes it one result and clears
     * it, so each callback is answered at most once.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public final ActivityMainBinding getBinding() {
        return binding;
    }

    public final void setPendingPermissionRequest(PermissionRequest request) {
        pendingPermissionRequest = request;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WebView webView = binding.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new TakhfifdareWebChromeClient(this));
        // onPageFinished runs for every load, reloads included, so both the overlay and the
        // refresh spinner end there.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                binding.loadingOverlay.setVisibility(View.GONE);
                binding.swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a main-frame failure shows the panel; errors for images or scripts inside a
                // loaded page leave it showing.
                if (request.isForMainFrame()) {
                    binding.errorMessage.setText(error.getDescription());
                    showError(true);
                }
            }
        });
        // The spinner this starts is stopped in onPageFinished.
        binding.swipeRefreshLayout.setOnRefreshListener(webView::reload);
        binding.retryButton.setOnClickListener(v -> {
            showError(false);
            webView.reload();
        });

        // A recreated activity gets its back/forward list from the bundle filled by
        // onSaveInstanceState instead of reloading the start page.
        if (savedInstanceState == null) {
            webView.loadUrl(getString(R.string.start_url));
        } else {
            webView.restoreState(savedInstanceState);
        }
    }

    /**
     * The panel and the web content swap places, so exactly one of them is visible.
     */
    private void showError(boolean show) {
        binding.errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.swipeRefreshLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.webView.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back walks page history first and leaves the activity only when there is no earlier
        // page.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void launchFileChooser(ValueCallback<Uri[]> callback, String[] mimeTypes) {
        // A new request replaces an older pending one, which first gets null so that page is not
        // left waiting.
        answerFileChooser(null);
        filePathCallback = callback;
        // Pages send a blank type when they name none: any type.
        List<String> types = new ArrayList<>();
        for (String type : mimeTypes) {
            if (!type.trim().isEmpty()) {
                types.add(type.trim());
            }
        }
        if (types.isEmpty()) {
            types.add("*/*");
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(types.size() == 1 ? types.get(0) : "*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        try {
            startActivityForResult(intent, FILE_CHOOSER_REQUEST);
        } catch (ActivityNotFoundException e) {
            // With no app to handle GET_CONTENT, the page gets null at once.
            answerFileChooser(null);
        }
    }

    private void answerFileChooser(Uri[] result) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE_CHOOSER_REQUEST) {
            return;
        }
        // The picker is asked for one file, so one Uri comes back.
        Uri picked = resultCode == RESULT_OK && data != null ? data.getData() : null;
        answerFileChooser(picked == null ? null : new Uri[]{picked});
    }

    public boolean hasCameraPermission() {
        return checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestCameraPermission() {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result that arrives with no parked request is ignored.
        if (requestCode == CAMERA_PERMISSION_REQUEST && pendingPermissionRequest != null) {
            // An empty grantResults array, as after an interrupted dialog, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Every resource the page asked for is granted, e.g. both video and audio capture.
                pendingPermissionRequest.grant(pendingPermissionRequest.getResources());
            } else {
                pendingPermissionRequest.deny();
            }
            pendingPermissionRequest = null;
        }
    }
}
