/*
 * Validates the real-name form and submits it for verification. On click it reads and trims the
 * name and ID inputs onto the page, then checks the name and then the ID. On success it builds the
 * request parameters, adds login credentials, shows a loading dialog and sends the request, whose
 * response goes to RealNameResponseCallback and RealNameResponseParser. Any validation failure
 * shows a toast and sends nothing.
 */
package com.vivo.sdkplugin.payment.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.payment.util.IdCardValidator;
import com.vivo.unionsdk.CommonParamsHelper;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;
import java.util.regex.Pattern;

final class RealNameSubmitListener implements View.OnClickListener {
    final RealNameInfoPage page;

    RealNameSubmitListener(RealNameInfoPage realNameInfoPage) {
        this.page = realNameInfoPage;
    }

    @Override
    public final void onClick(View view) {
        this.page.realName = this.page.nameInput.getText().toString().trim();
        // Lowercased so any letter in the ID reaches the validator and the server in one case.
        this.page.idCard = this.page.idCardInput.getText().toString().trim().toLowerCase();
        String name = this.page.realName;
        // Accepts only 2 to 20 characters from the CJK range U+4E00 to U+9FA5. The name is checked
        // first, so a bad name hides any ID error.
        if (Pattern.compile("[一-龥]{2,20}").matcher(name).matches()) {
            String idCard = this.page.idCard;
            if (IdCardValidator.isValid(idCard)) {
                HashMap requestParams = new HashMap();
                CommonParamsHelper.appendCommonParams(this.page.activity, this.page.packageName, requestParams);
                // A logged-in session takes credentials from the page params, added only when both
                // are non-empty. Otherwise they come from the account manager's stored user for
                // this package, if there is one. With neither, the request goes without openid and
                // vivotoken.
                if ("1".equals(this.page.params.get("alreadyLogin"))) {
                    String openId = (String) this.page.params.get("openid");
                    String vivoToken = (String) this.page.params.get("vivotoken");
                    if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(vivoToken)) {
                        requestParams.put("openid", openId);
                        requestParams.put("vivotoken", vivoToken);
                    }
                } else {
                    AccountInfo clientUserInfo = AccountManager.getInstance().getClientUserInfo(this.page.packageName);
                    if (clientUserInfo != null) {
                        requestParams.put("openid", clientUserInfo.getOpenId());
                        requestParams.put("vivotoken", clientUserInfo.getVivoToken());
                    }
                }
                requestParams.put("realName", this.page.realName);
                requestParams.put("idCard", this.page.idCard);
                // The dialog is kept on the page, and outside touches do not close it while the
                // request runs.
                this.page.loadingDialog = new LoadingDialog(this.page.activity);
                this.page.loadingDialog.setMessage(ResourceUtils.getString("vivo_loading_handle_message"));
                this.page.loadingDialog.setCanceledOnTouchOutside(false);
                this.page.loadingDialog.show();
                RequestHelper.request(this.page.activity, 1, Constants.REAL_NAME_VERIFY_URL, requestParams, new RealNameResponseCallback(this), new RealNameResponseParser(this.page.activity));
                return;
            }
            Toast.makeText(this.page.activity, ResourceUtils.getString("vivo_user_info_id_error"), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.page.activity, ResourceUtils.getString("vivo_user_info_name_error"), Toast.LENGTH_SHORT).show();
    }
}
