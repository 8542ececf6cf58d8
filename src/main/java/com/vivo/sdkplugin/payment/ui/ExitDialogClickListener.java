/*
 * Handles a dialog button on the payment page by cancelling the payment, closing the dialog,
 * reporting the exit with the chosen pay type and order trace, and finishing the page.
 */
package com.vivo.sdkplugin.payment.ui;

import android.view.View;

import com.vivo.sdkplugin.payment.OrderManager;
import com.vivo.unionsdk.report.DataReporter;
import com.vivo.unionsdk.ui.CommonDialog;

final class ExitDialogClickListener implements View.OnClickListener {
    final OnlinePaymentActivity page;
    final CommonDialog dialog;

    ExitDialogClickListener(OnlinePaymentActivity paymentPage, CommonDialog commonDialog) {
        this.page = paymentPage;
        this.dialog = commonDialog;
    }

    @Override
    public final void onClick(View view) {
        OnlinePaymentActivity.cancelPayment(this.page);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        // The payload joins pay type and trace with "*#*", so type 3 and trace "t9" give "3*#*t9".
        // It is read from the page before finish() runs.
        DataReporter.report(this.page.activity, "074", String.valueOf(this.page.selectedPayType) + "*#*" + OrderManager.getInstance(this.page.activity).getPayTrace(), this.page.packageName, this.page.orderInfo.getUid(), this.page.traceInfo);
        this.page.finish();
    }
}
