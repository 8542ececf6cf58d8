/*
 * Drives the screen for entering and confirming a new password during recovery, then submits it.
 * The text watchers and focus listeners built in initView work directly on this presenter's
 * fields: they set newPwdPassed and confirmPwdPassed and call checkCommitBtn. checkCommitBtn
 * changes the button only through the listener given to setViewChangeListener. commitNewPwd needs
 * an account from onBind and both flags set; it then shows a loading dialog and sends the
 * encrypted password with the verify code and type, handing the reply to CommitCallback and
 * CommitParser.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.union.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.unionsdk.EncryptUtils;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.CommonParamsHelper;
import com.vivo.unionsdk.RequestUrls;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;

public final class FindSetNewPwdPresenter extends BasePresenter {
    EditText confirmPwdInput;
    /**
     * Set only by the watchers; both flags start false, and both must be true for a commit.
     */
    boolean confirmPwdPassed;
    Drawable errorBg;
    Activity activity;
    String appId;
    LoadingDialog loadingDialog;
    EditText newPwdInput;
    boolean newPwdPassed;
    Drawable passBg;
    private CheckBox switchPwdCheckBox;
    private boolean needToken;

    ViewChangeListener viewChangeListener;
    View totalLayout;
    private String verifyCode;
    /**
     * Defaults to 2 until setVerifyCodeAndType replaces it; it is sent as the "t" parameter.
     */
    private int verifyType;
    AccountInfo userInfo;

    public FindSetNewPwdPresenter(Activity activity, String appId, View view) {
        super(view);
        newPwdPassed = false;
        this.confirmPwdPassed = false;
        this.verifyType = 2;
        this.activity = activity;
        this.appId = appId;
    }

    // Enables the commit button only when both password inputs are valid
    void checkCommitBtn() {
        // Without a listener the button state cannot change, so the call only logs.
        ViewChangeListener listener = viewChangeListener;
        if (listener == null) {
            LogUtil.debug("FindSetNewPwdPresenter", "checkCommitBtn(), mOnViewChangeListener is null ");
            return;
        }
        if (newPwdPassed && confirmPwdPassed) {
            listener.setCommitEnabled(true);
            return;
        }
        viewChangeListener.setCommitEnabled(false);
    }

    void dismissLoading() {
        // Skipped when no commit has created a dialog yet, or when the activity is finishing.
        if (loadingDialog != null && !activity.isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void initView(View view) {
        passBg = ResourceUtil.getDrawable("vivo_account_input_pass_bg");
        // TextView.setError with an icon needs the drawable's bounds already set, so both icons
        // get their intrinsic size here.
        passBg.setBounds(0, 0, passBg.getIntrinsicWidth(), passBg.getIntrinsicHeight());
        errorBg = ResourceUtil.getDrawable("vivo_account_input_error_bg");
        errorBg.setBounds(0, 0, errorBg.getIntrinsicWidth(), errorBg.getIntrinsicHeight());
        totalLayout = ResourceUtil.getView("vivo_find_set_pwd_total_layout", view);
        newPwdInput = (EditText) findView("vivo_find_new_pwd_input");
        confirmPwdInput = (EditText) findView("vivo_find_confirm_pwd_input");
        newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        switchPwdCheckBox = (CheckBox) findView("vivo_find_switch_pwd");
        // Each listener holds this presenter and writes its package-private fields directly.
        newPwdInput.setOnFocusChangeListener(new NewPwdFocusListener(this));
        newPwdInput.addTextChangedListener(new NewPwdTextWatcher(this));
        confirmPwdInput.setOnFocusChangeListener(new ConfirmPwdFocusListener(this));
        confirmPwdInput.addTextChangedListener(new ConfirmPwdTextWatcher(this));
        switchPwdCheckBox.setOnCheckedChangeListener(new SwitchPwdCheckedListener(this));
    }

    public final void setViewChangeListener(ViewChangeListener onViewChangeListener) {
        viewChangeListener = onViewChangeListener;
    }

    public final void setVerifyCodeAndType(String verifyCode, int verifyType) {
        this.verifyCode = verifyCode;
        this.verifyType = verifyType;
    }

    public final void setNeedToken(boolean needToken) {
        this.needToken = needToken;
    }

    public final void commitNewPwd() {
        if (userInfo == null) {
            LogUtil.warn("FindSetNewPwdPresenter", "commitNewPwd, mUserInfo is null..... ");
            return;
        }
        // The flags are checked again here, so nothing is sent unless both inputs passed, whatever
        // the button state is.
        if (!newPwdPassed || !confirmPwdPassed) {
            LogUtil.warn("FindSetNewPwdPresenter", "commitNewPwd,mNewPwdPass: " + newPwdPassed + " mConfirmPwdPass:" + confirmPwdPassed);
            return;
        }
        // The password is trimmed before encryption; the encrypted value goes in newPwd, and "e"
        // is set to "1" alongside it.
        String newPwd = newPwdInput.getEditableText().toString().trim();
        // A fresh dialog is made for each commit; dismissLoading closes whichever one was created
        // last.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
        loadingDialog.show();
        HashMap hashMap = new HashMap();
        hashMap.put("uuid", userInfo.getUuid());
        hashMap.put("e", "1");
        hashMap.put("newPwd", EncryptUtils.encrypt(newPwd));
        hashMap.put("code", verifyCode);
        hashMap.put("t", String.valueOf(verifyType));
        // reqToken is added only after setNeedToken(true); otherwise the key is left out entirely.
        if (needToken) {
            hashMap.put("reqToken", "1");
        }
        CommonParamsHelper.appendCommonParams(activity, appId, hashMap);
        RequestHelper.request(activity, RequestUrls.FIND_SET_NEW_PWD, hashMap, new CommitCallback(this), new CommitParser(activity));
    }

    @Override
    public final void onBind(Object data) {
        userInfo = (AccountInfo) data;
        LogUtil.debug("FindSetNewPwdPresenter", "onBind, userInfo = ".concat(String.valueOf(userInfo)));
    }

    public final void showView() {
        totalLayout.setVisibility(View.VISIBLE);
        // Clearing the fields runs both watchers on empty text, which resets the pass flags and
        // disables the commit button.
        newPwdInput.setText("");
        confirmPwdInput.setText("");
    }

    public final void hideView() {
        totalLayout.setVisibility(View.GONE);
        newPwdInput.setText("");
        confirmPwdInput.setText("");
    }
}
