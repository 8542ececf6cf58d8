/*
 * Callbacks from the sub-account list to its page. The count passed to onAddSubAccount is read
 * from the adapter at click time.
 */
package com.vivo.sdkplugin.account.presenter;

import com.vivo.sdkplugin.account.AccountInfo;

/**
 * The page around the sub-account list: told when an account is chosen, when the add row or its
 * tip is tapped, and when the list or the temporary-account dialog should show.
 */
public interface AccountSelectListener {
    void onShowTempDialog();

    /** count is the number of accounts listed, the main one included. */
    void onAddSubAccount(int count);

    void onSubAccountChange(AccountInfo accountInfo);

    void onRefresh();

    void onShowTips();
}
