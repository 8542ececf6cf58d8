/*
 * Callbacks that HtmlWebView forwards only while an Activity is attached to it.
 */
package com.vivo.unionsdk.ui;

import android.webkit.ValueCallback;

/**
 * What an HtmlWebView tells the page that shows it.
 */
public interface WebViewListener {
    void onPageStarted();

    void onProgressChanged(int progress);

    void onPageFinished();

    void onReceivedError(int errorCode);

    /**
     * True means the page handles the URL and the WebView does not load it.
     */
    boolean shouldOverrideUrlLoading(String url);

    /**
     * HtmlWebView passes its Uri[] callback here untyped; the page must invoke it to finish the
     * chooser.
     */
    void openFileChooser(ValueCallback valueCallback);

    void onCloseWindow();
}
