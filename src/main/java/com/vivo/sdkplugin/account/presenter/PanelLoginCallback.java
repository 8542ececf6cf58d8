/*
 * Ends a login started from the login page's panels. onSuccess dismisses the progress dialog, logs
 * the account in for the client package through AccountManager and finishes the activity. onFailed
 * dismisses the dialog, shows the message and, when a LoginView was given, opens the form with the
 * failed account. finishVerifiedLogin rebuilds an account from the phone page's result and runs
 * the sub-account request with this object as its callback, so the outcome comes back here.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountCallback;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.account.SubAccountHelper;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.CommonProgressDialog;

import java.util.ArrayList;

/**
 * The end of a login from a panel of the login page: the account is logged in for the client
 * package and the page closes; a failure shows the server's message, and with a LoginView the
 * name and password form takes over.
 */
final class PanelLoginCallback implements AccountCallback {
    private final Activity activity;
    private final String packageName;
    private final CommonProgressDialog dialog;
    private final LoginView loginView;

    PanelLoginCallback(Activity activity, String packageName, CommonProgressDialog dialog, LoginView loginView) {
        this.activity = activity;
        this.packageName = packageName;
        this.dialog = dialog;
        this.loginView = loginView;
    }

    @Override
    public void onSuccess(AccountInfo userInfo, ArrayList userInfoList) {
        if (userInfo == null) {
            // A success without an account counts as a failure with a generic message and a null
            // account.
            onFailed(ResourceUtil.getString("vivo_login_error_login_again"), null);
            return;
        }
        // The dialog is closed before the activity finishes, so no dialog is left open on a
        // finishing page.
        dialog.dismiss();
        AccountManager.getInstance().loginClient(packageName, userInfo);
        activity.finish();
    }

    @Override
    public void onFailed(String message, AccountInfo userInfo) {
        dialog.dismiss();
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        if (loginView != null) {
            loginView.showDefaultLogin(userInfo);
        }
    }

    /**
     * Goes on with a login that the phone page verified: its result carries the account.
     */
    void finishVerifiedLogin(Intent data, boolean restore) {
        AccountInfo userInfo = new AccountInfo();
        // Each field comes from the string extra of that name; an absent extra gives null.
        userInfo.setOpenId(data.getStringExtra("openid"));
        userInfo.setName(data.getStringExtra("name"));
        userInfo.setPassword(data.getStringExtra("pwd"));
        userInfo.setNickname(data.getStringExtra("nickname"));
        userInfo.setPhoneNum(data.getStringExtra("phonenum"));
        userInfo.setAuthToken(data.getStringExtra("authtoken"));
        // Shown again for the sub-account request, whose result arrives in onSuccess or onFailed
        // above.
        dialog.show();
        SubAccountHelper.requestSubAccount(activity, packageName, userInfo, this, restore);
    }
}
