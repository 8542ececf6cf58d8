/*
 * Gives the payment code its own name for the UnionConfig store; the private constructor keeps
 * other classes from creating one.
 */
package com.vivo.unionsdk;

import android.content.Context;

/**
 * Another name of the settings store UnionConfig: the payment pages read its limits and switches.
 */
public final class PayConfig extends UnionConfig {
    private PayConfig(Context context) {
        super(context);
    }
}
