/*
 * Renames an account. onBind takes the account and puts its display name in the field. A click on
 * the commit button shows a loading dialog and posts the account's own openid and token with the
 * trimmed nickname, with this presenter as the request's callback. On success the dialog closes
 * and the listener gets the bound account; on failure the server's message is shown and the field
 * keeps the typed name.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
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
 * The edit-commit panel: a new nickname for the account bound to it, sent to the server with that
 * account's own token. The listener is told once the server has it.
 */
public final class EditCommitPresenter extends BasePresenter implements View.OnClickListener, RequestCallback {
    private final Activity activity;
    private final String packageName;
    private final EditListener listener;
    private EditText nameInput;
    private AccountInfo accountInfo;
    private LoadingDialog loadingDialog;

    public EditCommitPresenter(Activity activity, View view, String packageName, EditListener listener) {
        super(view);
        this.activity = activity;
        this.packageName = packageName;
        this.listener = listener;
    }

    @Override
    public final void initView(View view) {
        nameInput = (EditText) findView("vivo_sub_edit_name_input");
        findView("vivo_sub_edit_commit_btn").setOnClickListener(this);
    }

    @Override
    public final void onBind(Object data) {
        // A null binding clears the account and leaves the field as it was; a non-null account
        // must be bound before a click, since the request reads its openid and token.
        accountInfo = (AccountInfo) data;
        if (accountInfo != null) {
            nameInput.setText(accountInfo.getDisplayName());
        }
    }

    @Override
    public final void onClick(View v) {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
        loadingDialog.show();
        HashMap params = new HashMap();
        params.put("openid", accountInfo.getOpenId());
        // The bound account's own token is sent, where the add panel sends the main account's.
        params.put("authtoken", accountInfo.getAuthToken());
        params.put("nickname", nameInput.getText().toString().trim());
        CommonParamsHelper.appendCommonParams(activity, packageName, params);
        RequestHelper.request(activity, 1, UrlConstants.SUB_ACCOUNT_RENAME_URL, params, this, new AccountParser(activity));
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity entity) {
        loadingDialog.dismiss();
        // The listener gets the bound object as it was; this class does not write the new nickname
        // to it.
        listener.onEdit(accountInfo);
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        loadingDialog.dismiss();
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
