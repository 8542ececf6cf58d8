/*
 * Reuses CommonResponseParser unchanged for the detect answer, leaving its data for OrderManager
 * to read.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

/**
 * Parser of the answer to a payment detect: its data says whether the order is paid.
 */
public final class DetectRequestParser extends CommonResponseParser {
    public DetectRequestParser(Context context) {
        super(context);
    }
}
