/*
 * Click handler for a CommonDialog in OnlinePaymentActivity: it dismisses the dialog, then reports
 * event "085" with the order's app id, package name, cp order number and report extra.
 */
package com.vivo.sdkplugin.payment.ui;

import android.view.View;

import com.vivo.unionsdk.report.EventReporter;
import com.vivo.unionsdk.ui.CommonDialog;

final class PayDialogClickListener implements View.OnClickListener {
    final CommonDialog dialog;
    final OnlinePaymentActivity activity;

    PayDialogClickListener(OnlinePaymentActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // A null dialog only skips dismissal; the event is still reported.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        EventReporter.report(this.activity.context, "085", this.activity.orderInfo.getAppId(), this.activity.packageName, this.activity.orderInfo.getCpOrderNumber(), this.activity.reportExtra);
    }
}
