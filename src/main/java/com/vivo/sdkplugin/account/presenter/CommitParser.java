/*
 * Parses the password-setting answer with CommonResponseParser's handling alone; it overrides
 * nothing and only passes the activity on.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;

import com.vivo.sdkplugin.payment.parser.CommonResponseParser;

/**
 * Parser of the answer to setting the new password, which carries only its code.
 */
final class CommitParser extends CommonResponseParser {
    CommitParser(Activity context) {
        super(context);
    }
}
