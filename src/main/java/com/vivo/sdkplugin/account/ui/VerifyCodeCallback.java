/*
 * Handles the answer to a verification-code check from BindPhonePage. On success it acts according
 * to page.pageType, then sets result 100 with an Intent that carries extras only in mode 7, and
 * finishes the page. On failure it closes the loading dialog and shows the server's message,
 * leaving the page open for another try.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.Intent;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Outcome of checking a code. Modes 1, 3, 4 and 6 store the new phone or email; modes 2 and 5
 * go on to choose the new one with the server's pcode; mode 7 hands the verified account back to
 * the page that opened it. The page closes with result 100.
 */
final class VerifyCodeCallback implements RequestCallback {
    final BindPhonePage page;
    private final AccountInfo userInfo;
    private final String account;

    VerifyCodeCallback(BindPhonePage page, AccountInfo userInfo, String account) {
        this.page = page;
        this.userInfo = userInfo;
        this.account = account;
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity entity) {
        page.dismissLoadingDialog();
        // Data that is not a JSON object becomes an empty object, so optString below yields an
        // empty string instead of throwing.
        JSONObject data = entity.getData() instanceof JSONObject ? (JSONObject) entity.getData() : new JSONObject();
        Intent result = new Intent();
        switch (page.pageType) {
            case 1:
            case 3:
                // Modes 1 and 3 store the account as the phone number for this openId.
                AccountManager.getInstance().updatePhoneNum(userInfo.getOpenId(), account);
                break;
            case 4:
            case 6:
                // Modes 4 and 6 set the account as the email on the held AccountInfo before saving
                // it.
                userInfo.setEmail(account);
                AccountManager.getInstance().saveUserInfo(userInfo);
                break;
            case 2:
            case 5:
                Map<String, String> params = new HashMap<>();
                // The next page runs the following mode, carrying the server's pcode; for example,
                // mode 2 opens mode 3 and mode 5 opens mode 6.
                params.put("pageType", String.valueOf(page.pageType + 1));
                params.put("pcode", data.optString("pcode"));
                // JumpUtils opens target 18 for the same client package, and this page still
                // closes below.
                JumpUtils.jumpTo(page.hostActivity, 18, page.packageName, params);
                break;
            case 7:
                // Returns the page's own fields, with the server's authtoken, to the page that
                // opened it.
                result.putExtra("openid", page.openId);
                result.putExtra("name", page.userName);
                result.putExtra("pwd", page.password);
                result.putExtra("nickname", page.nickname);
                result.putExtra("phonenum", page.phoneNum);
                result.putExtra("authtoken", data.optString("authtoken"));
                break;
            default:
                break;
        }
        // Reached by every mode, including unknown ones, so the result is 100 even when nothing
        // was stored.
        page.hostActivity.setResult(100, result);
        page.hostActivity.finish();
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        page.dismissLoadingDialog();
        Toast.makeText(page.hostActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
