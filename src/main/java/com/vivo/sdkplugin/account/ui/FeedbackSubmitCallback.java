/*
 * Handles the answer to a feedback submission sent by UserFeedBackActivity.submitFeedback. Both
 * outcomes close the waiting dialog that the submission showed. Success shows a thanks toast and
 * finishes the host activity, while failure toasts the server's message.
 */
package com.vivo.sdkplugin.account.ui;

import android.widget.Toast;

import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

/**
 * Outcome of sending a feedback: thanks and the page closes, or the server's message and the
 * form may be sent again.
 */
final class FeedbackSubmitCallback implements RequestCallback {
    final UserFeedBackActivity activity;

    FeedbackSubmitCallback(UserFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity entity) {
        activity.dismissWaitingDialog();
        Toast.makeText(activity.hostActivity, ResourceHelper.getString("vivo_feedback_success"), Toast.LENGTH_SHORT).show();
        activity.hostActivity.finish();
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        activity.dismissWaitingDialog();
        // Undoes the false that submitFeedback set, so the form can be sent again after the error
        // toast.
        activity.canSubmitFeedback = true;
        Toast.makeText(activity.hostActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
