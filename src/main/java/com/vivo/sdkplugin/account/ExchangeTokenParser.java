/*
 * Reads the exchange answer with AccountParser's rules unchanged. It only gives that request a
 * parser type of its own.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;

/**
 * Parser of the token exchange's answer: its "data" is the account with the issued token.
 */
final class ExchangeTokenParser extends AccountParser {
    ExchangeTokenParser(Context context) {
        super(context);
    }
}
