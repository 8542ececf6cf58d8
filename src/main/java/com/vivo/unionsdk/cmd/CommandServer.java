/*
 * Turns a Command into a broadcast Intent aimed only at the given client package. It sends the
 * broadcast from the application context held by a single instance created on first use.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.content.Intent;

import com.vivo.unionsdk.LogUtils;

import java.util.Map;

/**
 * Sends commands to client packages. The client app is another program: the command goes to it
 * as a broadcast with the action ACTION_COMMAND, the extra "command" naming the command and one
 * extra per param.
 */
public final class CommandServer {
    public static final String ACTION_COMMAND = "com.vivo.sdkplugin.action.COMMAND";
    private static CommandServer instance;
    private final Context context;

    private CommandServer(Context context) {
        this.context = context;
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context.getApplicationContext());
        }
        return instance;
    }

    public void sendCommandToClient(String clientPkgName, Command command) {
        Intent intent = new Intent(ACTION_COMMAND);
        // setPackage limits delivery to receivers inside that one package.
        intent.setPackage(clientPkgName);
        intent.putExtra("command", command.type);
        for (Map.Entry<String, String> param : command.params.entrySet()) {
            // Params share one key space with "command", so a param keyed "command" would
            // overwrite the type set just above.
            intent.putExtra(param.getKey(), param.getValue());
        }
        LogUtils.debug("CommandServer", "sendCommandToClient, pkg = " + clientPkgName + ", command = " + command.type);
        context.sendBroadcast(intent);
    }
}
