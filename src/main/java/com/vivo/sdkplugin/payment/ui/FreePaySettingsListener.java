/*
 * Handles the result of a request made by FreePaySettingsActivity, and both outcomes hide the
 * loading view. A failure unchecks the free-pay switch and toasts the error message. A success
 * reads the entity data as a String of sign params and, if it is non-empty, runs a new
 * SignParamsTask with it.
 */
package com.vivo.sdkplugin.payment.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.LogUtil;

final class FreePaySettingsListener implements com.vivo.unionsdk.net.RequestCallback {
    final FreePaySettingsActivity activity;

    FreePaySettingsListener(FreePaySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestFailed(com.vivo.unionsdk.net.RequestError error) {
        FreePaySettingsActivity.hideLoading(this.activity);
        this.activity.freePaySwitch.setChecked(false);
        Toast.makeText(this.activity.context, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onRequestSucceeded(com.vivo.unionsdk.net.ParsedEntity entity) {
        FreePaySettingsActivity.hideLoading(this.activity);
        // The cast assumes the data is a String; any other type throws ClassCastException.
        String signParams = (String) entity.getData();
        LogUtil.debug("FreePaySettingsActivity", "onDataLoadSucceeded, signParams = " + signParams);
        if (!TextUtils.isEmpty(signParams)) {
            new SignParamsTask(this.activity).execute(new String[]{signParams});
        }
    }
}
