/*
 * Binds the main screen layout to typed view references. inflate builds the view tree from
 * R.layout.activity_main, and bind looks up ten required children by id, casting each one to its
 * expected type. A binding is either fully filled or never created: the first missing child stops
 * the lookups and raises NullPointerException naming that child's resource. The fields are final,
 * so a binding refers to one view tree for its whole life.
 */
package com.example.takhfifdar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.example.takhfifdar.R;
import com.google.android.material.appbar.MaterialToolbar;

import unnamed.ViewHelpers;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; unlike the child views, it is kept private.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final TextView errorTitle;

    @NonNull
    public final ImageView loadingOverlay;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final WebView webView;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout errorLayout,
            @NonNull TextView errorMessage, @NonNull TextView errorTitle,
            @NonNull ImageView loadingOverlay, @NonNull ProgressBar progressBar,
            @NonNull Button retryButton, @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull MaterialToolbar toolbar, @NonNull TextView toolbarTitle,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.errorLayout = errorLayout;
        this.errorMessage = errorMessage;
        this.errorTitle = errorTitle;
        this.loadingOverlay = loadingOverlay;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is not attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view by hand keeps the result as the layout root itself
        // rather than the parent, which bind needs.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the error below names the view that is missing.
        int id;
        // Labeled block: each break skips the constructor call and falls through to the throw
        // below, so only a run through all ten lookups returns.
        missingId: {
            id = R.id.errorLayout;
            // The result is cast directly, so a view with this id but a different type throws
            // ClassCastException rather than the missing-view error.
            LinearLayout errorLayout = (LinearLayout) ViewHelpers.findChildById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.errorMessage;
            TextView errorMessage = (TextView) ViewHelpers.findChildById(rootView, id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.errorTitle;
            TextView errorTitle = (TextView) ViewHelpers.findChildById(rootView, id);
            if (errorTitle == null) {
                break missingId;
            }

            id = R.id.loadingOverlay;
            ImageView loadingOverlay = (ImageView) ViewHelpers.findChildById(rootView, id);
            if (loadingOverlay == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewHelpers.findChildById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.retryButton;
            Button retryButton = (Button) ViewHelpers.findChildById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewHelpers.findChildById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewHelpers.findChildById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            TextView toolbarTitle = (TextView) ViewHelpers.findChildById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = (WebView) ViewHelpers.findChildById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root cast assumes that the layout's top-level element is a LinearLayout.
            return new ActivityMainBinding((LinearLayout) rootView, errorLayout, errorMessage,
                    errorTitle, loadingOverlay, progressBar, retryButton, swipeRefreshLayout, toolbar,
                    toolbarTitle, webView);
        }
        // getResourceName gives the full package:type/entry name, such as
        // com.example.takhfifdar:id/toolbar for the toolbar id.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers need no try block.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
