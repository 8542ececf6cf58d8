/*
 * Callback for a stopped account switch; SwitchDialogHandler implements it.
 */
package com.vivo.sdkplugin.account.ui;

/**
 * Told when the switch dialog's cancel button or the back key stops a switch.
 */
public interface SwitchDialogListener {
    void onSwitchCanceled();
}
