/*
 * Drives the final registration step, where the user types the code sent to a phone or email,
 * picks a password and commits. onBind provides the account, and showView picks phone or email
 * wording and subscribes to CountdownTimer. The click and text listeners built in initView all
 * work on this presenter's fields. commitRegister shows a loading dialog, hides the form, tells
 * the action listener the commit has started, and posts the account, encrypted password and code.
 * When the SMS permission is held, an observer is registered at construction, and release
 * unregisters it.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.union.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountStatusCallback;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.account.timer.CountdownTimer;
import com.vivo.sdkplugin.account.ui.SwitchListener;
import com.vivo.unionsdk.EncryptUtils;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.CommonParamsHelper;
import com.vivo.unionsdk.PermissionHelper;
import com.vivo.unionsdk.RequestUrls;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;

public final class RegisterCommitPresenter extends BasePresenter implements com.vivo.sdkplugin.account.timer.CountdownListener {
    TextView accountLabel;
    Activity activity;
    public AccountActionListener listener;
    private Button commitBtn;
    View totalLayout;
    LoadingDialog loadingDialog;
    private RegisterSmsObserver smsObserver;
    TextView pwdLabel;
    private FrameLayout getVerifyCodeLayout;
    private TextView getVerifyCodeEndView;
    private TextView accountShowLabel;
    AccountInfo userInfo;
    boolean showPwd = true;
    String appId;
    ImageView secretBtn;
    EditText pwdInput;
    private LinearLayout secretBtnLayout;
    EditText verifyInput;
    SwitchListener switchListener;
    AccountStatusCallback statusCallback = new RegisterStatusCallback(this);
    private TextView getVerifyCodeStartView;
    /**
     * Set by each showView call; it picks the phone or email hint and message.
     */
    boolean isPhoneVerify = false;

    public RegisterCommitPresenter(Activity activity, String appId, View view) {
        super(view);
        this.activity = activity;
        this.appId = appId;
        if (PermissionHelper.canReadSms(context)) {
            smsObserver = new RegisterSmsObserver(this, this.activity, new Handler());
            this.activity.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
        }
    }

    /**
     * Relies on onBind having supplied an account, since userInfo is read below without a check.
     */
    void commitRegister() {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
        // The dialog gets a key listener tied to this presenter, so key events during loading
        // reach it.
        loadingDialog.setOnKeyListener(new LoadingKeyListener(this));
        loadingDialog.show();
        // INVISIBLE rather than GONE hides the form but keeps its space in the layout.
        totalLayout.setVisibility(View.INVISIBLE);
        AccountActionListener actionListener = listener;
        if (actionListener != null) {
            actionListener.onCommitStart();
        }
        String pwd = pwdInput.getEditableText().toString().trim();
        String code = verifyInput.getEditableText().toString().trim();
        // Captured before the request, so RegisterCallback gets the visitor state the account had
        // at commit time.
        boolean isVisitor = userInfo.isVisitor();
        HashMap map = new HashMap();
        map.put("account", userInfo.getAccount());
        map.put("e", "1");
        map.put("pwd", EncryptUtils.encrypt(pwd));
        map.put("code", code);
        // uuid is sent only when the account has one.
        if (!TextUtils.isEmpty(userInfo.getUuid())) {
            map.put("uuid", userInfo.getUuid());
        }
        // A visitor account bound to this app passes its openid along
        AccountInfo current = AccountManager.getInstance().getClientUserInfo(appId);
        if (current != null && current.isVisitor()) {
            map.put("openid", current.getOpenId());
        }
        CommonParamsHelper.appendCommonParams(activity, appId, map);
        // The parser gets the plain trimmed password; only the request carries the
        // encrypted form.
        RequestHelper.request(activity, RequestUrls.REGISTER_COMMIT, map, new RegisterCallback(this, isVisitor), new RegisterParser(activity, pwd));
    }

    void dismissLoading() {
        // Skipped when no commit has created a dialog, or when the activity is finishing.
        if (loadingDialog != null && !activity.isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void onTick(int seconds) {
        // At zero or below, the start view is hidden, the end view shows the try-again text, and
        // the layout becomes clickable again.
        if (seconds <= 0) {
            getVerifyCodeEndView.setText(ResourceUtil.getString("vivo_find_verify_code_again"));
            getVerifyCodeStartView.setVisibility(View.GONE);
            getVerifyCodeEndView.setVisibility(View.VISIBLE);
            getVerifyCodeLayout.setEnabled(true);
            return;
        }
        // While counting, the "*" in the wait text becomes the seconds left, so at 30 the text
        // shows 30, and the layout stays disabled.
        getVerifyCodeStartView.setText(ResourceUtil.getString("vivo_get_verify_code_wait").replace("*", String.valueOf(seconds)));
        getVerifyCodeStartView.setVisibility(View.VISIBLE);
        getVerifyCodeEndView.setVisibility(View.GONE);
        getVerifyCodeLayout.setEnabled(false);
    }

    @Override
    public final void initView(View view) {
        totalLayout = findView("vivo_register_commit_total_layout");
        verifyInput = (EditText) findView("phone_num_verify_input");
        secretBtnLayout = (LinearLayout) findView("switch_secret_btn_layout");
        secretBtn = (ImageView) findView("switch_secret_btn");
        pwdInput = (EditText) findView("pwd_input");
        pwdLabel = (TextView) findView("vivo_reg_pwd_label");
        accountLabel = (TextView) findView("account_num_label");
        commitBtn = (Button) findView("commit_register_btn");
        getVerifyCodeLayout = (FrameLayout) findView("get_verify_code_layout");
        getVerifyCodeStartView = (TextView) findView("get_verify_code_start");
        getVerifyCodeEndView = (TextView) findView("get_verify_code_end");
        accountShowLabel = (TextView) findView("show_accout_label");
        // The code layout, not a button, takes the clicks; onTick enables and disables it.
        getVerifyCodeLayout.setOnClickListener(new GetCodeClickListener(this));
        commitBtn.setOnClickListener(new CommitClickListener(this));
        pwdInput.addTextChangedListener(new PwdWatcher(this));
        secretBtnLayout.setOnClickListener(new SecretToggleListener(this));
        verifyInput.addTextChangedListener(new VerifyWatcher(this));
    }

    public final void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public final void showView(boolean isPhone) {
        isPhoneVerify = isPhone;
        totalLayout.setVisibility(View.VISIBLE);
        // The form is made visible before this check, so with no account it shows without its hint
        // and message.
        if (userInfo == null) {
            LogUtil.debug("RegisterCommitPresenter", "showView() userinfo is null ...");
            return;
        }
        if (!isPhoneVerify) {
            verifyInput.setHint(ResourceUtil.getString("vivo_email_verify"));
            accountShowLabel.setText(ResourceUtil.getFormatString("vivo_has_send_msg_to_email", new Object[]{userInfo.getAccount()}));
        } else {
            verifyInput.setHint(ResourceUtil.getString("vivo_phone_num_verify"));
            accountShowLabel.setText(ResourceUtil.getFormatString("vivo_has_send_msg_to_phone", new Object[]{userInfo.getAccount()}));
        }
        if (CountdownTimer.isCounting()) {
            CountdownTimer.addListener(this);
        } else {
            CountdownTimer.addListener(this);
        }
    }

    public final void hideView() {
        // Unsubscribing first stops ticks from updating the hidden views.
        CountdownTimer.removeListener(this);
        totalLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onBind(Object data) {
        userInfo = (AccountInfo) data;
    }

    public final void release() {
        // Must be called when done, since the timer's listener list and the registered observer
        // both keep this presenter reachable.
        CountdownTimer.removeListener(this);
        // The observer exists only if the constructor found the permission held.
        if (smsObserver != null) {
            activity.getContentResolver().unregisterContentObserver(smsObserver);
        }
    }
}
