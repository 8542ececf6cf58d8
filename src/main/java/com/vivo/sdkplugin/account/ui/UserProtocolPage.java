/*
 * Shows a protocol document in an HtmlWebView. onCreate requests the address to show with only the
 * common params; a successful reply's data is loaded as the URL, and a failed request loads a
 * fixed fallback page instead. The page is also the web view's listener and drives a progress bar:
 * the bar is reset when a load starts, shown while below its maximum, filled on an error and faded
 * out shortly after the page finishes. onDestroy tears the web view down and nulls it, and the
 * request callbacks check for that before loading.
 */
package com.vivo.sdkplugin.account.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.vivo.unionsdk.CommonParamsHelper;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.ui.HtmlWebView;
import com.vivo.unionsdk.ui.WebViewListener;

import java.util.HashMap;
import java.util.Map;

public final class UserProtocolPage extends BasePage implements RequestCallback, WebViewListener {
    protected ProgressBar progressBar;
    protected HtmlWebView webView;
    private Button agreeButton;
    private ImageView backButton;
    private LinearLayout backLayout;

    public UserProtocolPage(Activity activity, Map map) {
        super(activity, map);
    }

    /**
     * Animates alpha from 1 to 0 over 450 ms with deceleration; visibility is not changed, and
     * onPageStarted restores alpha 1 for the next load.
     */
    void fadeOutProgressBar() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "alpha", new float[]{1.0f, 0.0f}).setDuration(450L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        setContentLayout("vivo_user_protocol_layout");
        backButton = (ImageView) findViewByName("titleLeftBtn");
        backLayout = (LinearLayout) findViewByName("titleLeftBtn_layout");
        agreeButton = (Button) findViewByName("vivo_agree_btn");
        webView = (HtmlWebView) findViewByName("web_layer_web");
        // Registering the page as callback routes the progress and page events below from this web
        // view.
        webView.setCallback(this);
        webView.setActivity(hostActivity);
        progressBar = (ProgressBar) findViewByName("web_layer_progress_bar");
        backButton.setOnClickListener(new ProtocolBackClickListener(this));
        backLayout.setOnClickListener(new ProtocolBackLayoutClickListener(this));
        agreeButton.setOnClickListener(new ProtocolAgreeClickListener(this));
        Map hashMap = new HashMap();
        CommonParamsHelper.appendCommonParams(hostActivity, packageName, hashMap);
        // UserProtocolParser reads the reply, and the outcome comes back to this page's
        // onRequestSucceeded or onRequestFailed.
        RequestHelper.request(hostActivity, 1, UrlConstants.USER_PROTOCOL_URL, hashMap, this, new UserProtocolParser(this, hostActivity));
    }

    @Override
    public final void openFileChooser(ValueCallback valueCallback) {
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity entity) {
        // The null check skips replies that arrive after onDestroy; null data is loaded as an
        // empty URL.
        if (webView != null) {
            Object data = entity.getData();
            webView.loadUrl(data == null ? "" : data.toString());
        }
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        if (webView != null) {
            webView.loadUrl("https://download0.sdk-vendor.example/pro/reg_pro_zh_CN.html");
        }
    }

    @Override
    public final void onReceivedError(int errorCode) {
        // An error fills the bar to its maximum instead of leaving it part way.
        progressBar.setProgress(progressBar.getMax());
    }

    @Override
    public final void onProgressChanged(int progress) {
        // The bar is forced visible only below its maximum; at the maximum it keeps its current
        // state until onPageFinished fades it.
        progressBar.setProgress(progress);
        if (progress < progressBar.getMax()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPageFinished() {
        // The fade begins 500 ms after the page finishes, posted on the bar through
        // ProgressFadeOutRunnable.
        progressBar.postDelayed(new ProgressFadeOutRunnable(this), 500);
    }

    @Override
    public final void onCloseWindow() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.setActivity(null);
            ViewGroup viewGroup = (ViewGroup) webView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(String url) {
        // Returns false for every URL, so this page takes over none of the navigation.
        return false;
    }

    @Override
    public final void onPageStarted() {
        // Each new load restores full alpha after an earlier fade and restarts progress from 0.
        progressBar.setAlpha(1.0f);
        progressBar.setProgress(0);
    }
}
