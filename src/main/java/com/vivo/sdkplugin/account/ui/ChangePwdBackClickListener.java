/*
 * Each tap finishes the activity behind the ChangePwdActivity page, leaving without a change.
 * ChangePwdBackLayoutClickListener extends this class to give the surrounding area the same
 * action.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * The title's back button: leaves the page without a change.
 */
class ChangePwdBackClickListener implements View.OnClickListener {
    final ChangePwdActivity changePwdActivity;

    ChangePwdBackClickListener(ChangePwdActivity changePwdActivity) {
        this.changePwdActivity = changePwdActivity;
    }

    @Override
    public final void onClick(View view) {
        changePwdActivity.activity.finish();
    }
}
