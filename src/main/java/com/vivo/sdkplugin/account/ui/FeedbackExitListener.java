/*
 * The waiting dialog is dismissed before the host activity finishes. The pressed button is not
 * checked, so any dialog button this listener is set on closes the page.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.DialogInterface;

/**
 * Confirming the feedback page's exit dialog closes the waiting dialog and the page.
 */
final class FeedbackExitListener implements DialogInterface.OnClickListener {
    final UserFeedBackActivity activity;

    FeedbackExitListener(UserFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.dismissWaitingDialog();
        activity.hostActivity.finish();
    }
}
