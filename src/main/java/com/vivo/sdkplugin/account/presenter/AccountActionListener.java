/*
 * Extends ProgressListener, so a page handed to a login panel can also be passed wherever a
 * ProgressListener is needed.
 */
package com.vivo.sdkplugin.account.presenter;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.ProgressListener;

/**
 * The page around a panel that logs an account in: told when the panel's request starts, when
 * its progress should hide, and how the login ended.
 */
public interface AccountActionListener extends ProgressListener {
    /** Only panels that commit a form tell this; others have nothing to show for it. */
    default void onCommitStart() {
    }

    void onLoginResult(AccountInfo userInfo, boolean success);
}
