package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.LogUtils;

/**
 * Opens pages: the game-center app is another program, reached through an Intent.
 */
public final class JumpUtils {
    public static final String GAME_CENTER_PACKAGE = "com.vivo.game";

    /**
     * Opens the game center at uri, telling it the client that asked (cli). id is only logged.
     */
    public static void reJumpToGameCenter(Context context, String uri, String cli, String id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(GAME_CENTER_PACKAGE);
        if (uri != null) {
            intent.setData(Uri.parse(uri));
        }
        intent.putExtra("cli", cli);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LogUtils.info("JumpUtils", "reJumpToGameCenter, uri = " + uri + ", cli = " + cli + ", id = " + id);
        context.startActivity(intent);
    }
}
