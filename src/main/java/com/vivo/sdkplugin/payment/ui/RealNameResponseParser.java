/*
 * Parses the real-name answer by the shared response parser's rules, unchanged.
 */
package com.vivo.sdkplugin.payment.ui;

import android.content.Context;

import com.vivo.sdkplugin.payment.parser.CommonResponseParser;

/**
 * Parser of the real-name check's answer, whose data carries the server's tips.
 */
final class RealNameResponseParser extends CommonResponseParser {
    RealNameResponseParser(Context context) {
        super(context);
    }
}
