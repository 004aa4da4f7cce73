/*
 * Tests MainActivity by calling its installed WebViewClient and WebChromeClient directly instead
 * of loading real pages. Robolectric shadows replay activity results, permission answers and
 * WebView calls, and count reloads and back steps. File-chooser answers are collected in order in
 * answers. Request is a fake permission request that records grant or deny. request() and error
 * supply fixed WebView load failures.
 */
package com.example.takhfifdar;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static android.webkit.PermissionRequest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.*;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.takhfifdar.databinding.ActivityMainBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity and an empty
     * answers list.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final ShadowActivity shadow = shadowOf(activity);
    private final ActivityMainBinding binding = activity.getBinding();
    private final WebView webView = binding.webView;
    /**
     * These are the clients installed in onCreate.
     */
    private final WebChromeClient chrome = webView.getWebChromeClient();
    private final WebViewClient client = webView.getWebViewClient();
    /**
     * Each chooser answer in arrival order, null for a cancel.
     */
    private final List<Uri[]> answers = new ArrayList<>();

    @Test
    public void startAddressLoadsWithChromeClientAndOverlayUntilPageFinishes() {
        assertEquals(activity.getString(R.string.start_url), shadowOf(webView).getLastLoadedUrl());
        assertTrue(chrome instanceof TakhfifdareWebChromeClient);
        // The overlay covers the page until the first onPageFinished.
        assertEquals(View.VISIBLE, binding.loadingOverlay.getVisibility());
        client.onPageFinished(webView, null);
        assertEquals(View.GONE, binding.loadingOverlay.getVisibility());
    }

    @Test
    public void progressShowsAndHidesBar() {
        // A progress of 40 shows the bar at 40; 100 hides it.
        chrome.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, binding.progressBar.getVisibility());
        assertEquals(40, binding.progressBar.getProgress());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, binding.progressBar.getVisibility());
    }

    @Test
    public void pickedFileReachesPageAndCancelAnswersNull() {
        Uri picked = Uri.parse("content://files/1");
        // The chooser must return true and start a picker; the first pick is answered before the
        // second chooser opens, so answers holds exactly two entries.
        assertTrue(chrome.onShowFileChooser(webView, answers::add, null));
        // Replays the picker's result into onActivityResult under the request code it was started
        // with.
        shadow.receiveResult(pickerIntent(), Activity.RESULT_OK, new Intent().setData(picked));
        chrome.onShowFileChooser(webView, answers::add, null);
        shadow.receiveResult(pickerIntent(), Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Uri[]{picked}, answers.get(0));
        assertNull(answers.get(1));
    }

    @Test
    public void blankTypeMeansAnyAndNewRequestAnswersPendingOne() {
        activity.launchFileChooser(answers::add, new String[]{""});
        assertEquals("*/*", pickerIntent().getType());
        activity.launchFileChooser(answers::add, new String[]{"image/*"});
        assertEquals("image/*", pickerIntent().getType());
        // The second callback is still open, so the list holds one null.
        assertArrayEquals(new Object[]{null}, answers.toArray());
    }

    @Test
    public void cameraRequestIsParkedAndGrantedWhenPermissionComes() {
        // The camera is not granted yet, so the request must wait without an answer until the
        // dialog result arrives.
        Request request = new Request(RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE);
        chrome.onPermissionRequest(request);
        assertNull(request.granted);
        answerCamera(true);
        // Both video and audio are granted, not only the camera resource.
        assertArrayEquals(request.resources, request.granted);
    }

    @Test
    public void cameraHeldGrantsRefusedOrOtherResourcesDeny() {
        // A refused camera dialog denies the request; a MIDI request is expected to be denied
        // without any dialog.
        Request refused = new Request(RESOURCE_VIDEO_CAPTURE);
        chrome.onPermissionRequest(refused);
        answerCamera(false);
        Request other = new Request(RESOURCE_MIDI_SYSEX);
        chrome.onPermissionRequest(other);
        assertTrue(refused.denied && other.denied);
        // With the permission held, a new camera request is granted without waiting.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Request held = new Request(RESOURCE_VIDEO_CAPTURE);
        chrome.onPermissionRequest(held);
        assertArrayEquals(held.resources, held.granted);
    }

    @Test
    public void mainFrameErrorShowsPanelAndRetryReloads() {
        // A sub-frame error must leave the panel hidden.
        client.onReceivedError(webView, request(false), error);
        assertEquals(View.GONE, binding.errorLayout.getVisibility());
        client.onReceivedError(webView, request(true), error);
        assertEquals(View.VISIBLE, binding.errorLayout.getVisibility());
        assertEquals(View.GONE, binding.swipeRefreshLayout.getVisibility());
        assertEquals("offline", binding.errorMessage.getText().toString());
        binding.retryButton.performClick();
        assertEquals(View.GONE, binding.errorLayout.getVisibility());
        // Retry hides the panel and reloads exactly once.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void pullToRefreshReloadsAndPageFinishStopsSpinner() throws Exception {
        // Reads the listener onCreate installed from the private mListener field, to fire it as a
        // swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        binding.swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(binding.swipeRefreshLayout)).onRefresh();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        client.onPageFinished(webView, null);
        assertFalse(binding.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void backWalksHistoryThenLeaves() {
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindingLayoutWithoutViewNamesIt() {
        View root = activity.getLayoutInflater().inflate(R.layout.activity_main, null);
        ((ViewGroup) root.findViewById(R.id.swipeRefreshLayout)).removeAllViews();
        Exception e = assertThrows(NullPointerException.class, () -> ActivityMainBinding.bind(root));
        assertTrue(e.getMessage().endsWith("id/webView"));
    }

    /**
     * Takes the next activity started for a result, so each call uses up one picker launch.
     */
    private Intent pickerIntent() {
        Intent intent = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, intent.getAction());
        return intent;
    }

    private void answerCamera(boolean granted) {
        // The request must be for CAMERA alone; the answer reuses its request code, with 0 for
        // granted and -1 for denied.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{granted ? 0 : -1});
    }

    private static WebResourceRequest request(boolean mainFrame) {
        // isForMainFrame on this proxy returns mainFrame.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }

    /**
     * Its "offline" description is what the error panel is expected to show.
     */
    private final WebResourceError error = new WebResourceError() {
        public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
        public CharSequence getDescription() { return "offline"; }
    };

    /**
     * grant stores the resources it is given, so granted stays null until then.
     */
    private static final class Request extends PermissionRequest {
        final String[] resources;
        String[] granted;
        boolean denied;

        Request(String... resources) { this.resources = resources; }
        public Uri getOrigin() { return null; }
        public String[] getResources() { return resources; }
        public void grant(String[] resources) { granted = resources; }
        public void deny() { denied = true; }
    }
}
