/*
 * Forwards each tap to UserFeedBackActivity.pickImage and keeps no state of its own.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * The feedback page's add button: opens the image picker.
 */
final class FeedbackAddImageListener implements View.OnClickListener {
    final UserFeedBackActivity activity;

    FeedbackAddImageListener(UserFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.pickImage();
    }
}
