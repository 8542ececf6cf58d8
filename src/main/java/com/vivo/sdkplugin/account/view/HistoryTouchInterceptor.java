/*
 * Touch listener that watches the history list's popup window for touches outside it.
 */
package com.vivo.sdkplugin.account.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Closes the history list on a touch outside it.
 */
final class HistoryTouchInterceptor implements View.OnTouchListener {
    final AccountHistoryPopup popup;

    HistoryTouchInterceptor(AccountHistoryPopup popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes the outside touch once the window is dismissed; any other event
        // returns false and is handled as usual.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
