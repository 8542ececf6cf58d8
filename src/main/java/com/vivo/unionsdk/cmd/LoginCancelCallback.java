/*
 * A "loginCancel" command with no params; its type alone carries the news.
 */
package com.vivo.unionsdk.cmd;

/**
 * Tells a client that the user left the login without logging in.
 */
public final class LoginCancelCallback extends Command {
    public LoginCancelCallback() {
        super("loginCancel");
    }
}
