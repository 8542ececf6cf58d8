/*
 * Moves SubAccountActivity to its add state, passing the current list size, and shows the layout
 * again. subAccountList must not be null here, since its size is read.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * The temporary-account dialog's commit, shown instead of the add panel: the add goes on to the
 * add panel.
 */
final class TempDialogAddClickListener implements View.OnClickListener {
    final SubAccountActivity host;

    TempDialogAddClickListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        SubAccountActivity.showAddState(host, host.subAccountList.size());
        host.subAccountLayout.setVisibility(View.VISIBLE);
    }
}
