/*
 * Logs a known account in without typing. autoLogin shows the panel with the account's name and
 * posts its main openid and token to the token-exchange address, with an AutoLoginCallback that
 * carries this panel on. The account and the fromService flag are kept, so refresh and a cancelled
 * verification can start again or fall back. Login results come back through a PanelLoginCallback
 * built with this panel as its LoginView, so any failure hides the panel and opens the name and
 * password form filled with the account.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.union.apps.base.BasePanel;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountParser;
import com.vivo.sdkplugin.account.ProgressListener;
import com.vivo.unionsdk.CommonParamsHelper;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.ui.CommonProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The login page's auto-login panel: a known account is logged in without typing. Its token is
 * exchanged first; AutoLoginCallback goes on with the login. A failure hides the panel and hands
 * the account to the name and password form.
 */
public final class AutoLoginPanel extends BasePanel implements ProgressListener, LoginView {
    /**
     * Package-visible, like appId, callback and userInfo, so other classes of this package can
     * reach them through the panel.
     */
    final Activity activity;
    final String appId;
    final PanelLoginCallback callback;
    private final LoginView loginView;
    private final CommonProgressDialog dialog;
    private TextView nameView;
    AccountInfo userInfo;
    private boolean fromService;

    public AutoLoginPanel(Activity activity, String appId, View view, LoginView loginView, CommonProgressDialog dialog) {
        super(view);
        this.activity = activity;
        this.appId = appId;
        this.loginView = loginView;
        this.dialog = dialog;
        // Passing this panel as the LoginView routes the callback's failures to showDefaultLogin
        // below.
        this.callback = new PanelLoginCallback(activity, appId, dialog, this);
    }

    @Override
    public void initView(View view) {
        nameView = (TextView) findView("vivo_auto_login_name");
    }

    @Override
    public void onBind(Object data) {
    }

    public void autoLogin(AccountInfo userInfo, boolean fromService) {
        this.userInfo = userInfo;
        this.fromService = fromService;
        view.setVisibility(View.VISIBLE);
        nameView.setText(ResourceUtil.getFormatString("vivo_auto_login_tips", userInfo.getAccountName()));
        Map<String, String> params = new HashMap<>();
        params.put("openid", userInfo.getMainOpenId());
        params.put("authtoken", userInfo.getMainAuthToken());
        CommonParamsHelper.appendCommonParams(activity, appId, params);
        RequestHelper.request(activity, 1, UrlConstants.URL_EXCHANGE_TOKEN, params, new AutoLoginCallback(this, userInfo, fromService), new AccountParser(activity));
    }

    @Override
    public void hideProgress() {
        dialog.dismiss();
    }

    public void handleActivityResult(Intent data) {
        // The verified account comes from the phone page's result; fromService is the value saved
        // by the last autoLogin.
        callback.finishVerifiedLogin(data, fromService);
    }

    public void handleResultCanceled() {
        dialog.dismiss();
        // Falls back to the form with the same account, so the form opens filled with it.
        showDefaultLogin(userInfo);
    }

    @Override
    public void showDefaultLogin(AccountInfo accountInfo) {
        // Hidden first, so only the form remains on the page.
        view.setVisibility(View.GONE);
        loginView.showDefaultLogin(accountInfo);
    }

    /**
     * Tries the auto login of its account again.
     */
    public void refresh() {
        // Before any autoLogin there is no account, and nothing is retried.
        if (userInfo != null) {
            autoLogin(userInfo, fromService);
        }
    }
}
