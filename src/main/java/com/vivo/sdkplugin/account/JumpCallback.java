/*
 * Three string getters supply the jump's id, cli and uri.
 */
package com.vivo.sdkplugin.account;

/**
 * The jump to retry once the game center is installed; handed in by the program that loads the
 * plug-in.
 */
public interface JumpCallback {
    String getId();

    String getCli();

    String getUri();
}
