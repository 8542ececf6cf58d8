/*
 * Fetches a client's config, or a user's when an openId is given, and stores what the server
 * returns. requestConfig builds the common params, adds the openId and sends the request. A
 * ConfigRequester holding the same package and openId is the callback, so a success is saved under
 * the keys that were asked for. After saving, the tracker is told that the package's config
 * changed; a failure is only logged.
 */
package com.vivo.sdkplugin.payment.config;

import android.content.Context;

import com.vivo.sdkplugin.payment.parser.CommonResponseParser;
import com.vivo.unionsdk.CommonParamsHelper;
import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.UnionConfig;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.track.TrackManager;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Asks the config server for a client's config, or a user's when an openId is given, and stores
 * the answer in the settings store, then hands the tracking settings on to the tracker.
 */
public final class ConfigRequester implements RequestCallback {
    private final Context context;
    private final String clientPkgName;
    private final String openId;

    private ConfigRequester(Context context, String clientPkgName, String openId) {
        this.context = context;
        this.clientPkgName = clientPkgName;
        this.openId = openId;
    }

    /**
     * The common params of a request for clientPkgName, without the openId, for callers that add
     * their own fields.
     */
    public static HashMap buildBaseParams(Context context, String clientPkgName) {
        HashMap params = new HashMap();
        CommonParamsHelper.appendCommonParams(context, clientPkgName, params);
        return params;
    }

    public static void requestConfig(Context context, String clientPkgName, String openId) {
        HashMap params = buildBaseParams(context, clientPkgName);
        params.put("openid", openId);
        // The answer is read by CommonResponseParser, which hands back its data untouched.
        RequestHelper.request(context, 1, UrlConstants.CONFIG_URL, params, new ConfigRequester(context, clientPkgName, openId), new CommonResponseParser(context));
    }

    @Override
    public void onRequestSucceeded(ParsedEntity entity) {
        UnionConfig.getInstance(context).saveConfig(clientPkgName, openId, (JSONObject) entity.getData());
        // Runs only after the save, so the tracker is told of a change that is already stored.
        TrackManager.getInstance(context).onTrackConfigChanged(clientPkgName, false);
    }

    @Override
    public void onRequestFailed(RequestError error) {
        // Nothing is saved on failure, and the tracker is not told.
        LogUtils.warn("ConfigRequester", "requestConfig failed, clientPkgName = " + clientPkgName + ", code = " + error.getCode());
    }
}
