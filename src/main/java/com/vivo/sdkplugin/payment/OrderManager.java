/*
 * Process-wide singleton that tracks each client package's order and passes payment events on.
 * Channels call onPayStarted, which remembers the paying package and extends the trace. Results
 * arrive through onPaySuccess, onPayError or onPayDetected and end in notifyResult, which sends a
 * PayResultCallback command to the client and tells the package's PayResultListeners. A payment
 * that came back without a known result goes to notifyPayReturned, so the OrderLoadListeners query
 * it. All state is held in plain HashMaps and one StringBuilder, with no locking of its own.
 */
package com.vivo.sdkplugin.payment;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.PayResultCallback;
import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The order of each client package while it is paid, the pages that wait for its result, the
 * WeChat and QQ orders handed to those apps, and the pay trace: the channels tried for the
 * order, in turn. The result goes to the client as a command, as the login does.
 */
public final class OrderManager {
    private static OrderManager instance;
    private final Context context;
    private final HashMap<String, OrderInfo> orders = new HashMap<>();
    private final HashMap<String, List<PayResultListener>> payResultListeners = new HashMap<>();
    private final HashMap<String, List<OrderLoadListener>> orderLoadListeners = new HashMap<>();
    /** The package of each WeChat prepay id and QQ serial number handed to those apps. */
    private final HashMap<String, String> payAppOrders = new HashMap<>();
    /**
     * Set by the latest onPayStarted; onPayError reports to it, because error codes arrive without
     * a package.
     */
    private String payingPackage;
    /**
     * Pay types joined by underscores: types 3 then 5 give "3_5". Reset by setOrderInfo.
     */
    private final StringBuilder payTrace = new StringBuilder();

    private OrderManager(Context context) {
        this.context = context;
    }

    public static synchronized OrderManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton does not hold on to the first
            // caller's activity.
            instance = new OrderManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A new order of the package replaces its last one and starts a new pay trace.
     */
    public void setOrderInfo(String pkgName, OrderInfo orderInfo) {
        orders.put(pkgName, orderInfo);
        // There is one trace for all packages, so a new order of any package clears it.
        payTrace.setLength(0);
    }

    public OrderInfo getOrderInfo(String pkgName) {
        return orders.get(pkgName);
    }

    public void clearOrder(String pkgName) {
        orders.remove(pkgName);
    }

    public String getPayTrace() {
        return payTrace.toString();
    }

    /**
     * A channel starts paying the package's order: results without a package are its.
     */
    public void onPayStarted(String pkgName, int payType) {
        payingPackage = pkgName;
        // The separator goes only between entries, so the first channel leaves just its type.
        payTrace.append(payTrace.length() > 0 ? "_" : "").append(payType);
    }

    public void recordWeixinOrder(String prepayId, String pkgName) {
        // Ids of both kinds share this one map; a repeated id replaces the package stored before.
        payAppOrders.put(prepayId, pkgName);
    }

    public void recordQQOrder(String serialNumber, String pkgName) {
        payAppOrders.put(serialNumber, pkgName);
    }

    /**
     * Creates the package's list on first use; a listener added twice is kept twice.
     */
    private static <T> void add(HashMap<String, List<T>> listeners, String pkgName, T listener) {
        List<T> list = listeners.get(pkgName);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(pkgName, list);
        }
        list.add(listener);
    }

    private static <T> void remove(HashMap<String, List<T>> listeners, String pkgName, T listener) {
        List<T> list = listeners.get(pkgName);
        if (list != null) {
            // Removes one occurrence; an emptied list stays in the map.
            list.remove(listener);
        }
    }

    public void addPayResultListener(String pkgName, PayResultListener listener) {
        add(payResultListeners, pkgName, listener);
    }

    public void removePayResultListener(String pkgName, PayResultListener listener) {
        remove(payResultListeners, pkgName, listener);
    }

    public void addOrderLoadListener(String pkgName, OrderLoadListener listener) {
        add(orderLoadListeners, pkgName, listener);
    }

    public void removeOrderLoadListener(String pkgName, OrderLoadListener listener) {
        remove(orderLoadListeners, pkgName, listener);
    }

    /**
     * A payment of the package came back from its channel: its pages query the order.
     */
    public void notifyPayReturned(String pkgName) {
        List<OrderLoadListener> list = orderLoadListeners.get(pkgName);
        // Iterates over a copy, so a listener may unregister itself while it is being told; with
        // no listeners nothing happens.
        for (OrderLoadListener listener : list == null ? new ArrayList<OrderLoadListener>() : new ArrayList<>(list)) {
            listener.onPayReturned();
        }
    }

    /**
     * The server's answer to a detect after the user came back from a pay app: a paid order ends
     * well, any other is queried by its pages.
     */
    public void onPayDetected(String pkgName, ParsedEntity answer) {
        // Only data that is a JSON object with paid true counts as success; missing data, another
        // type, or paid false all make the pages query the order.
        if (answer.getData() instanceof JSONObject && ((JSONObject) answer.getData()).optBoolean("paid")) {
            onPaySuccess(pkgName);
        } else {
            notifyPayReturned(pkgName);
        }
    }

    public void onPaySuccess(String pkgName) {
        // Code 0 reports success, with no message.
        notifyResult(pkgName, 0, null);
    }

    /**
     * The payment under way failed (-401) or was cancelled (-400).
     */
    public void onPayError(int code) {
        // Relies on an earlier onPayStarted; before any, payingPackage is null and notifyResult
        // only logs.
        notifyResult(payingPackage, code, null);
    }

    /**
     * Tells the client how its order ended and closes the pages that wait for it.
     */
    public void notifyResult(String pkgName, int code, String message) {
        // Without a package there is no client to address, so nothing is sent and no listener is
        // told.
        if (TextUtils.isEmpty(pkgName)) {
            LogUtils.warn("OrderManager", "notifyResult without a package, code = " + code);
            return;
        }
        OrderInfo orderInfo = orders.get(pkgName);
        PayResultCallback command = new PayResultCallback();
        // The order number comes from the stored order, or is null if the package has none; the
        // order stays stored afterwards.
        command.setCommandParams(code, orderInfo != null ? orderInfo.getOrderNumber() : null, message);
        CommandServer.getInstance(context).sendCommandToClient(pkgName, command);
        List<PayResultListener> list = payResultListeners.get(pkgName);
        // A copy again, so pages that unregister when they end do not disturb the loop. Each
        // listener gets the code as a string, for example "-401".
        for (PayResultListener listener : list == null ? new ArrayList<PayResultListener>() : new ArrayList<>(list)) {
            listener.onPayFinished(String.valueOf(code));
        }
    }
}
