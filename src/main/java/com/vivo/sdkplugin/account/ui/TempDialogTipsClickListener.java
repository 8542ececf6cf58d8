/*
 * Switches SubAccountActivity to its tips state and makes the sub-account layout visible again.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * The temporary-account dialog's cancel: the tips on sub-accounts show instead.
 */
final class TempDialogTipsClickListener implements View.OnClickListener {
    final SubAccountActivity host;

    TempDialogTipsClickListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        SubAccountActivity.showTipsState(host);
        host.subAccountLayout.setVisibility(View.VISIBLE);
    }
}
