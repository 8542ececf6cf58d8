/*
 * Finishes the protocol page's host without setting a result, so the opener never receives the
 * agree code 100 from this path.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * The title's back button: leaves the protocol without agreeing.
 */
class ProtocolBackClickListener implements View.OnClickListener {
    final UserProtocolPage page;

    ProtocolBackClickListener(UserProtocolPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.hostActivity.finish();
    }
}
