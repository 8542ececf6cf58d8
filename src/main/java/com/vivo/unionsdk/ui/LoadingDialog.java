/*
 * Only stops touches outside the dialog from closing it; the back key still cancels, as Dialog's
 * default cancelable setting is left as is.
 */
package com.vivo.unionsdk.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinner with a message that a page shows while its request runs.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }
}
