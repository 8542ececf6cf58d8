/*
 * Cancel button of the temporary-account dialog.
 */
package com.vivo.sdkplugin.payment.ui;

import android.view.View;

/**
 * Cancel in the temporary-account dialog of a recharge: a temporary account cannot pay, so the
 * recharge is left as back leaves it.
 */
final class TempAccountCancelListener implements View.OnClickListener {
    final SelectChannelPage page;

    TempAccountCancelListener(SelectChannelPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // Back handling runs first and the page is finished afterwards, so whatever onBackPressed
        // reports happens before the page closes.
        page.onBackPressed();
        page.finish();
    }
}
