/*
 * Click handler that closes the activity list through its dialog's callback, which must be set by
 * then.
 */
package com.vivo.sdkplugin.activities.presenter;

import android.view.View;

/**
 * The activity list's close button.
 */
final class CloseClickListener implements View.OnClickListener {
    final MultiTextDialog dialog;

    CloseClickListener(MultiTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.callback.onClose();
    }
}
