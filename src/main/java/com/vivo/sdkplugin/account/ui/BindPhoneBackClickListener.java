/*
 * Each tap closes the activity hosting the BindPhonePage. Nothing typed is sent or saved.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * The title's back button: leaves the page without a change.
 */
final class BindPhoneBackClickListener implements View.OnClickListener {
    final BindPhonePage page;

    BindPhoneBackClickListener(BindPhonePage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.hostActivity.finish();
    }
}
