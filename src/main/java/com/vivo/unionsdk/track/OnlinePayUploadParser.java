/*
 * Adds nothing to CommonResponseParser; it only passes the context on, so the answer is read as a
 * common response.
 */
package com.vivo.unionsdk.track;

import android.content.Context;

import com.vivo.sdkplugin.payment.parser.CommonResponseParser;

/**
 * Parser of an upload's answer, which carries only its code.
 */
final class OnlinePayUploadParser extends CommonResponseParser {
    OnlinePayUploadParser(TrackManager trackManager, Context context) {
        super(context);
    }
}
