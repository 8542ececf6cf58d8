/*
 * Inherits onClick unchanged, so a tap anywhere in the area also finishes the activity.
 */
package com.vivo.sdkplugin.account.ui;

/**
 * The area around the title's back button, which acts as the button.
 */
final class ChangePwdBackLayoutClickListener extends ChangePwdBackClickListener {
    ChangePwdBackLayoutClickListener(ChangePwdActivity changePwdActivity) {
        super(changePwdActivity);
    }
}
