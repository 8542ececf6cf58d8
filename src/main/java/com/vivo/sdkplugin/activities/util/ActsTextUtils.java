/*
 * Static helpers for the activity pop-ups: two requests to the activities server, and the reading
 * and display of the pop-ups' texts. Each request builds a parameter map and lets
 * CommonParamsHelper add the client's common params. It then sends the map through RequestHelper
 * with a CommonResponseParser, so the answer reaches the given callback. parseActsTexts turns the
 * pop-up's content into ActsText values, and formatText turns their fields into display text.
 */
package com.vivo.sdkplugin.activities.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.activities.bean.ActsText;
import com.vivo.sdkplugin.payment.parser.CommonResponseParser;
import com.vivo.unionsdk.CommonParamsHelper;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity pop-ups' texts and the requests behind them.
 */
public final class ActsTextUtils {
    /**
     * Tells the activities server that a user logged in to a client.
     */
    public static void notifyClientLogin(Context context, String clientPkgName, String openId, String versionName, RequestCallback callback) {
        HashMap params = new HashMap();
        params.put("openid", openId);
        params.put("version", versionName);
        // The package is passed here so that the common params are those of the client that asked,
        // not of this app.
        CommonParamsHelper.appendCommonParams(context, clientPkgName, params);
        RequestHelper.request(context, 1, UrlConstants.ACTS_LOGIN_URL, params, callback, new CommonResponseParser(context));
    }

    /**
     * Subscribes the client's user to an activity on the activities server.
     */
    public static void subscribe(Context context, String clientPkgName, String openId, String activityId, RequestCallback callback) {
        HashMap params = new HashMap();
        params.put("openid", openId);
        // The subscription names the activity by the id taken from the pop-up's data.
        params.put("activityId", activityId);
        CommonParamsHelper.appendCommonParams(context, clientPkgName, params);
        RequestHelper.request(context, 1, UrlConstants.ACTS_SUBSCRIBE_URL, params, callback, new CommonResponseParser(context));
    }

    /**
     * Reads the pop-up's actsTxtsContent, a JSON array of activities, into ActsTexts; no content
     * gives an empty list.
     */
    public static ArrayList parseActsTexts(String content) throws JSONException {
        ArrayList texts = new ArrayList();
        // Null or empty content is not an error; the empty list it returns makes a pop-up close.
        if (TextUtils.isEmpty(content)) {
            return texts;
        }
        // Content that is not a JSON array, or an element that is not an object, throws
        // JSONException, which SingleTextDialog logs.
        JSONArray array = new JSONArray(content);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // Missing keys do not fail: optString gives an empty string and optInt gives 0. For
            // example, {"title":"A"} yields an ActsText with title A, type 0 and every other field
            // empty.
            texts.add(new ActsText(item.optString("activityId"), item.optInt("activityType"), item.optString("title"),
                    item.optString("date"), item.optString("object"), item.optString("desc"), item.optString("jumpUrl")));
        }
        return texts;
    }

    /**
     * A field as it is shown: without the spaces around it, and empty when it is missing.
     */
    public static String formatText(String text) {
        // Example: "  Sale " becomes "Sale", and null becomes "".
        return text == null ? "" : text.trim();
    }
}
