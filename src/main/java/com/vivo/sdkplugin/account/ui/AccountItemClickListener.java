/*
 * Click handler for one account entry in AccountDialog. If AccountManager has no client user info
 * for the dialog's package, it starts a login with the held account. Otherwise it reports a
 * logged-in state and closes the dialog's activity.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

final class AccountItemClickListener
  implements android.view.View.OnClickListener
{

    final com.vivo.sdkplugin.account.AccountInfo account;
    final AccountDialog owner;

    AccountItemClickListener(AccountDialog accountdialog, com.vivo.sdkplugin.account.AccountInfo accountinfo)
    {
        owner = accountdialog;
        account = accountinfo;
    }

    @Override
    public final void onClick(View view)
    {
        // A null result means no user is recorded for this package, so a login is needed.
        // Otherwise the click only reports the existing login and finishes.
        if(com.vivo.sdkplugin.account.AccountManager.getInstance().getClientUserInfo(owner.packageName) == null)
        {
            AccountDialog.startLogin(owner, account);
            return;
        } else
        {
            com.vivo.sdkplugin.account.AccountManager.getInstance().notifyLoginState(true);
            owner.activity.finish();
            return;
        }
    }
}
