/*
 * Maps a numeric jump type to a page class name. It then starts HostActivity with that page name,
 * the client package and the caller's params as string extras, and the result returns to the
 * calling Activity. Types with no page are logged and dropped. reJumpToGameCenter instead sends a
 * VIEW Intent, in a new task, to the game-center package.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.ui.HostActivity;

import java.util.Iterator;
import java.util.Map;

/**
 * Opens pages. The plug-in's own pages open in the host Activity, which reads the page class,
 * the client package and the params from the Intent; the game-center app is another program.
 */
public final class JumpUtils {
    private static final String GAME_CENTER_PACKAGE = "com.vivo.game";

    /**
     * The page class of a jump type; null for the types whose page this plug-in does not have.
     */
    private static String getPageClass(int type) {
        // Only 14, 18 and 19 have pages: the recharge page, the bind-phone page and the payment
        // controller. Every other value falls through to null.
        switch (type) {
            case 14:
                return "com.vivo.sdkplugin.payment.ui.RechargePage";
            case 18:
                return "com.vivo.sdkplugin.account.ui.BindPhonePage";
            case 19:
                return "com.vivo.sdkplugin.payment.ui.PaymentController";
            default:
                return null;
        }
    }

    public static void jumpTo(Activity activity, int type, String clientPkgName, Map params) {
        // -1 asks for no result; startActivityForResult with a negative request code behaves like
        // startActivity.
        jumpTo(activity, type, clientPkgName, params, -1);
    }

    /**
     * Opens the page of the jump type for the client package; each param goes along as a string
     * extra. The result comes back to activity under requestCode, unless it is negative.
     */
    public static void jumpTo(Activity activity, int type, String clientPkgName, Map params, int requestCode) {
        String page = getPageClass(type);
        if (page == null) {
            LogUtils.warn("JumpUtils", "jumpTo, no page for type " + type + ", clientPkgName = " + clientPkgName);
            return;
        }
        Intent intent = new Intent(activity, HostActivity.class);
        if (params != null) {
            Iterator it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry param = (Map.Entry) it.next();
                // Each value is cast to String, so a non-string value throws ClassCastException
                // here, before any page opens.
                intent.putExtra(String.valueOf(param.getKey()), (String) param.getValue());
            }
        }
        // After the params, which may be another page's own extras
        intent.putExtra("page", page);
        intent.putExtra("pkgName", clientPkgName);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the game center at uri, telling it the client that asked (cli). id is only logged.
     */
    public static void reJumpToGameCenter(Context context, String uri, String cli, String id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(GAME_CENTER_PACKAGE);
        // A null uri leaves the Intent without data, so the game center opens with only the "cli"
        // extra.
        if (uri != null) {
            intent.setData(Uri.parse(uri));
        }
        intent.putExtra("cli", cli);
        // NEW_TASK is required when the given context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LogUtils.info("JumpUtils", "reJumpToGameCenter, uri = " + uri + ", cli = " + cli + ", id = " + id);
        context.startActivity(intent);
    }
}
