/*
 * Reads the answer to a code check with the common response parsing it inherits, and adds no
 * reading of its own.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.Context;

import com.vivo.sdkplugin.payment.parser.CommonResponseParser;

/**
 * Parser of the answer to checking a code, whose data may carry a pcode or a token.
 */
final class VerifyCodeParser extends CommonResponseParser {
    VerifyCodeParser(BindPhonePage page, Context context) {
        super(context);
    }
}
