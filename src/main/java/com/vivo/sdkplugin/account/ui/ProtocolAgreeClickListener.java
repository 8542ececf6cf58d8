/*
 * Reports agreement to the protocol: result code 100 is set on the host activity before finishing
 * it, so the result reaches the page that opened it.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * The agree button: the page that opened the protocol gets result 100.
 */
final class ProtocolAgreeClickListener implements View.OnClickListener {
    final UserProtocolPage page;

    ProtocolAgreeClickListener(UserProtocolPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.hostActivity.setResult(100);
        page.hostActivity.finish();
    }
}
