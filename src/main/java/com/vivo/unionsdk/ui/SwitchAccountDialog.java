/*
 * Inflates a layout showing the text given before initViews and wires its cancel button. The order
 * is setContentText, then initViews, then show; text set after initViews does not appear.
 */
package com.vivo.unionsdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.sdkplugin.account.ui.SwitchDialogListener;
import com.vivo.unionsdk.ResourceHelper;

/**
 * Names the account that is about to log in while the switch waits. Its cancel button closes it
 * and tells the listener; the back key cancels it through the cancel listener its caller sets.
 */
public class SwitchAccountDialog extends CommonDialog implements View.OnClickListener {
    private final SwitchDialogListener listener;
    /**
     * Null until setContentText is called, in which case the text view is set to empty.
     */
    private String contentText;

    public SwitchAccountDialog(Context context, SwitchDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Takes effect when initViews runs.
     */
    public void setContentText(String text) {
        contentText = text;
    }

    public void initViews() {
        View content = inflateContent("vivo_switch_account_dialog_layout");
        ((TextView) ResourceHelper.findViewByName("vivo_switch_account_text", content)).setText(contentText);
        ResourceHelper.findViewByName("vivo_switch_account_cancel_btn", content).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the listener is told, and listener must not be null, or
        // this click throws.
        dismiss();
        listener.onSwitchCanceled();
    }
}
