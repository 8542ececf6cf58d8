/*
 * Receives the result of an account action for an AccountDialog and routes it. A successful result
 * of login type "1" is saved and passed to the dialog's success path. Any other successful result
 * restarts login with the returned account. A failed or null result makes the progress view
 * visible, undoing what hideProgress did.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.presenter.AccountActionListener;

final class AccountSwitchCallback
  implements AccountActionListener
{

    final AccountDialog host;

    AccountSwitchCallback(AccountDialog accountdialog)
    {
        host = accountdialog;
    }

    @Override
    public final void hideProgress()
    {
        host.progressView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onLoginResult(AccountInfo accountinfo, boolean success)
    {
        if(success && accountinfo != null)
        {
            // Only login type "1" is stored and completed here. Every other type goes back through
            // startLogin with the returned account.
            if("1".equals(accountinfo.getLoginType()))
            {
                com.vivo.sdkplugin.account.AccountManager.getInstance().saveUserInfo(accountinfo);
                AccountDialog.onLoginSuccess(host, accountinfo);
                return;
            } else
            {
                AccountDialog.startLogin(host, accountinfo);
                return;
            }
        } else
        {
            host.progressView.setVisibility(View.VISIBLE);
            return;
        }
    }
}
