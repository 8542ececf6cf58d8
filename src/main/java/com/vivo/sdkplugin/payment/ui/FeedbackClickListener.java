/*
 * Click handler that starts HostActivity with the feedback page's class name and the page's
 * package.
 */
package com.vivo.sdkplugin.payment.ui;

import android.content.Intent;
import android.view.View;

import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.ui.HostActivity;

/**
 * The feedback entry of a payment page's title menu: opens the feedback page for the page's
 * client in the host Activity.
 */
final class FeedbackClickListener implements View.OnClickListener {
    final BasePage page;

    FeedbackClickListener(BasePage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // "page" names the page HostActivity opens and "pkgName" the client it is for.
        page.activity.startActivity(new Intent(page.activity, HostActivity.class)
                .putExtra("page", "com.vivo.sdkplugin.account.ui.UserFeedBackActivity").putExtra("pkgName", page.packageName));
    }
}
