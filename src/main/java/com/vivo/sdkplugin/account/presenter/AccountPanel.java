/*
 * Presents the first step of password recovery. The next button sends the typed account to the
 * find-account request, and a loading dialog shows until the answer comes. The panel is its own
 * click handler and request callback: success passes the parsed account to the PanelCallback, and
 * failure shows the server's message and leaves the panel for another try. Calling setUserInfo and
 * then refreshView fills the input and locks it instead.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.union.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountParser;
import com.vivo.unionsdk.CommonParamsHelper;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;

/**
 * First step of password recovery: the account whose password is lost. The server names the
 * phone or email the code goes to, and the callback gets that account.
 */
public final class AccountPanel extends BasePresenter implements View.OnClickListener, RequestCallback {
    private final Activity activity;
    private final String appId;
    private EditText accountInput;
    private AccountInfo userInfo;
    private PanelCallback callback;
    private LoadingDialog loadingDialog;

    public AccountPanel(Activity activity, String appId, View view) {
        super(view);
        this.activity = activity;
        this.appId = appId;
    }

    @Override
    public final void initView(View view) {
        accountInput = (EditText) findView("vivo_find_account_input");
        // Runs in BasePanel's constructor, before activity and appId are stored, so only views are
        // touched here.
        findView("vivo_find_account_next_btn").setOnClickListener(this);
    }

    @Override
    public final void onBind(Object data) {
    }

    public final void setCallback(PanelCallback callback) {
        this.callback = callback;
    }

    public final void setUserInfo(AccountInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Shows the known account's phone, else its email, else its name, fixed.
     */
    public final void refreshView() {
        String account = !TextUtils.isEmpty(userInfo.getPhoneNum()) ? userInfo.getPhoneNum()
                : !TextUtils.isEmpty(userInfo.getEmail()) ? userInfo.getEmail() : userInfo.getName();
        accountInput.setText(account);
        // The disabled input keeps the shown account as the value the next click sends.
        accountInput.setEnabled(false);
    }

    public final void showView() {
        view.setVisibility(View.VISIBLE);
    }

    public final void hideView() {
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View v) {
        // The text is trimmed, so input of only spaces counts as empty and no request is sent.
        String account = accountInput.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(activity, ResourceUtil.getString("vivo_find_account_null"), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
        loadingDialog.show();
        HashMap params = new HashMap();
        params.put("account", account);
        // The common parameters are keyed by appId and added into the same map.
        CommonParamsHelper.appendCommonParams(activity, appId, params);
        RequestHelper.request(activity, UrlConstants.FIND_ACCOUNT, params, this, new AccountParser(activity));
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity entity) {
        loadingDialog.dismiss();
        if (callback != null) {
            // Without a callback, the answer is dropped once the dialog closes. The second
            // argument is always null here.
            callback.onVerifySuccess((AccountInfo) entity.getData(), null);
        }
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        loadingDialog.dismiss();
        // The dialog closes on both outcomes. On failure the input keeps its text for a retry.
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
