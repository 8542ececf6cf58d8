/*
 * Builds and shows a dropdown popup each time the view it is attached to is clicked. The content
 * and anchor views are fixed at construction, while the popup is stored in the owner page's
 * popupWindow field and its x offset is read from the owner at click time.
 */
package com.vivo.sdkplugin.payment.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.vivo.unionsdk.ResourceHelper;

final class PopupAnchorListener implements View.OnClickListener {
    final View contentView;
    final SelectChannelPage owner;
    final View anchorView;

    PopupAnchorListener(SelectChannelPage owner, View contentView, View anchorView) {
        this.owner = owner;
        this.contentView = contentView;
        this.anchorView  = anchorView;
    }

    @Override
    public final void onClick(View view) {
        // A new PopupWindow replaces the owner's previous one on every click, so the owner field
        // always refers to the most recent popup.
        this.owner.popupWindow = new PopupWindow(this.owner.activity);
        this.owner.popupWindow.setContentView(this.contentView);
        this.owner.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.owner.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.owner.popupWindow.setTouchable(true);
        this.owner.popupWindow.setFocusable(true);
        this.owner.popupWindow.setOutsideTouchable(true);
        this.owner.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The x offset is read here rather than in the constructor, so the value
        // SelectChannelPage.onCreate sets after creating this listener is the one used.
        this.owner.popupWindow.showAsDropDown(this.anchorView, this.owner.popupXOffset, ResourceHelper.getDimension
                ("vivo_pay_title_right_pop_window_y_offset"));
    }
}
