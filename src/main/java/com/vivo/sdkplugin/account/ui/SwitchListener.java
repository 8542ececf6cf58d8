/*
 * Single-method callback that receives the AccountInfo of the account the visitor became.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.AccountInfo;

/**
 * Told when a registration turned the visitor account into the account just registered.
 */
public interface SwitchListener {
    void onSwitch(AccountInfo userInfo);
}
