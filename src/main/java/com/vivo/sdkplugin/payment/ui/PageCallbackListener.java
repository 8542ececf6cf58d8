/*
 * Loads the payment page's notice text. A failure hides the notice view; a success stores the text
 * and shows it at once if the page is already shown.
 */
package com.vivo.sdkplugin.payment.ui;

import android.view.View;

import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

final class PageCallbackListener implements RequestCallback {
    final OnlinePaymentActivity page;

    PageCallbackListener(OnlinePaymentActivity paymentPage) {
        this.page = paymentPage;
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        // A failed load hides the notice but keeps its layout space.
        this.page.noticeView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity response) {
        // Kept on the page whether or not the page is shown yet.
        this.page.noticeText = (String) response.getData();
        if (this.page.pageShown) {
            OnlinePaymentActivity.showNotice(this.page, this.page.noticeText);
        }
    }
}
