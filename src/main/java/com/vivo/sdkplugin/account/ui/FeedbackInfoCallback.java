/*
 * Handles the service-info reply for UserFeedBackActivity. Both outcomes close the waiting dialog
 * first; a failure toasts the error message, and a success shows or hides the service info block
 * depending on the returned text.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

final class FeedbackInfoCallback implements RequestCallback {
    final UserFeedBackActivity activity;

    FeedbackInfoCallback(UserFeedBackActivity userFeedBackActivity) {
        this.activity = userFeedBackActivity;
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        this.activity.dismissWaitingDialog();
        Toast.makeText(this.activity.hostActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity entity) {
        this.activity.dismissWaitingDialog();
        // Null or empty data hides both the title and content views; otherwise both are shown, and
        // the text gets a localized prefix before showServiceInfo displays it.
        String serviceInfo = (String) entity.getData();
        if (TextUtils.isEmpty(serviceInfo)) {
            this.activity.serviceInfoTitle.setVisibility(View.GONE);
            this.activity.serviceInfoContent.setVisibility(View.GONE);
            return;
        }
        this.activity.serviceInfoTitle.setVisibility(View.VISIBLE);
        this.activity.serviceInfoContent.setVisibility(View.VISIBLE);
        serviceInfo = ResourceHelper.getString("vivo_feedback_service_info") + serviceInfo;
        this.activity.showServiceInfo(serviceInfo);
    }
}
