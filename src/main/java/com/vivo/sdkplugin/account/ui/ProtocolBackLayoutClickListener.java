/*
 * Inherits the back button's click unchanged, so a tap on the surrounding area also finishes the
 * host.
 */
package com.vivo.sdkplugin.account.ui;

/**
 * The area around the title's back button, which acts as the button.
 */
final class ProtocolBackLayoutClickListener extends ProtocolBackClickListener {
    ProtocolBackLayoutClickListener(UserProtocolPage page) {
        super(page);
    }
}
