/*
 * Single-method callback shared by the list's row clicks and by a successful rename request.
 */
package com.vivo.sdkplugin.account.presenter;

import com.vivo.sdkplugin.account.AccountInfo;

/**
 * Told by the edit panels about an account: the one picked to rename, or the one renamed.
 */
public interface EditListener {
    void onEdit(AccountInfo accountInfo);
}
