package com.vivo.unionsdk;

import android.content.Context;

/**
 * Another name of the settings store PaymentPage: a client reads the same stored settings.
 */
public final class ClientConfig extends PaymentPage {
    private ClientConfig(Context context) {
        super(context);
    }
}
