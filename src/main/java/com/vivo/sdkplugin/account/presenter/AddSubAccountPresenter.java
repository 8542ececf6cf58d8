/*
 * Creates a sub-account under the logged-in main account. A click on the commit button shows a
 * loading dialog and posts the main account's credentials with the typed nickname, and this
 * presenter is also the request's callback. setUserInfo must be called before the first click,
 * because the request reads the main account from it. On success the dialog closes and the
 * listener is told; on failure the dialog closes, the server's message is shown and the typed name
 * stays for another try.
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
 * The add panel: a new sub-account of the logged-in account, created on the server under the
 * nickname typed. Bound with the number of accounts listed, it offers the next sub-account's
 * name. The listener is told once the new one exists.
 */
public final class AddSubAccountPresenter extends BasePresenter implements View.OnClickListener, RequestCallback {
    private final Activity activity;
    private final String packageName;
    private final AddListener listener;
    private EditText nameInput;
    private AccountInfo userInfo;
    /**
     * Held in a field so the request callbacks below can close the dialog that the click opened.
     */
    private LoadingDialog loadingDialog;

    public AddSubAccountPresenter(Activity activity, View view, String packageName, AddListener listener) {
        super(view);
        this.activity = activity;
        this.packageName = packageName;
        this.listener = listener;
    }

    @Override
    public final void initView(View view) {
        nameInput = (EditText) findView("vivo_sub_add_name_input");
        findView("vivo_sub_add_commit_btn").setOnClickListener(this);
    }

    @Override
    public final void onBind(Object data) {
        // With no data the field keeps what it holds; otherwise the bound value is formatted into
        // the default-name string, so binding the list's count proposes the next name.
        if (data != null) {
            nameInput.setText(ResourceUtil.formatString("vivo_sub_default_name", data));
        }
    }

    public final void setUserInfo(AccountInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public final void onClick(View v) {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
        loadingDialog.show();
        HashMap params = new HashMap();
        // The main account's openid and token, not a sub-account's, go with the creation request.
        params.put("openid", userInfo.getMainOpenId());
        params.put("authtoken", userInfo.getMainAuthToken());
        // Trimmed, so surrounding spaces are not sent; an empty name is sent as it is, with no
        // check here.
        params.put("nickname", nameInput.getText().toString().trim());
        CommonParamsHelper.appendCommonParams(activity, packageName, params);
        RequestHelper.request(activity, 1, UrlConstants.SUB_ACCOUNT_ADD_URL, params, this, new AccountParser(activity));
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity entity) {
        loadingDialog.dismiss();
        listener.onAdded();
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        loadingDialog.dismiss();
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
