/*
 * Wraps a WebView so that its loading, progress, error, file chooser and close events reach a
 * WebViewListener. Every callback goes through listener(), which returns the listener only while
 * an Activity is set. Setting the Activity to null therefore silences all events without clearing
 * the listener.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view that tells its page's WebViewListener how loading goes, while it is attached to an
 * Activity.
 */
public class HtmlWebView extends WebView {
    private WebViewListener callback;
    private Activity activity;

    public HtmlWebView(Context context) {
        this(context, null);
    }

    public HtmlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // With no listener this returns false, so the WebView loads the URL itself;
                // otherwise the listener decides.
                return listener() != null && callback.shouldOverrideUrlLoading(request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener() != null) {
                    callback.onPageStarted();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener() != null) {
                    callback.onPageFinished();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (listener() != null) {
                    // Passes on only the WebResourceError's code, not its description or the
                    // failed request.
                    callback.onReceivedError(error.getErrorCode());
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (listener() != null) {
                    callback.onProgressChanged(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                // Returning false tells the WebView that no chooser is shown.
                if (listener() == null) {
                    return false;
                }
                // Returning true hands filePathCallback to the listener, which must call it back,
                // possibly with null, for the WebView to accept another chooser.
                callback.openFileChooser(filePathCallback);
                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
                if (listener() != null) {
                    callback.onCloseWindow();
                }
            }
        });
    }

    /**
     * The listener while an Activity is attached, else null.
     */
    private WebViewListener listener() {
        return activity != null ? callback : null;
    }

    public void setCallback(WebViewListener callback) {
        this.callback = callback;
    }

    /**
     * Clearing it to null turns off every forwarded event while keeping the listener.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
