/*
 * Reuses CommonResponseParser unchanged for the check-code answer, bound to the context passed in.
 */
package com.vivo.sdkplugin.account.presenter;

import android.content.Context;

import com.vivo.sdkplugin.payment.parser.CommonResponseParser;

/**
 * Parser of the answer to checking a recovery code, which carries only its code.
 */
final class ValidateParser extends CommonResponseParser {
    ValidateParser(Context context) {
        super(context);
    }
}
