/*
 * Subscribes the logged-in client user to the pop-up's activity through a request, and reports how
 * it ended. onAction starts the request with this object as its RequestCallback, so the same
 * object also handles the answer. Success shows a toast and finishes the page. Failure shows the
 * server's message and leaves the page open for another try.
 */
package com.vivo.sdkplugin.activities.dialog;

import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.activities.util.ActsTextUtils;
import com.vivo.unionsdk.ResUtil;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

/**
 * The subscription picture pop-up's callback (type 4): the picture subscribes the client's user to
 * its activity. A subscription closes the pop-up; a refusal is shown and the pop-up stays.
 */
final class SubscribePicCallback implements ActivitiesDialogCallback, RequestCallback {
    final ActivitiesLoginDialog page;

    SubscribePicCallback(ActivitiesLoginDialog page) {
        this.page = page;
    }

    @Override
    public final void onAction(String activityId, String jumpUrl) {
        AccountInfo userInfo = AccountManager.getInstance().getClientUserInfo(page.packageName);
        // With no stored user for the package the openid goes out as null; jumpUrl is not used by
        // this type.
        ActsTextUtils.subscribe(page.activity, page.packageName, userInfo != null ? userInfo.getOpenId() : null, activityId, this);
    }

    @Override
    public final void onClose() {
        page.activity.finish();
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity entity) {
        Toast.makeText(page.activity, ResUtil.getString("vivo_acts_subscribe_success"), Toast.LENGTH_SHORT).show();
        onClose();
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        // onClose is not called here, so the picture can be touched again.
        Toast.makeText(page.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
