/*
 * Shows the name and password form and logs in with what is typed. A click builds an account from
 * the two fields, shows the progress dialog and hands the account to SubAccountHelper, with this
 * panel as progress listener and a PanelLoginCallback. That callback has no LoginView, so a failed
 * login only shows the message and leaves the form up. The history button lists the stored main
 * accounts in a popup, and picking one fills both fields. fromService is saved by showLogin and
 * passed on to every login and verified login.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.account.ProgressListener;
import com.vivo.sdkplugin.account.SubAccountHelper;
import com.vivo.sdkplugin.account.ui.LoginForm;
import com.vivo.sdkplugin.account.view.AccountHistoryPopup;
import com.vivo.sdkplugin.account.view.HistoryItemListener;
import com.vivo.unionsdk.ui.CommonProgressDialog;

import java.util.ArrayList;

/**
 * The login page's name and password panel: the form, the history list of the stored accounts
 * beside the name field, and the login through SubAccountHelper.
 */
public final class DefaultLoginPanel extends LoginForm implements ProgressListener, HistoryItemListener {
    private final Activity activity;
    private final String packageName;
    private final CommonProgressDialog dialog;
    private final PanelLoginCallback callback;
    private AccountHistoryPopup historyPopup;
    private boolean fromService;

    public DefaultLoginPanel(Activity activity, String packageName, View view, CommonProgressDialog dialog) {
        super(view);
        this.activity = activity;
        this.packageName = packageName;
        this.dialog = dialog;
        // No LoginView is given because this panel is the form itself, so failures leave it as it
        // is.
        this.callback = new PanelLoginCallback(activity, packageName, dialog, null);
    }

    @Override
    public void initView(View view) {
        initForm();
        loginButton.setOnClickListener(v -> login());
        findView("vivo_login_history_btn").setOnClickListener(v -> showHistory());
    }

    @Override
    public void onBind(Object data) {
    }

    /**
     * Shows the form, filled from the account when one is given.
     */
    public void showLogin(AccountInfo accountInfo, boolean fromService) {
        this.fromService = fromService;
        dialog.dismiss();
        view.setVisibility(View.VISIBLE);
        if (accountInfo != null) {
            // Filled the same way as a history pick, which also closes the popup if one is open.
            onHistoryItemSelected(accountInfo);
        }
    }

    private void login() {
        AccountInfo userInfo = new AccountInfo();
        // The fields are taken as typed, without trimming.
        userInfo.setName(accountInput.getText().toString());
        userInfo.setPassword(passwordInput.getText().toString());
        // Shown before the request; the helper gets this panel so it can hide the dialog again
        // through hideProgress.
        dialog.show();
        SubAccountHelper.loginWithPanel(activity, packageName, userInfo, this, callback, fromService);
    }

    /**
     * Lists the stored main accounts, less the one the form shows.
     */
    private void showHistory() {
        ArrayList accounts = new ArrayList();
        for (Object item : AccountManager.getInstance().getAllUserInfos()) {
            AccountInfo account = (AccountInfo) item;
            // Sub-accounts and accounts with an empty name are left out.
            if (!account.isSubAccount() && !TextUtils.isEmpty(account.getAccountName())) {
                accounts.add(account);
            }
        }
        // Created on first use and reused, bound to the name field and to this panel as item
        // listener.
        if (historyPopup == null) {
            historyPopup = new AccountHistoryPopup(activity, accountInput, this);
        }
        // Set on every opening, since the name may have changed since the last one.
        historyPopup.setCurrentAccountName(accountInput.getText().toString());
        historyPopup.setAccounts(accounts);
        historyPopup.show();
    }

    @Override
    public void onHistoryItemSelected(AccountInfo account) {
        accountInput.setText(account.getAccountName());
        passwordInput.setText(account.getPassword());
        if (historyPopup != null) {
            historyPopup.dismiss();
        }
    }

    @Override
    public void hideProgress() {
        dialog.dismiss();
    }

    /**
     * The phone page verified the login: it goes on with the verified account.
     */
    public void handleActivityResult(Intent data) {
        callback.finishVerifiedLogin(data, fromService);
    }

    public void handleResultCanceled() {
        // The form stays visible, so only the dialog is closed.
        dialog.dismiss();
    }

    public void refresh() {
        dialog.dismiss();
        view.setVisibility(View.VISIBLE);
    }

    public void onBackPressed() {
        if (historyPopup != null) {
            historyPopup.dismiss();
        }
        dialog.dismiss();
    }
}
