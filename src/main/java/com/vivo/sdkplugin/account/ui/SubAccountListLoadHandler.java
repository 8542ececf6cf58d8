/*
 * Receives the outcome of the sub-account list load. Success replaces host.subAccountList with the
 * loaded list; failure toasts the message and keeps the old list. Both then close the loading
 * dialog, switch to the list state and show the layout.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.SubAccountListCallback;

import java.util.ArrayList;

/**
 * The list load's outcome: the loaded list shows in the list state; a failure shows the server's
 * message over the list as it was.
 */
final class SubAccountListLoadHandler implements SubAccountListCallback {
    final SubAccountActivity host;

    SubAccountListLoadHandler(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onSuccess(AccountInfo userInfo, ArrayList userInfoList) {
        // The list is replaced, not merged.
        host.subAccountList = userInfoList;
        showList();
    }

    @Override
    public final void onFailed(String message, AccountInfo userInfo) {
        Toast.makeText(host.activity, message, Toast.LENGTH_SHORT).show();
        showList();
    }

    /**
     * Shared end of both outcomes, so the layout shows again even after a failure.
     */
    private void showList() {
        SubAccountActivity.dismissLoadingDialog(host);
        host.showListState();
        host.subAccountLayout.setVisibility(View.VISIBLE);
    }
}
