package com.vivo.unionsdk;

import android.content.Context;

/**
 * Another name of the settings store UnionConfig: a client reads the same stored settings.
 */
public final class ClientConfig extends UnionConfig {
    /**
     * Private, so only this class can create one.
     */
    private ClientConfig(Context context) {
        super(context);
    }
}
