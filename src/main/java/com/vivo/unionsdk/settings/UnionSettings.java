/*
 * Keeps one process-wide record of the login data each client app hands over, and reacts when a
 * client launches or logs in. onClientLaunch requests client config once the stored next-config
 * time has passed, and makes sure the tracking singleton exists. onClientLogin stores the client's
 * token in clientTokens, starts the login, report and activities requests when an account is
 * known, and requests per-user config when it is due. getLoginInfo later parses the stored token
 * back into a LoginInfo, so it returns null for a client until onClientLogin has run for it.
 */
package com.vivo.unionsdk.settings;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.activities.util.ActsTextUtils;
import com.vivo.sdkplugin.payment.config.ConfigRequester;
import com.vivo.sdkplugin.payment.parser.CommonResponseParser;
import com.vivo.unionsdk.AppUtils;
import com.vivo.unionsdk.ClientInfoUtils;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.UnionConfig;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.net.DataParseException;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.parser.LoginInfo;
import com.vivo.unionsdk.parser.LoginParser;
import com.vivo.unionsdk.track.TrackHelper;
import com.vivo.unionsdk.track.TrackManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public final class UnionSettings {
    private static UnionSettings instance;
    Context context;

    // Login data handed over by each client, keyed by the client's package name
    private Map clientTokens = new HashMap();

    /**
     * Holds the application context, so the singleton keeps no reference to the caller's context,
     * such as an Activity.
     */
    private UnionSettings(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context fixes the instance and later contexts are ignored; locking on the
     * class keeps two threads from creating two instances.
     */
    public static UnionSettings getInstance(Context context) {
        synchronized (UnionSettings.class) {
            if (instance == null) {
                instance = new UnionSettings(context);
            }
            return instance;
        }
    }

    public final void onClientLaunch(String clientPkgName) {
        LogUtils.info("UnionSettings", "onClientLaunch, appType = " + ClientInfoUtils.getAppType(this.context, clientPkgName) + " currenttime = " + System.currentTimeMillis() + " nextTime = " + UnionConfig.getInstance(this.context).getNextConfigTime(clientPkgName));
        if (ClientInfoUtils.getAppType(this.context, clientPkgName) == 0 || ClientInfoUtils.getAppType(this.context, clientPkgName) == 2) {
            // Config is requested with no open id only once the current time is past the stored
            // next-config time: next time 1000 and now 1500 sends a request, now 900 does not.
            if (System.currentTimeMillis() > UnionConfig.getInstance(this.context).getNextConfigTime(clientPkgName)) {
                ConfigRequester.requestConfig(this.context, clientPkgName, null);
            }
        }
        // Called for its side effect: the first call starts the tracking worker thread and
        // schedules its first upload.
        TrackManager.getInstance(this.context);
    }

    /**
     * Parses the stored token again on every call, and returns null when nothing was stored, when
     * parsing throws, or when the parser yields something other than a LoginInfo.
     */
    public final LoginInfo getLoginInfo(String clientPkgName) {
        String token = (String) this.clientTokens.get(clientPkgName);
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        LoginParser parser = new LoginParser(this.context, clientPkgName, true);
        try {
            ParsedEntity response = parser.parseData(token);
            if (response instanceof LoginInfo) {
                return (LoginInfo) response;
            }
        } catch (DataParseException | JSONException e) {
            // Unparsable login data is treated as no login info
        }
        return null;
    }

    /**
     * The login, report and activities requests go out only when an account is known for the
     * client; the token is stored and the page marked as logged in either way.
     */
    public final void onClientLogin(String clientPkgName, String token, boolean loginRestoreByClient) {
        LogUtils.debug("UnionSettings", "onClientLogin, clientPkgName = " + clientPkgName + ", loginRestoreByClient = " + loginRestoreByClient);
        // Only a fresh login is tracked; a login the client restored skips the event.
        if (!loginRestoreByClient) {
            TrackHelper.trackEvent(this.context, "059", String.valueOf(AppUtils.getAppVersion(this.context, this.context.getPackageName())), null, null);
        }
        if (AccountManager.getInstance().getClientUserInfo(clientPkgName) != null) {
            HashMap params = new HashMap();
            params.put("version", "2.0.0");
            params.put("sdkVersion", "625");
            // The server gets the package name with a "_game" suffix, while clientPkg carries it
            // unchanged.
            params.put("packageName", clientPkgName + "_game");
            params.put("model", Build.MODEL);
            params.put("imei", DeviceUtils.getImei(this.context));
            params.put("uid", AccountManager.getInstance().getClientUserInfo(clientPkgName).getOpenId());
            params.put("clientPkg", clientPkgName);
            RequestHelper.request(this.context, UrlConstants.CLIENT_LOGIN_URL, params, new ClientLoginCallback(this, clientPkgName), new LoginParser(this.context, clientPkgName));
            HashMap reportParams = ConfigRequester.buildBaseParams(this.context, clientPkgName);
            AccountInfo account = AccountManager.getInstance().getClientUserInfo(clientPkgName);
            if (account != null) {
                reportParams.put("uid", account.getOpenId());
                // The visitor flag is sent as the string "1" or "0".
                reportParams.put("visitor", account.isVisitor() ? "1" : "0");
            }
            reportParams.put("appId", ClientInfoUtils.getAppId(this.context, clientPkgName));
            RequestHelper.request(this.context, 1, UrlConstants.CLIENT_REPORT_URL, reportParams, new ClientReportCallback(this), new CommonResponseParser(this.context));
        }
        // Stored whether or not an account exists, so getLoginInfo can parse it even when no
        // request was sent.
        this.clientTokens.put(clientPkgName, token);
        // Like the tracking event, the activities notification is skipped for a login the client
        // restored.
        if (!loginRestoreByClient && AccountManager.getInstance().getClientUserInfo(clientPkgName) != null) {
            ActsTextUtils.notifyClientLogin(this.context, clientPkgName, AccountManager.getInstance().getClientUserInfo(clientPkgName).getOpenId(), AppUtils.getVersionName(this.context), new LoginNotifyCallback(this, clientPkgName));
        }
        AccountInfo account = AccountManager.getInstance().getClientUserInfo(clientPkgName);
        if (account != null) {
            String openId = account.getOpenId();
            LogUtils.info("UnionSettings", "next config opid = " + openId + ", time = " + UnionConfig.getInstance(this.context).getNextUserConfigTime(openId));
            // User config is tracked per open id and fetched once its next-config time has passed,
            // the same check onClientLaunch makes per package.
            if (System.currentTimeMillis() > UnionConfig.getInstance(this.context).getNextUserConfigTime(openId)) {
                ConfigRequester.requestConfig(this.context, clientPkgName, openId);
            }
        }
        // Runs last and on every path, so a login with no known account still sets the login flag.
        UnionConfig.getInstance(this.context).setHasLogin(true);
    }
}
