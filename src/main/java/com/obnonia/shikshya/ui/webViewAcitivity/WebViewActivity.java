/*
 * Loads one URL from the intent extra into a WebView and keeps three views in step: the web view,
 * the progress bar row and the status panel. The loadFailed flag ties them together. loadPage
 * clears it, PageClient's error callbacks set it and show the panel, and onPageStarted,
 * onPageFinished and the refresh button read it so a later callback cannot bring back the failed
 * page or its progress bar. The toolbar title starts as the URL and follows the page title once
 * one arrives, and back steps through page history while the page is shown.
 */
package com.obnonia.shikshya.ui.webViewAcitivity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;

/**
 * Shows the web page of a slider item (extra "url", from HomeFragment.showSlider). While a page
 * loads the progress bar shows; if the main page fails the web view is hidden and the status panel
 * (server-error image, title, details, refresh) takes its place. Refresh loads the page again.
 */
public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivStatusImage)
    ImageView ivStatusImage;
    @BindView(R.id.tvDetails)
    TextView tvDetails;
    @BindView(R.id.clStatus)
    ConstraintLayout clStatus;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ivRefresh)
    ImageView ivRefresh;
    @BindView(R.id.llProgressBar)
    LinearLayout llProgressBar;
    @BindView(R.id.main_content)
    ConstraintLayout mainContent;

    private String url;
    /** Set when the main page of the current load failed; cleared when a load starts. */
    private boolean loadFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // The toolbar's own title is hidden; tvToolbarTitle is used instead.
            actionBar.setDisplayShowTitleEnabled(false);
        }

        url = getIntent().getStringExtra(EXTRA_URL);
        // Shows the raw URL until onReceivedTitle replaces it.
        tvToolbarTitle.setText(url == null ? "" : url);

        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are turned on so pages that depend on them render.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode fits desktop-width pages to the screen. Zoom works by
        // gesture, with the on-screen buttons hidden.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // PageClient drives the progress and error state; the chrome client below only feeds in
        // the percentage and the title.
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Blank titles are ignored, keeping the URL or the previous title.
                if (title != null && !title.trim().isEmpty()) {
                    tvToolbarTitle.setText(title);
                }
            }
        });
        // Matches onProgressChanged, which reports values from 0 to 100.
        progressBar.setMax(100);

        loadPage();
    }

    private void loadPage() {
        // A null or blank extra never reaches the web view, and loadFailed stays as it was.
        // Refresh lands back here because the web view has no URL.
        if (url == null || url.trim().isEmpty()) {
            showStatus(getString(R.string.web_view_error_title), getString(R.string.web_view_no_url));
            return;
        }
        // Cleared before loading so this load's callbacks show the page again.
        loadFailed = false;
        clStatus.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        showProgress(true);
        webView.loadUrl(url);
    }

    private void showProgress(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        llProgressBar.setVisibility(visibility);
        progressBar.setVisibility(visibility);
    }

    private void showStatus(String title, String details) {
        showProgress(false);
        webView.setVisibility(View.GONE);
        ivStatusImage.setImageResource(R.drawable.ic_error_server);
        tvTitle.setText(title);
        tvDetails.setText(details);
        clStatus.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvDetails.setVisibility(View.VISIBLE);
        ivStatusImage.setVisibility(View.VISIBLE);
        ivRefresh.setVisibility(View.VISIBLE);
    }

    private void onPageFailed() {
        // Set before showStatus so onPageFinished, which still fires for the failed load, does not
        // make the web view visible again.
        loadFailed = true;
        showStatus(getString(R.string.web_view_error_title), getString(R.string.web_view_error_detail));
    }

    /** ivRefresh: load the page again. */
    @OnClick(R.id.ivRefresh)
    public void onViewClicked() {
        // A page that loaded is reloaded in place and keeps its history. After a failure, or with
        // nothing loaded, loadPage resets the flag and the panel and loads the original extra URL
        // rather than the last one visited.
        if (webView.getUrl() != null && !loadFailed) {
            showProgress(true);
            webView.reload();
        } else {
            loadPage();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // After a failure the web view is hidden, so back closes the screen instead of stepping
        // through history behind the panel.
        if (webView != null && webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Stops the load and frees the web view before the activity is torn down.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    private class PageClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
            super.onPageStarted(view, pageUrl, favicon);
            // Once the current load has failed, later page starts do not show the progress bar
            // over the status panel.
            if (!loadFailed) {
                showProgress(true);
            }
        }

        @Override
        public void onPageFinished(WebView view, String pageUrl) {
            super.onPageFinished(view, pageUrl);
            // The progress row is always hidden, even after a failure.
            showProgress(false);
            if (!loadFailed) {
                clStatus.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        }

        /** Before API 23 only main-page errors arrive here. */
        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            onPageFailed();
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failures of images or scripts inside the page do not hide it.
            if (request.isForMainFrame()) {
                onPageFailed();
            }
        }

        /** Web links stay in the view; other schemes (tel:, mailto:, market:) go to their apps. */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String target) {
            Uri uri = Uri.parse(target);
            String scheme = uri.getScheme();
            // A null scheme, as in an address without one, is left to the web view just like http
            // and https; returning false lets it load.
            if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                return false;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                // Nothing can open this link; stay on the page.
            }
            // Returns true even when no app opened the link, so the web view never tries to load a
            // non-web scheme.
            return true;
        }
    }
}
