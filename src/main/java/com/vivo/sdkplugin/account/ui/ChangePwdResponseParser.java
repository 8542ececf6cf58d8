/*
 * Adds nothing to AccountParser. Only the context reaches the parent constructor.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.Context;

import com.vivo.sdkplugin.account.AccountParser;

/**
 * Parser of the change-password answer: the account with its new auth token and the server's
 * tips.
 */
final class ChangePwdResponseParser extends AccountParser {
    ChangePwdResponseParser(ChangePwdActivity changePwdActivity, Context context) {
        super(context);
    }
}
