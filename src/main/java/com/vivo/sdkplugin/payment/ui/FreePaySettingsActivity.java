/*
 * Page with one switch for free pay. It starts from the "isSign" param and keeps isSign as the
 * state the caller will be told about. Turning the switch off updates the state at once; turning
 * it on shows a loading dialog and sends the sign-params request, whose listener gets this page.
 * setSign and hideLoading are there for that listener. Each real change of state replaces the
 * activity's result with a boolean "isSign".
 */
package com.vivo.sdkplugin.payment.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.payment.parser.CommonResponseParser;
import com.vivo.unionsdk.CommonParamsHelper;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The free-pay switch. It starts as the param "isSign" says ("1" signed, as the channel page
 * counts it). Turning it on loads the sign params of the client's account, which SignParamsTask
 * reads; turning it off ends free pay here. A change of the sign state becomes the page's result,
 * extra "isSign"; with no change the page gives none.
 */
public final class FreePaySettingsActivity extends BasePage implements CompoundButton.OnCheckedChangeListener {
    Context context;
    CompoundButton freePaySwitch;
    /**
     * The state last reported through setResult, or the starting one if nothing has been reported
     * yet.
     */
    private boolean isSign;
    /**
     * Replaced on each switch-on, so only the latest dialog is kept for hideLoading.
     */
    private LoadingDialog loadingDialog;

    public FreePaySettingsActivity(Activity activity, Map params) {
        super(activity, params);
        this.context = activity;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        setContentView("vivo_free_pay_settings_layout");
        freePaySwitch = (CompoundButton) findViewByName("vivo_free_pay_switch");
        // Anything other than "1", including a missing param, counts as unsigned.
        isSign = "1".equals(params.get("isSign"));
        freePaySwitch.setChecked(isSign);
        // Attached after setChecked, so setting the starting state does not fire onCheckedChanged.
        freePaySwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (!checked) {
            // Switching off sends no request.
            setSign(false);
            return;
        }
        Map requestParams = new HashMap();
        CommonParamsHelper.appendCommonParams(activity, packageName, requestParams);
        AccountInfo clientUserInfo = AccountManager.getInstance().getClientUserInfo(packageName);
        // With no account for the package, the request goes without openid and vivotoken.
        if (clientUserInfo != null) {
            requestParams.put("openid", clientUserInfo.getOpenId());
            requestParams.put("vivotoken", clientUserInfo.getVivoToken());
        }
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(ResourceHelper.getString("vivo_loading_handle_message"));
        loadingDialog.show();
        RequestHelper.request(activity, 1, UrlConstants.FREE_PAY_SIGN_PARAMS_URL, requestParams, new FreePaySettingsListener(this), new CommonResponseParser(activity));
    }

    void setSign(boolean signed) {
        // A call that repeats the current state changes nothing. Each real change replaces the
        // previous result, so the last change wins.
        if (signed != isSign) {
            isSign = signed;
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("isSign", isSign));
        }
    }

    static void hideLoading(FreePaySettingsActivity page) {
        // Skipped when no dialog was ever made, or when the activity is finishing.
        if (page.loadingDialog != null && !page.activity.isFinishing()) {
            page.loadingDialog.dismiss();
        }
    }
}
