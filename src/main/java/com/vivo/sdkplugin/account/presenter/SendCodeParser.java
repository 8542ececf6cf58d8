/*
 * Reuses CommonResponseParser unchanged for the send-code answer, bound to the activity passed in.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;

import com.vivo.sdkplugin.payment.parser.CommonResponseParser;

/**
 * Parser of the answer to sending a recovery code, which carries only its code.
 */
final class SendCodeParser extends CommonResponseParser {
    SendCodeParser(Activity context) {
        super(context);
    }
}
