/*
 * Callback through which the history list hands the picked AccountInfo to its owner.
 */
package com.vivo.sdkplugin.account.view;

import com.vivo.sdkplugin.account.AccountInfo;

/**
 * Told which stored account was picked in the history list.
 */
public interface HistoryItemListener {
    void onHistoryItemSelected(AccountInfo account);
}
