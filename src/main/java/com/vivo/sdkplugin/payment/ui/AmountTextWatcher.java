/*
 * Trims the edited amount after each change, so that at most two digits stay after the first
 * decimal point.
 */
package com.vivo.sdkplugin.payment.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed recharge amount to whole fen: at most two digits after the point.
 */
final class AmountTextWatcher implements TextWatcher {
    final RechargePage page;

    AmountTextWatcher(RechargePage page) {
        this.page = page;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int point = editable.toString().indexOf('.');
        // Example: "12.345" has its point at 2 and length 6 > 5, so delete(5, 6) leaves "12.34".
        // The delete fires this method again, but then the length equals point + 3 and nothing
        // happens, so it does not loop.
        if (point >= 0 && editable.length() > point + 3) {
            editable.delete(point + 3, editable.length());
        }
    }
}
