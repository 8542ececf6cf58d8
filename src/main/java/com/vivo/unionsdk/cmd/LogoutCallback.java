/*
 * A "logout" command whose only param is the reason code, sent as decimal text.
 */
package com.vivo.unionsdk.cmd;

/**
 * Tells a client that its account logged out, and why.
 */
public final class LogoutCallback extends Command {
    public LogoutCallback() {
        super("logout");
    }

    public void setCommandParams(int reason) {
        putParam("reason", String.valueOf(reason));
    }
}
