package com.vivo.unionsdk;

import android.content.Context;

/**
 * Another name of the settings store PaymentPage: the payment pages read its limits and switches.
 */
public final class UnionConfig extends PaymentPage {
    private UnionConfig(Context context) {
        super(context);
    }
}
