/*
 * Routes the title's back button through FindPwdActivity.onBackPressed, so a click takes the same
 * path as the back key.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * The title's back button, which steps back as the back key does.
 */
final class FindPwdBackClickListener implements View.OnClickListener {
    final FindPwdActivity findPwdActivity;

    FindPwdBackClickListener(FindPwdActivity findPwdActivity) {
        this.findPwdActivity = findPwdActivity;
    }

    @Override
    public final void onClick(View view) {
        findPwdActivity.onBackPressed();
    }
}
