/*
 * Creates a title-less dialog and lets a caller install a named layout as its content, handing the
 * inflated view back so the caller can wire up its children.
 */
package com.vivo.unionsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.vivo.unionsdk.ResourceHelper;

/**
 * A plain dialog whose content is a layout named by its caller.
 */
public class CommonDialog extends Dialog {
    public CommonDialog(Context context) {
        super(context);
        // Android requires window features to be requested before content is set, and doing it in
        // the constructor ensures that comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Makes the named layout the dialog's content and returns it, to find its views in.
     */
    public View inflateContent(String layoutName) {
        // Inflated with no parent, so the dialog window becomes the view's container.
        View content = ResourceHelper.inflateLayout(layoutName, null);
        setContentView(content);
        return content;
    }
}
