/*
 * Shows a drop-down popup under the payment page's title-right view on each click. Every click
 * builds a new PopupWindow around the same content view and stores it in the page's titlePopup.
 * The popup is offset by the page's popupOffsetX horizontally and by a dimension resource
 * vertically.
 */
package com.vivo.sdkplugin.payment.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.vivo.unionsdk.ResourceUtils;

final class TitlePopupClickListener implements View.OnClickListener {
    final OnlinePaymentActivity page;
    final View popupContent;

    TitlePopupClickListener(OnlinePaymentActivity paymentPage, View view) {
        this.page = paymentPage;
        this.popupContent = view;
    }

    @Override
    public final void onClick(View view) {
        this.page.titlePopup = new PopupWindow(this.page.activity);
        this.page.titlePopup.setContentView(this.popupContent);
        // Sized to wrap its content in both directions.
        this.page.titlePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.page.titlePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.page.titlePopup.setTouchable(true);
        // Focusable makes the popup take input focus, so the back key closes it before reaching
        // the page.
        this.page.titlePopup.setFocusable(true);
        this.page.titlePopup.setOutsideTouchable(true);
        // A background drawable, here fully transparent, lets outside touches dismiss
        // the popup.
        this.page.titlePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.page.titlePopup.showAsDropDown(this.page.titleRightView, this.page.popupOffsetX,
                ResourceUtils.getDimensionPixel("vivo_pay_title_right_pop_window_y_offset"));
    }
}
