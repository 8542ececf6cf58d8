/*
 * Extends the loading dialog with a numeric type that picks one of a family of string resources as
 * its message.
 */
package com.vivo.unionsdk.ui;

import android.content.Context;

import com.vivo.unionsdk.ResourceHelper;

/**
 * The login's progress dialog. Its type names the wait it shows: the message
 * "vivo_progress_type_" followed by the type.
 */
public final class CommonProgressDialog extends LoadingDialog {
    public CommonProgressDialog(Context context) {
        super(context);
    }

    public void setType(int type) {
        // For example, type 3 looks up the string "vivo_progress_type_3" through ResourceHelper.
        setMessage(ResourceHelper.getString("vivo_progress_type_" + type));
    }
}
