/*
 * Gates feedback submission with checks in a fixed order: opinion text, then contact, then the
 * activity's canSubmitFeedback flag. The first failing check shows its toast, and submitFeedback
 * runs only when all three pass.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceHelper;

final class FeedbackSubmitClickListener implements View.OnClickListener {
    final UserFeedBackActivity activity;

    FeedbackSubmitClickListener(UserFeedBackActivity userFeedBackActivity) {
        this.activity = userFeedBackActivity;
    }

    @Override
    public final void onClick(View view) {
        // Each click shows at most one toast, for the earliest check that fails.
        if (this.activity.isOpinionEmpty()) {
            Toast.makeText(this.activity.hostActivity, ResourceHelper.getString("vivo_feedback_null"), Toast.LENGTH_LONG).show();
        } else if (this.activity.isContactEmpty()) {
            Toast.makeText(this.activity.hostActivity, ResourceHelper.getString("vivo_contact_null"), Toast.LENGTH_LONG).show();
        } else if (!this.activity.canSubmitFeedback) {
            Toast.makeText(this.activity.hostActivity, ResourceHelper.getString("vivo_can_not_commit"), Toast.LENGTH_LONG).show();
        } else {
            this.activity.submitFeedback();
        }
    }
}
