/*
 * Sends the user from the recharge's temporary-account dialog to jump target 18, with pageType
 * "1".
 */
package com.vivo.sdkplugin.payment.ui;

import android.view.View;

import com.vivo.unionsdk.cmd.JumpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * "Upgrade" in the temporary-account dialog of a recharge: a temporary account becomes a full
 * one by binding a phone number, on the phone page.
 */
final class TempAccountUpgradeListener implements View.OnClickListener {
    final SelectChannelPage page;

    TempAccountUpgradeListener(SelectChannelPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // A fresh map for each click, so the params of one jump never carry into another.
        Map<String, String> params = new HashMap<>();
        params.put("pageType", "1");
        // The page's client package goes along with the jump.
        JumpUtils.jumpTo(page.activity, 18, page.packageName, params);
    }
}
