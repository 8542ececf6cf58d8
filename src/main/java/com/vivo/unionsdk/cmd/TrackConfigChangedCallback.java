/*
 * A "trackConfigChanged" command with no params; only its type reaches the client.
 */
package com.vivo.unionsdk.cmd;

/**
 * Tells a client that the tracking settings changed, so it reads them again.
 */
public final class TrackConfigChangedCallback extends Command {
    public TrackConfigChangedCallback() {
        super("trackConfigChanged");
    }
}
