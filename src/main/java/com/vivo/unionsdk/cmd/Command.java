/*
 * Holds a command's type and its string params until CommandServer, in the same package, copies
 * them into a broadcast. Subclasses fill the params through putParam.
 */
package com.vivo.unionsdk.cmd;

import java.util.HashMap;

/**
 * A command for a client package. Its type and params reach the client as the extras of the
 * Intent that CommandServer sends.
 */
public abstract class Command {
    final String type;
    final HashMap<String, String> params = new HashMap<>();

    protected Command(String type) {
        this.type = type;
    }

    protected final void putParam(String key, String value) {
        params.put(key, value);
    }
}
