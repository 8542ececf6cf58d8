/*
 * Click handler on the add row that forwards to the adapter's selectListener.
 */
package com.vivo.sdkplugin.account.adapter;

import android.view.View;

/**
 * The add row: asks the page for a new sub-account, telling it how many accounts are listed.
 */
final class SubAccountAddListener implements View.OnClickListener {
    final SubAccountAdapter adapter;

    SubAccountAddListener(SubAccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Both fields are read at click time, so the count is the adapter's current one, not the
        // one it had when this listener was created.
        adapter.selectListener.onAddSubAccount(adapter.accountCount);
    }
}
