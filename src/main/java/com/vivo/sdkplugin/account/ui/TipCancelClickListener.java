/*
 * Returns SubAccountActivity to its list state; the layout's visibility is left as it is.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Closes the tips: returns to the list.
 */
final class TipCancelClickListener implements View.OnClickListener {
    final SubAccountActivity host;

    TipCancelClickListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.showListState();
    }
}
