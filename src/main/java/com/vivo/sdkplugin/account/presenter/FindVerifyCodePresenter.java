/*
 * Presents the verification step of password recovery: it sends a code to the bound account, takes
 * the typed code and submits it for checking. onBind supplies the account that both requests read,
 * and shows a masked form of it. When the SMS permission is held, the constructor registers an
 * SmsCodeObserver that fills phoneVerifyInput, and release must be called to unregister it.
 * Countdown ticks arrive through onTick, which disables the resend button while seconds remain.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.union.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.timer.CountdownListener;
import com.vivo.sdkplugin.account.timer.PasswordUtils;
import com.vivo.sdkplugin.account.timer.CountdownTicker;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.CommonParamsHelper;
import com.vivo.unionsdk.PermissionHelper;
import com.vivo.unionsdk.RequestUrls;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;

/**
 * Presenter for entering the code sent during password recovery. The countdown is reached through
 * static CountdownTicker calls, so a running countdown is shared rather than owned here.
 */
public final class FindVerifyCodePresenter extends BasePresenter implements CountdownListener {
    Activity activity;
    private Button getVerifyCodeBtn;
    EditText phoneVerifyInput;
    LoadingDialog loadingDialog;
    public PanelCallback callback;
    private SmsCodeObserver smsObserver;
    private String appId;
    private View totalLayout;
    AccountInfo userInfo;
    private TextView phoneTipView;

    public FindVerifyCodePresenter(Activity activity, String appId, View view) {
        super(view);
        this.activity = activity;
        this.appId = appId;
        if (PermissionHelper.canReadSms(this.activity)) {
            smsObserver = new SmsCodeObserver(this, this.activity, new Handler());
            this.activity.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
        }
    }

    void dismissLoading() {
        if (loadingDialog != null && !activity.isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void initView(View view) {
        totalLayout = ResourceUtil.getView("vivo_find_verify_total_layout", view);
        phoneVerifyInput = (EditText) findView("phone_num_verify_input");
        getVerifyCodeBtn = (Button) findView("get_verify_code");
        phoneTipView = (TextView) findView("phone_num_tip");
        phoneVerifyInput.addTextChangedListener(new PhoneVerifyWatcher(this));
        getVerifyCodeBtn.setOnClickListener(new GetVerifyCodeClickListener(this));
    }
    
    public final void requestVerifyCode() {
        if (userInfo == null) {
            return;
        }
        // While a countdown runs, no request is sent; the presenter only subscribes to its ticks
        // so the button shows the remaining time.
        if (CountdownTicker.isCounting()) {
            CountdownTicker.addListener(this);
            return;
        }
        showLoading();
        HashMap map = new HashMap();
        map.put("account", userInfo.getAccount());
        map.put("uuid", userInfo.getUuid());
        CommonParamsHelper.appendCommonParams(activity, appId, map);
        RequestHelper.request(context, RequestUrls.FIND_SEND_CODE, map, new SendCodeCallback(this), new SendCodeParser(activity));
    }


    /**
     * Replaces any earlier dialog reference, so dismissLoading reaches only the latest dialog.
     */
    private void showLoading() {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
        loadingDialog.show();
    }
    
    public final void validateVerifyCode() {
        LogUtil.debug("FindVerifyCodePresenter", "validateVerifyCode(), userINfo: " + userInfo);
        if (userInfo == null) {
            return;
        }
        // The typed code is trimmed, then checked first for emptiness and then for format by
        // PasswordUtils.isValidVerifyCode; each failure shows a short toast and makes no request.
        final String code = phoneVerifyInput.getEditableText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(context, ResourceUtil.getString("vivo_register_verify_code_null"), Toast.LENGTH_SHORT).show();
        } else if (!PasswordUtils.isValidVerifyCode(code)) {
            Toast.makeText(context, ResourceUtil.getString("vivo_register_verify_code_error"), Toast.LENGTH_SHORT).show();
        } else {
            showLoading();
            HashMap map = new HashMap();
            map.put("account", userInfo.getAccount());
            map.put("uuid", userInfo.getUuid());
            map.put("code", code);
            CommonParamsHelper.appendCommonParams(activity, appId, map);
            // ValidateCallback receives the code exactly as it was sent, together with this
            // presenter.
            RequestHelper.request(context, RequestUrls.FIND_VERIFY_CODE, map, new ValidateCallback(this, code), new ValidateParser(context));
        }
    }

    @Override
    public final void onTick(int seconds) {
        // Zero or less ends the countdown: the input is cleared, and the button gets its normal
        // text back and is enabled.
        if (seconds <= 0) {
            phoneVerifyInput.setText("");
            getVerifyCodeBtn.setText(ResourceUtil.getString("vivo_get_verify_code"));
            getVerifyCodeBtn.setEnabled(true);
            return;
        }
        // The "*" in the wait text is replaced by the count, so at 45 seconds the text shows 45 in
        // its place, and the button stays disabled.
        getVerifyCodeBtn.setText(ResourceUtil.getString("vivo_get_verify_code_wait").replace("*", String.valueOf(seconds)));
        getVerifyCodeBtn.setEnabled(false);
    }

    @Override
    public final void onBind(Object data) {
        AccountInfo info = (AccountInfo) data;
        // A null binding keeps the previous account and label.
        if (info != null) {
            userInfo = info;
            if (!TextUtils.isEmpty(userInfo.getAccount())) {
                // Shows the first three and last four of eleven characters, so "12345678901"
                // appears as "123****8901"; a shorter one, such as an email address, as it is.
                String account = userInfo.getAccount();
                // An account longer than eleven characters keeps only indexes 0 to 2 and 7 to 10,
                // so "123456789012" shows as "123****8901".
                phoneTipView.setText(account.length() < 11 ? account : account.substring(0, 3) + "****" + account.substring(7, 11));
            }
        }
    }

    public final void showView() {
        totalLayout.setVisibility(View.VISIBLE);
    }

    public final void hideView() {
        totalLayout.setVisibility(View.GONE);
        phoneVerifyInput.setText("");
        // Detaching stops ticks from updating this hidden panel; requestVerifyCode subscribes
        // again if a countdown is running.
        CountdownTicker.removeListener(this);
    }

    public final void release() {
        // Needed once the presenter is done, since the countdown's listeners and the registered
        // observer both keep a reference to it.
        CountdownTicker.removeListener(this);
        // The observer exists only if the constructor found the permission held.
        if (smsObserver != null) {
            activity.getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

}
