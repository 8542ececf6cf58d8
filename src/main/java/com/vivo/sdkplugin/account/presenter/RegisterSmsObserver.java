/*
 * Hands RegisterCommitPresenter's code field to SmsObserver; the field is read once at
 * construction, so it must exist before this observer is built.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.os.Handler;

import com.vivo.sdkplugin.account.ui.SmsObserver;

/**
 * Fills the register panel's code field from an arriving message.
 */
final class RegisterSmsObserver extends SmsObserver {
    RegisterSmsObserver(RegisterCommitPresenter presenter, Activity activity, Handler handler) {
        super(activity, handler, presenter.verifyInput);
    }
}
