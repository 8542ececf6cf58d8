/*
 * Adds nothing to CommonResponseParser; it only hands the context on, so an upload's answer is
 * read like any common response.
 */
package com.vivo.unionsdk.track;

import android.content.Context;

import com.vivo.sdkplugin.payment.parser.CommonResponseParser;

/**
 * Parser of an upload's answer, which carries only its code.
 */
final class AccountUploadParser extends CommonResponseParser {
    AccountUploadParser(TrackManager trackManager, Context context) {
        super(context);
    }
}
