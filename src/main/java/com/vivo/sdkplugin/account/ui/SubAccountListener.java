/*
 * Handles selection events from the sub-account list presenter for a SubAccountActivity. For a
 * temporary user, adding is diverted to the temporary-account dialog. Choosing a sub-account hides
 * the screen and schedules a Runnable two seconds later. For a temporary account a loading dialog
 * is shown meanwhile; for any other account a switch dialog is shown. Refresh reloads the list,
 * and the tips event switches to the tips screen.
 */
package com.vivo.sdkplugin.account.ui;

import android.os.Handler;
import android.view.View;

import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.sdkplugin.account.presenter.AccountSelectListener;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.LoadingDialog;
import com.vivo.unionsdk.ui.SwitchAccountDialog;

final class SubAccountListener
  implements AccountSelectListener
{

    final SubAccountActivity host;

    SubAccountListener(SubAccountActivity subaccountactivity)
    {
        host = subaccountactivity;
    }

    @Override
    public final void onShowTempDialog()
    {
        host.subAccountLayout.setVisibility(View.INVISIBLE);
        SubAccountActivity.showTempDialog(host);
    }

    @Override
    public final void onAddSubAccount(int count)
    {
        // host.userInfo must be non-null here. A temporary user is sent to the temporary dialog
        // instead of the add screen.
        if(host.userInfo.isTemp())
        {
            onShowTempDialog();
            return;
        } else
        {
            SubAccountActivity.showAddState(host, count);
            return;
        }
    }

    @Override
    public final void onSubAccountChange(com.vivo.sdkplugin.account.AccountInfo accountinfo)
    {
        LogUtil.debug("SubAccountActivity", (new StringBuilder("subChange(), -----userInfo: ")).append(accountinfo).toString());
        host.subAccountLayout.setVisibility(View.INVISIBLE);
        // Both branches post their Runnable on a new Handler with a 2000 ms delay. A Handler built
        // this way uses the calling thread's Looper, so this must run on a thread that has one,
        // such as the UI thread.
        if(accountinfo.isTemp())
        {
            LoadingDialog loadingdialog = new LoadingDialog(host.activity);
            loadingdialog.setMessage(ResourceUtil.getString("vivo_temp_login_text"));
            if(host.activity != null && !host.activity.isFinishing())
                loadingdialog.show();
            (new Handler()).postDelayed(new TempLoginRunnable(this, accountinfo, loadingdialog), 2000L);
            return;
        } else
        {
            // The dialog is kept in host.switchDialog and reports to host.switchDialogCallback.
            // Its text joins the prefix resource, the formatted account name, "/" and the
            // nickname. initViews runs after the text is set.
            host.switchDialog = new SwitchAccountDialog(host.activity, host.switchDialogCallback);
            host.switchDialog.setContentText((new StringBuilder(String.valueOf(ResourceUtil.getString("vivo_login_now_prefix")))).append(AccountUtils.formatAccountName(accountinfo.getAccountName())).append("/").append(accountinfo.getNickname()).toString());
            host.switchDialog.initViews();
            host.switchDialog.setOnCancelListener(new SwitchDialogCancelListener(this));
            if(host.activity != null && !host.activity.isFinishing())
            {
                LogUtil.info("SubAccountActivity", (new StringBuilder("subChange, switchDialog, context = ")).append(String.valueOf(host.activity)).toString());
                host.switchDialog.show();
            }
            (new Handler()).postDelayed(new SwitchAccountRunnable(this, accountinfo), 2000L);
            return;
        }
    }

    @Override
    public final void onRefresh()
    {
        host.requestSubAccountList();
    }

    @Override
    public final void onShowTips()
    {
        SubAccountActivity.showTipsState(host);
    }
}
