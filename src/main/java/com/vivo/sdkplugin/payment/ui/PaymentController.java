/*
 * Polls the order-query endpoint on the main thread while the result page is open, and turns the
 * first answer into the activity's result. onCreate fires the first query. Each queryOrder sends
 * one request and schedules the same queryTask again. handleQueryResult receives the parsed
 * answer, sets finished and removes queryTask, which stops the loop. The finished flag, handler
 * and queryTask are the state the loop and the result share, and onDestroy drops whichever task is
 * still queued.
 */
package com.vivo.sdkplugin.payment.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.sdkplugin.payment.OrderManager;
import com.vivo.sdkplugin.payment.model.OrderQueryResult;
import com.vivo.sdkplugin.payment.parser.OrderQueryParser;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.ui.BasePage;

import java.util.HashMap;
import java.util.Map;

/**
 * The order-result page, opened with an order's params (jump type 19). It queries the order
 * every two seconds until OrderQueryCallback hands a result to handleQueryResult: a paid order
 * goes to OrderManager and the client and the page closes; otherwise the page shows why. The
 * price that remains to be paid, when the result names one, goes back as the page's "remindPrice" result.
 */
public final class PaymentController extends BasePage {
    /**
     * Milliseconds between two queries, counted from when a request is sent, not from when it is
     * answered.
     */
    private static final long QUERY_INTERVAL = 2000;
    int queryRetryCount;
    OrderQueryResult queryResult;
    private TextView resultText;
    private View progressView;
    /**
     * Bound to the main looper, so every queryOrder after the first runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable is kept for the page's whole life because removeCallbacks matches by identity;
     * a new lambda each time could never be removed.
     */
    private final Runnable queryTask = this::queryOrder;
    private boolean finished;

    public PaymentController(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    public void onCreate() {
        setContentView("vivo_payment_result_layout");
        resultText = (TextView) findView("vivo_payment_result_text");
        progressView = findView("vivo_payment_result_progress");
        queryOrder();
    }

    private void queryOrder() {
        if (finished) {
            return;
        }
        // A copy, so removing keys leaves the page's own params whole for the next round.
        HashMap query = new HashMap(params);
        query.remove("page");
        query.remove("pkgName");
        RequestHelper.request(activity, 1, UrlConstants.ORDER_QUERY_URL, query, new OrderQueryCallback(this), new OrderQueryParser(activity));
        // Scheduled whether or not this request has answered, so a server slower than the interval
        // receives overlapping queries.
        handler.postDelayed(queryTask, QUERY_INTERVAL);
    }

    static void handleQueryResult(PaymentController owner, OrderQueryResult result) {
        // Once this is set, any later queryOrder returns at once, and removeCallbacks below drops
        // the one already queued, so no new request starts after a result.
        owner.finished = true;
        owner.handler.removeCallbacks(owner.queryTask);
        owner.progressView.setVisibility(View.GONE);
        // No remindPrice (a failed query's result) hands back no data, so the caller keeps its amount.
        String remindPrice = result.getRemindPrice();
        Intent data = TextUtils.isEmpty(remindPrice) ? null : new Intent().putExtra("remindPrice", remindPrice);
        // Only code "200" counts as paid; e.g. "200" with remindPrice "6.00" closes the page with
        // RESULT_OK and that extra.
        if ("200".equals(result.getCode())) {
            OrderManager.getInstance(owner.activity).onPaySuccess(owner.packageName);
            owner.activity.setResult(Activity.RESULT_OK, data);
            owner.finish();
            return;
        }
        // Any other code keeps the page open with the spinner gone and the server's message shown,
        // and RESULT_CANCELED is ready for when the user leaves.
        owner.activity.setResult(Activity.RESULT_CANCELED, data);
        owner.resultText.setText(result.getMessage());
    }

    @Override
    public void onDestroy() {
        // Drops the queued query so none starts after the page is destroyed.
        handler.removeCallbacks(queryTask);
    }
}
