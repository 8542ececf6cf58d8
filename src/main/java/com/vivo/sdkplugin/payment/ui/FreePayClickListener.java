/*
 * Click handler that opens the free-pay settings page through HostActivity for a result, passing
 * the page's sign state.
 */
package com.vivo.sdkplugin.payment.ui;

import android.content.Intent;
import android.view.View;

import com.vivo.unionsdk.ui.HostActivity;

/**
 * The free-pay entry of the channel page's title menu: opens the free-pay settings for request
 * 101, with the page's sign state.
 */
final class FreePayClickListener implements View.OnClickListener {
    final SelectChannelPage page;

    FreePayClickListener(SelectChannelPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // FreePaySettingsActivity counts the state as signed only when this string equals "1". The
        // answer comes back under request code 101.
        page.activity.startActivityForResult(new Intent(page.activity, HostActivity.class)
                .putExtra("page", "com.vivo.sdkplugin.payment.ui.FreePaySettingsActivity").putExtra("pkgName", page.packageName)
                .putExtra("isSign", String.valueOf(page.signStatus)), 101);
    }
}
