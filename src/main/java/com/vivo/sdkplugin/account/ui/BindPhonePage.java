/*
 * Drives one screen that checks a verification code for a phone number or email, with pageType
 * choosing the variant: types 1–3 and 7 take a phone number, and types 4–6 take an email. onCreate
 * reads the type and its extra params, fills the title, tip and description text, locks the
 * account field to the existing account for types 2, 5 and 7, wires the listeners and sets up the
 * SMS observer and the countdown timer. The get-code button leads through
 * GetVerifyCodeClickListener to requestVerifyCode, and the right title button leads through
 * NextStepClickListener to verifyCode. Both build a parameter map per type and send it with
 * RequestHelper behind a loading dialog that dismissLoadingDialog closes. countdownSeconds and
 * countdownIdle hold the countdown state that refreshVerifyCodeButton draws the button from.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.account.timer.TimeCountListener;
import com.vivo.sdkplugin.account.timer.TimeCountManager;
import com.vivo.unionsdk.CommonParamsHelper;
import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.EncryptUtils;
import com.vivo.unionsdk.PermissionHelper;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public final class BindPhonePage extends BasePage {
    Drawable inputBackground;
    LoadingDialog loadingDialog;
    EditText phoneNumInput;
    EditText verifyCodeInput;
    Button getVerifyCodeButton;

    /** 是否允许点击获取验证码按钮 */
    boolean getCodeEnabled = false;
    boolean codeSent = false;

    private SmsObserver smsObserver;
    /**
     * Seconds shown on the get-code button while a countdown runs; refreshVerifyCodeButton puts it
     * back to 60 whenever countdownIdle is true.
     */
    int countdownSeconds = 60;
    /** 为true时表示倒计时未进行，可以重新获取验证码 */
    boolean countdownIdle = true;
    /**
     * Page variant, default 1, overwritten in onCreate from the pageType param; every switch in
     * this file branches on it, and an unknown value falls through to empty defaults.
     */
    int pageType = 1;
    /**
     * Set only for pageType 7 from the launch params; the request methods send openId, phoneNum
     * and loginCode in place of the stored account, and openId also keys the countdown timer.
     */
    String openId = null;
    String phoneNum = null;
    String loginCode = null;
    String userName = null;
    String password = null;
    String nickname = null;

    private TextView phoneNumTip;
    private TextView waitTip;
    private TextView titleView;
    private LinearLayout titleLeftLayout;
    TextView titleRightButton;
    private TextView changePhoneDesc;
    private View phoneNumberLayout;
    /**
     * Account of the calling package, read once in onCreate for the page text and the timer key;
     * the request methods fetch it again from AccountManager on each call.
     */
    private AccountInfo userInfo;

    public BindPhonePage(Activity activity, Map map) {
        super(activity, map);
    }

    @Override
    public final int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        setContentLayout("vivo_bind_phone_layout");
        CharSequence pageTypeParam = (CharSequence) params.get("pageType");
        // An absent or empty pageType param becomes 1; a non-numeric value makes parseInt throw
        // NumberFormatException, and a number outside 1–7 leaves the title, tip and button text
        // null.
        pageType = Integer.parseInt(TextUtils.isEmpty(pageTypeParam) ? "1" : (String) params.get("pageType"));
        if (pageType == 7) {
            openId = (String) params.get("openid");
            phoneNum = (String) params.get("phonenum");
            loginCode = (String) params.get("loginCode");
            userName = (String) params.get("name");
            password = (String) params.get("pwd");
            nickname = (String) params.get("nickname");
        }
        userInfo = AccountManager.getInstance().getClientUserInfo(packageName);
        titleView = (TextView) findViewByName("vivo_bind_phone_title_main");
        titleLeftLayout = (LinearLayout) findViewByName("titleLeftBtn_layout");
        titleRightButton = (TextView) findViewByName("titleRightBtn");
        changePhoneDesc = (TextView) findViewByName("vivo_change_phone_desc");
        phoneNumberLayout = findViewByName("vivo_bind_phone_number");
        phoneNumTip = (TextView) findViewByName("phone_num_tip");
        phoneNumInput = (EditText) findViewByName("phone_num_input");
        verifyCodeInput = (EditText) findViewByName("phone_num_verify_input");
        waitTip = (TextView) findViewByName("vivo_bind_phone_wait");
        getVerifyCodeButton = (Button) findViewByName("get_verify_code");
        inputBackground = ResourceHelper.getDrawable("vivo_account_input_pass_bg");
        // A Drawable has empty bounds until given some, so it gets its intrinsic size here.
        inputBackground.setBounds(0, 0, inputBackground.getIntrinsicWidth(), inputBackground.getIntrinsicHeight());
        // Both action buttons start disabled; types 2, 5 and 7 enable the get-code button further
        // down because their account is prefilled.
        getVerifyCodeButton.setEnabled(false);
        titleRightButton.setEnabled(false);
        String title;
        String rightButtonText;
        String desc = null;
        String tip;
        String account = null;
        String waitText;
        // The first switch picks the page text, and types 2, 5 and 7 also pick a description and
        // the existing account to verify: the stored phone, the stored email, or the phone number
        // passed in for type 7.
        switch (pageType) {
            case 1:
                title = ResourceHelper.getString("vivo_bind_phone_number_label");
                rightButtonText = ResourceHelper.getString("vivo_finish_text");
                tip = ResourceHelper.getString("vivo_bind_phone_tip");
                waitText = ResourceHelper.getString("vivo_phone_num_verify_intro");
                break;
            case 2:
                title = ResourceHelper.getString("vivo_change_phone_title_before");
                rightButtonText = ResourceHelper.getString("vivo_next_step");
                desc = ResourceHelper.getString("vivo_change_phone_desc_before");
                tip = ResourceHelper.getString("vivo_bind_phone_tip");
                account = userInfo != null ? userInfo.getPhoneNum() : null;
                waitText = ResourceHelper.getString("vivo_phone_num_verify_intro");
                break;
            case 3:
                title = ResourceHelper.getString("vivo_change_phone_title_after");
                rightButtonText = ResourceHelper.getString("vivo_finish_text");
                desc = ResourceHelper.getString("vivo_change_phone_desc_after");
                tip = ResourceHelper.getString("vivo_bind_phone_tip");
                waitText = ResourceHelper.getString("vivo_phone_num_verify_intro");
                break;
            case 4:
                title = ResourceHelper.getString("vivo_bind_email_title");
                rightButtonText = ResourceHelper.getString("vivo_finish_text");
                tip = ResourceHelper.getString("vivo_bind_email_tip");
                waitText = ResourceHelper.getString("vivo_change_email_wait_desc");
                break;
            case 5:
                title = ResourceHelper.getString("vivo_change_email_title_before");
                rightButtonText = ResourceHelper.getString("vivo_next_step");
                desc = ResourceHelper.getString("vivo_change_email_desc_before");
                tip = ResourceHelper.getString("vivo_bind_email_tip");
                account = userInfo != null ? userInfo.getEmail() : null;
                waitText = ResourceHelper.getString("vivo_change_email_wait_desc");
                break;
            case 6:
                title = ResourceHelper.getString("vivo_change_email_title_after");
                rightButtonText = ResourceHelper.getString("vivo_finish_text");
                desc = ResourceHelper.getString("vivo_change_email_desc_after");
                tip = ResourceHelper.getString("vivo_bind_email_tip");
                waitText = ResourceHelper.getString("vivo_change_email_wait_desc");
                break;
            case 7:
                title = ResourceHelper.getString("vivo_change_phone_title_before");
                rightButtonText = ResourceHelper.getString("vivo_finish_text");
                desc = ResourceHelper.getString("vivo_account_protection_verify_desc");
                tip = ResourceHelper.getString("vivo_bind_phone_tip");
                account = phoneNum;
                waitText = ResourceHelper.getString("vivo_phone_num_verify_intro");
                break;
            default:
                title = null;
                rightButtonText = null;
                tip = null;
                waitText = null;
                break;
        }
        titleView.setText(title);
        titleRightButton.setText(rightButtonText);
        phoneNumTip.setText(tip);
        waitTip.setText(waitText);
        // The second switch sets the account field: types 1, 3, 4 and 6 leave it editable for a
        // new entry, and types 2, 5 and 7 show the existing account read-only.
        switch (pageType) {
            case 1:
            case 4:
                phoneNumInput.setTextColor(ResourceHelper.getColor("vivo_stratety_item_desc_color"));
                changePhoneDesc.setVisibility(View.GONE);
                break;
            case 2:
            case 5:
            case 7:
                changePhoneDesc.setText(desc);
                // 没有可校验的原账号时直接关闭页面
                if (TextUtils.isEmpty(account)) {
                    // Result code 101 goes back to the caller, and the rest of onCreate still runs
                    // after finish().
                    hostActivity.setResult(101);
                    hostActivity.finish();
                    break;
                }
                // The account is shown in a different color with no field background, and the
                // get-code button is enabled at once since there is nothing to type.
                phoneNumInput.setTextColor(ResourceHelper.getColor("vivo_personal_item_title_color"));
                phoneNumInput.setText(account);
                phoneNumInput.setEnabled(false);
                phoneNumberLayout.setBackground(null);
                getCodeEnabled = true;
                getVerifyCodeButton.setEnabled(getCodeEnabled);
                break;
            case 3:
            case 6:
                phoneNumInput.setTextColor(ResourceHelper.getColor("vivo_stratety_item_desc_color"));
                changePhoneDesc.setText(desc);
                break;
            default:
                break;
        }
        phoneNumInput.addTextChangedListener(new PhoneNumTextWatcher(this));
        verifyCodeInput.addTextChangedListener(new VerifyCodeTextWatcher(this));
        titleLeftLayout.setOnClickListener(new BindPhoneBackClickListener(this));
        getVerifyCodeButton.setOnClickListener(new GetVerifyCodeClickListener(this));
        titleRightButton.setOnClickListener(new NextStepClickListener(this));
        if (PermissionHelper.canReadSms(hostActivity)) {
            smsObserver = new SmsObserver(this, hostActivity, new Handler());
            hostActivity.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
        }
        // Countdown timers are keyed by account id (openId for type 7) together with the page
        // type; the key stays null when there is no user info outside type 7.
        String timerKey = null;
        if (pageType == 7) {
            timerKey = openId;
        } else if (userInfo != null) {
            timerKey = userInfo.getAccountId();
        }
        // Opening step 3 or 6 drops the countdown left behind by step 2 or step 5.
        if (pageType == 3) {
            TimeCountManager.getInstance().removeTimeCounter(timerKey, 2);
        } else if (pageType == 6) {
            TimeCountManager.getInstance().removeTimeCounter(timerKey, 5);
        }
        // Every type other than 2 and 5 clears any timer under its own type and starts no
        // countdown here.
        if (pageType != 2 && pageType != 5) {
            TimeCountManager.getInstance().removeTimeCounter(timerKey, pageType);
            return;
        }
        // 新的倒计时沿用已有倒计时的剩余时间
        TimeCountListener timer = TimeCountManager.getInstance().getTimeCountCallback(timerKey, pageType);
        // A missing timer, or one of another class, counts as 0 remaining. For example, a type 2
        // page reopened while its earlier BindPhoneCountdownTimer reports 35 passes 35 into the
        // new timer.
        long remainingTime = (timer == null || !(timer instanceof BindPhoneCountdownTimer)) ? 0L : ((BindPhoneCountdownTimer) timer).getRemainingTime();
        // The old timer was built around an earlier page instance, so it is removed before a timer
        // bound to this page is added under the same key.
        TimeCountManager.getInstance().removeTimeCounter(timerKey, pageType);
        TimeCountManager.getInstance().addTimeCounter(timerKey, pageType, new BindPhoneCountdownTimer(this, remainingTime));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (smsObserver != null) {
            hostActivity.getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    /**
     * Creates a new dialog on every call and keeps it in loadingDialog for dismissLoadingDialog;
     * both request methods call this before sending.
     */
    final void showLoadingDialog() {
        loadingDialog = new LoadingDialog(hostActivity);
        loadingDialog.setMessage(ResourceHelper.getString("vivo_loading_handle_message"));
        loadingDialog.show();
    }

    /**
     * Asks for a code for the current type. Types 1, 3, 4 and 6 name the new account and send the
     * stored password through EncryptUtils, with 3 and 6 adding the pcode param; types 2 and 5
     * send only openid and token; type 7 sends the protection params. Without user info, only
     * pageType 7 or above goes on; otherwise nothing is sent and no dialog appears.
     * RequestCodeParser reads the reply and RequestCodeCallback receives it.
     */
    void requestVerifyCode() {
        String account = phoneNumInput.getText().toString();
        AccountInfo clientUserInfo = AccountManager.getInstance().getClientUserInfo(packageName);
        LogUtils.debug("BindPhoneActivity", "requestVerifyCode(), pageType= " + pageType + ", userInfo: " + clientUserInfo);
        if (clientUserInfo != null || pageType >= 7) {
            showLoadingDialog();
            String url = null;
            HashMap hashMap = new HashMap<>();
            switch (pageType) {
                case 1:
                case 4:
                    url = UrlConstants.SEND_BIND_CODE_URL;
                    hashMap.put("openid", clientUserInfo.getOpenId());
                    hashMap.put("vivotoken", clientUserInfo.getVivoToken());
                    hashMap.put("newAcc", account);
                    hashMap.put("pwd", EncryptUtils.encrypt(clientUserInfo.getPassword()));
                    hashMap.put("e", "1");
                    break;
                case 2:
                case 5:
                    url = UrlConstants.SEND_OLD_ACCOUNT_CODE_URL;
                    hashMap.put("openid", clientUserInfo.getOpenId());
                    hashMap.put("vivotoken", clientUserInfo.getVivoToken());
                    break;
                case 3:
                case 6:
                    url = UrlConstants.SEND_BIND_CODE_URL;
                    hashMap.put("openid", clientUserInfo.getOpenId());
                    hashMap.put("vivotoken", clientUserInfo.getVivoToken());
                    hashMap.put("newAcc", account);
                    hashMap.put("pwd", EncryptUtils.encrypt(clientUserInfo.getPassword()));
                    hashMap.put("e", "1");
                    hashMap.put("pcode", params.get("pcode"));
                    break;
                case 7:
                    url = UrlConstants.SEND_PROTECTION_CODE_URL;
                    hashMap.put("openid", openId);
                    hashMap.put("phonenum", phoneNum);
                    hashMap.put("loginCode", loginCode);
                    break;
                default:
                    break;
            }
            // type：0为手机号页面，1为邮箱页面
            if (pageType == 1 || pageType == 2 || pageType == 3) {
                hashMap.put("type", "0");
            } else if (pageType == 4 || pageType == 5 || pageType == 6) {
                hashMap.put("type", "1");
            }
            CommonParamsHelper.appendCommonParams(hostActivity, packageName, hashMap);
            RequestHelper.request(hostActivity, url, hashMap, new RequestCodeCallback(this, clientUserInfo), new RequestCodeParser(this, hostActivity));
        }
    }

    /**
     * Checks the entered code after trimming both fields. Each type sends the same identifying
     * keys as requestVerifyCode but no password, and every type adds code. RequestCodeParser's
     * counterpart VerifyCodeParser reads the reply, and VerifyCodeCallback receives the reply
     * along with the trimmed account.
     */
    void verifyCode() {
        String account = phoneNumInput.getEditableText().toString().trim();
        String code = verifyCodeInput.getEditableText().toString().trim();
        AccountInfo clientUserInfo = AccountManager.getInstance().getClientUserInfo(packageName);
        LogUtils.debug("BindPhoneActivity", "verifyCode(), pageType=" + pageType + ", userInfo: " + clientUserInfo);
        if (clientUserInfo != null || pageType >= 7) {
            showLoadingDialog();
            String url = null;
            HashMap hashMap = new HashMap<>();
            switch (pageType) {
                case 2:
                case 5:
                    url = UrlConstants.CHECK_OLD_ACCOUNT_CODE_URL;
                    hashMap.put("openid", clientUserInfo.getOpenId());
                    hashMap.put("vivotoken", clientUserInfo.getVivoToken());
                    break;
                case 3:
                case 6:
                    hashMap.put("pcode", params.get("pcode"));
                    // 其余参数与绑定新账号相同
                case 1:
                case 4:
                    url = UrlConstants.CHECK_BIND_CODE_URL;
                    hashMap.put("openid", clientUserInfo.getOpenId());
                    hashMap.put("vivotoken", clientUserInfo.getVivoToken());
                    hashMap.put("newAcc", account);
                    break;
                case 7:
                    url = UrlConstants.CHECK_PROTECTION_CODE_URL;
                    hashMap.put("openid", openId);
                    hashMap.put("phonenum", phoneNum);
                    hashMap.put("loginCode", loginCode);
                    break;
                default:
                    break;
            }
            hashMap.put("code", code);
            if (pageType == 1 || pageType == 2 || pageType == 3) {
                hashMap.put("type", "0");
            } else if (pageType == 4 || pageType == 5 || pageType == 6) {
                hashMap.put("type", "1");
            }
            CommonParamsHelper.appendCommonParams(hostActivity, packageName, hashMap);
            RequestHelper.request(hostActivity, url, hashMap, new VerifyCodeCallback(this, clientUserInfo, account), new VerifyCodeParser(this, hostActivity));
        }
    }

    /**
     * When idle, resets countdownSeconds to 60 and re-enables input, except the account field for
     * types 2, 5 and 7, which stays locked as set in onCreate. While counting, both field and
     * button are locked and each "*" in the wait text is replaced with the seconds, so 45 puts 45
     * where the star was.
     */
    void refreshVerifyCodeButton() {
        if (countdownIdle) {
            countdownSeconds = 60;
            if (pageType != 2 && pageType != 5 && pageType != 7) {
                phoneNumInput.setEnabled(true);
            }
            getVerifyCodeButton.setEnabled(true);
            getVerifyCodeButton.setText(ResourceHelper.getString("vivo_get_verify_code"));
            return;
        }
        phoneNumInput.setEnabled(false);
        getVerifyCodeButton.setEnabled(false);
        getVerifyCodeButton.setText(ResourceHelper.getString("vivo_get_verify_code_wait").replace("*", String.valueOf(countdownSeconds)));
    }

    /**
     * Does nothing before the first showLoadingDialog call, and skips dismissing once the host
     * activity is finishing.
     */
    void dismissLoadingDialog() {
        if (loadingDialog != null && !hostActivity.isFinishing()) {
            loadingDialog.dismiss();
        }
    }
}
