/*
 * Parses the answer to a code request with CommonResponseParser's behaviour unchanged, built from
 * the given context.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.Context;

import com.vivo.sdkplugin.payment.parser.CommonResponseParser;

/**
 * Parser of the answer to asking for a code.
 */
final class RequestCodeParser extends CommonResponseParser {
    RequestCodeParser(BindPhonePage page, Context context) {
        super(context);
    }
}
