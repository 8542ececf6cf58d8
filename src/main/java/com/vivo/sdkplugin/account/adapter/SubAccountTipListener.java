/*
 * Click handler that forwards a tap on the tip to the adapter's selectListener, read at click
 * time.
 */
package com.vivo.sdkplugin.account.adapter;

import android.view.View;

/**
 * The add row's tip: asks the page for the tips.
 */
final class SubAccountTipListener implements View.OnClickListener {
    final SubAccountAdapter adapter;

    SubAccountTipListener(SubAccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectListener.onShowTips();
    }
}
