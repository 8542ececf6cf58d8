/*
 * A page that lists the stored main accounts, one inflated row each, with each row's click
 * listener bound to that row's account. startLogin shows the progress view and logs the account in
 * through SubAccountHelper. Both outcomes go to switchCallback, a failure only after its message
 * is toasted. onLoginSuccess logs the account in for the client package and then closes the
 * hosting activity.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountCallback;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.account.SubAccountHelper;
import com.vivo.sdkplugin.account.presenter.AccountActionListener;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.ui.BasePage;

import java.util.ArrayList;
import java.util.Map;

/**
 * The account chooser: lists the stored main accounts; a picked one is logged in on the server
 * by its token and then for the client package, and the page closes.
 */
public final class AccountDialog extends BasePage {
    View progressView;
    /**
     * Built in a field initializer from this, so it exists before onCreate and before any row can
     * start a login.
     */
    private final AccountActionListener switchCallback = new AccountSwitchCallback(this);

    public AccountDialog(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    public void onCreate() {
        setContentView("vivo_account_dialog");
        progressView = findViewByName("vivo_account_dialog_progress");
        LinearLayout list = (LinearLayout) findViewByName("vivo_account_dialog_list");
        for (Object item : AccountManager.getInstance().getAllUserInfos()) {
            AccountInfo account = (AccountInfo) item;
            // Sub-accounts are left out, so with only sub-accounts stored the list stays empty.
            if (!account.isSubAccount()) {
                TextView row = (TextView) ResourceHelper.inflate("vivo_account_dialog_item", list);
                row.setText(account.getAccountName());
                // Each row's listener holds its own account, so a tap logs in exactly that one.
                row.setOnClickListener(new AccountItemClickListener(this, account));
                list.addView(row);
            }
        }
    }

    /**
     * A successful login is marked as done by the server and handed to the switch callback.
     */
    static void startLogin(AccountDialog dialog, AccountInfo account) {
        dialog.progressView.setVisibility(View.VISIBLE);
        // The login targets this page's packageName, and the final false is passed through
        // unchanged.
        SubAccountHelper.login(dialog.activity, dialog.packageName, account, new AccountCallback() {
            @Override
            public void onSuccess(AccountInfo userInfo, ArrayList userInfoList) {
                // A null userInfo is passed on as it is, without a login type.
                if (userInfo != null) {
                    userInfo.setLoginType("1");
                }
                dialog.switchCallback.onLoginResult(userInfo, true);
            }

            @Override
            public void onFailed(String message, AccountInfo userInfo) {
                Toast.makeText(dialog.activity, message, Toast.LENGTH_SHORT).show();
                dialog.switchCallback.onLoginResult(userInfo, false);
            }
        }, false);
    }

    static void onLoginSuccess(AccountDialog dialog, AccountInfo account) {
        AccountManager.getInstance().loginClient(dialog.packageName, account);
        // Finishing dialog.activity closes the page along with its host activity.
        dialog.activity.finish();
    }
}
