/*
 * Runs a client's payment. onCreate builds an OrderInfo from the params, registers it with
 * OrderManager, and adds this page as pay-result and order-load listener under the client package.
 * It then wires the buttons and the title menu and requests the channel info, whose answer goes to
 * OnlinePaymentListener. The static helpers take the page as an argument and fill the channel
 * list, the fast-pay box and the notice. They read displayPayChannels, displayExtraChannels,
 * defaultPayType, fastPayEnabled, fastPayChecked and notice, which this class only reads, so those
 * fields must be set before applyChannelInfo. pay hands the order to the channel PayHelper builds,
 * and onDestroy removes the listeners added in onCreate.
 */
package com.vivo.sdkplugin.payment.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.sdkplugin.payment.ChannelManager;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.OrderLoadListener;
import com.vivo.sdkplugin.payment.OrderManager;
import com.vivo.sdkplugin.payment.PayChannel;
import com.vivo.sdkplugin.payment.PayResultListener;
import com.vivo.sdkplugin.payment.adapter.ChannelAdapter;
import com.vivo.sdkplugin.payment.model.ChannelItem;
import com.vivo.sdkplugin.payment.model.ChannelListResult;
import com.vivo.sdkplugin.payment.parser.ChannelRequestParser;
import com.vivo.sdkplugin.payment.parser.CommonResponseParser;
import com.vivo.sdkplugin.payment.util.PayHelper;
import com.vivo.sdkplugin.payment.weixin.WeixinPayChannel;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.ui.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The payment page, opened with a client's order as its params. It keeps the order for the
 * client package, loads the order's channel info from the server, shows the channels and pays
 * with the chosen one. Back asks in the exit dialog whether to leave, which cancels the payment.
 * Its context is its activity, and reportExtra its trace.
 */
public final class OnlinePaymentActivity extends BasePage implements PayResultListener, OrderLoadListener, WeixinPayCallback {
    /** Whether the login page has logged each client package in since it last opened. */
    public static final HashMap loginStates = new HashMap();
    final Activity context;
    /**
     * Taken from traceInfo once, at construction.
     */
    final String reportExtra;
    /**
     * The same object is registered with OrderManager, so the amount and free-pay flag set in pay
     * are seen there too.
     */
    OrderInfo orderInfo;
    View loadingLayout;
    /**
     * Shown in place of the channels after a failed load; tapping it retries.
     */
    View loadFailedLayout;
    TextView loadFailedText;
    private View channelLayout;
    private ListView channelList;
    private CheckBox fastPayBox;
    /**
     * Stays null until the first channel info is applied; pay needs it.
     */
    private ChannelAdapter channelAdapter;
    ChannelListResult channelListResult;
    ArrayList payChannels;
    ArrayList extraChannels;
    /**
     * Concatenated by loadPayChannels, pay channels first.
     */
    ArrayList displayPayChannels;
    ArrayList displayExtraChannels;
    boolean fastPayEnabled;
    boolean fastPayChecked;
    String notice;
    /**
     * Compared with ChannelItem.getPayType to pick the starting row.
     */
    int defaultPayType;
    /**
     * Set by pay and read again by onPayReturned, so the result page is told which channel was
     * used.
     */
    int selectedPayType;
    PopupWindow titlePopup;
    View titleRightView;
    int popupOffsetX;
    TextView noticeView;
    /**
     * When non-null, onResume shows it again each time the page returns.
     */
    String noticeText;
    /**
     * True between onResume and onPause.
     */
    boolean pageShown;

    public OnlinePaymentActivity(Activity activity, Map params) {
        super(activity, params);
        this.context = activity;
        this.reportExtra = traceInfo;
    }

    @Override
    public void onCreate() {
        setContentView("vivo_payment_layout");
        orderInfo = new OrderInfo(params);
        OrderManager.getInstance(activity).setOrderInfo(packageName, orderInfo);
        // Both listeners are registered under packageName, the same key onDestroy removes them
        // with.
        OrderManager.getInstance(activity).addPayResultListener(packageName, this);
        OrderManager.getInstance(activity).addOrderLoadListener(packageName, this);
        loadingLayout = findView("vivo_payment_loading_layout");
        loadFailedLayout = findView("vivo_payment_load_failed_layout");
        loadFailedText = (TextView) findView("vivo_payment_load_failed_text");
        channelLayout = findView("vivo_payment_channel_layout");
        channelList = (ListView) findView("vivo_payment_channel_list");
        fastPayBox = (CheckBox) findView("vivo_payment_fast_pay");
        noticeView = (TextView) findView("vivo_payment_notice");
        TextView payButton = (TextView) findView("vivo_payment_btn_pay");
        // The button text shows the full order amount, which pay also charges.
        payButton.setText(ResourceHelper.formatString("vivo_payment_single_submit_btn_text", orderInfo.getOrderAmount()));
        payButton.setOnClickListener(v -> pay());
        loadFailedLayout.setOnClickListener(v -> loadChannelInfo());
        // Goes through onBackPressed, so the back button also asks in the exit dialog.
        findView("vivo_payment_back_btn").setOnClickListener(v -> onBackPressed());
        // The title menu holds only the feedback entry on this page.
        View menu = ResourceHelper.inflate("vivo_payment_title_right_layout", null);
        ResourceHelper.findViewByName("vivo_feedback_btn", menu).setOnClickListener(new FeedbackClickListener(this));
        // Only the feedback entry stays, which matches the single-entry offset loaded next.
        ResourceHelper.findViewByName("vivo_free_payment_btn", menu).setVisibility(View.GONE);
        popupOffsetX = ResourceHelper.getDimension("vivo_pay_title_right_single_pop_window_offset");
        titleRightView = findView("vivo_pay_title_right_btn");
        titleRightView.setOnClickListener(new TitlePopupClickListener(this, menu));
        // Runs last, because the request's callbacks use the views found above.
        loadChannelInfo();
    }

    private void loadChannelInfo() {
        // Resets all three views, so a retry after a failure starts from the loading state.
        loadingLayout.setVisibility(View.VISIBLE);
        loadFailedLayout.setVisibility(View.GONE);
        channelLayout.setVisibility(View.GONE);
        RequestHelper.request(activity, 1, UrlConstants.PAY_CHANNEL_INFO_URL, PayHelper.buildOrderParams(activity, packageName, orderInfo),
                new OnlinePaymentListener(this), new ChannelRequestParser(activity));
    }

    /**
     * The server's default pay type as the channels carry it; 0 when it names none.
     */
    static int convertPayType(String payType) {
        try {
            // "3" gives 3. A null, empty or non-numeric string throws NumberFormatException and
            // gives 0, which then matches only a channel whose pay type is 0.
            return Integer.parseInt(payType);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Shows the channels on display with the default one chosen, and keeps them in
     * ChannelManager for the channel page.
     */
    static void loadPayChannels(OnlinePaymentActivity page) {
        // A new list, so the page's own lists stay untouched; extra channels come after the pay
        // channels.
        ArrayList channels = new ArrayList(page.displayPayChannels);
        channels.addAll(page.displayExtraChannels);
        int position = 0;
        // The loop has no break, so the last match wins. Types [2, 5, 2] with default 2 give
        // position 2, and no match keeps 0.
        for (int i = 0; i < channels.size(); i++) {
            if (((ChannelItem) channels.get(i)).getPayType() == page.defaultPayType) {
                position = i;
            }
        }
        PayHelper.setSelectedPosition(channels, position);
        // The adapter holds this same list object, so a choice made by a tap also shows in
        // ChannelManager's copy.
        ChannelManager.getInstance().setChannels(page.packageName, channels);
        // The adapter shows a free-pay box only when this page type is 1.
        page.channelAdapter = new ChannelAdapter(channels, page.getPageType());
        page.channelList.setAdapter(page.channelAdapter);
    }

    /**
     * Shows the loaded channel info: the channels, unless they are shown already, the fast-pay
     * box, and the notice it names, which is asked for.
     */
    static void applyChannelInfo(OnlinePaymentActivity page, ChannelListResult result) {
        page.loadingLayout.setVisibility(View.GONE);
        page.channelLayout.setVisibility(View.VISIBLE);
        // A second answer leaves an existing list alone, so the user's choice is not reset.
        if (page.channelAdapter == null) {
            loadPayChannels(page);
        }
        page.fastPayBox.setVisibility(page.fastPayEnabled ? View.VISIBLE : View.GONE);
        page.fastPayBox.setChecked(page.fastPayChecked);
        // The notice is fetched only when its id is non-empty, and PageCallbackListener gets the
        // answer.
        if (!TextUtils.isEmpty(page.notice)) {
            HashMap params = PayHelper.buildBaseParams(page.activity, page.packageName);
            params.put("noticeId", page.notice);
            RequestHelper.request(page.activity, 1, UrlConstants.PAY_NOTICE_URL, params, new PageCallbackListener(page), new CommonResponseParser(page.activity));
        }
    }

    static void showNotice(OnlinePaymentActivity page, String text) {
        page.noticeView.setText(text);
        page.noticeView.setVisibility(View.VISIBLE);
    }

    private void pay() {
        // channelAdapter must be set and hold at least one row; before the channels load this line
        // cannot succeed.
        selectedPayType = ((ChannelItem) channelAdapter.getItem(channelAdapter.getSelectedPosition())).getPayType();
        orderInfo.setPayAmount(orderInfo.getOrderAmount());
        // The flag comes from the fast-pay box's checked state: 1 when checked, 0 otherwise.
        orderInfo.setFreePayFlag(fastPayBox.isChecked() ? 1 : 0);
        PayChannel channel = PayHelper.createPayChannel(selectedPayType, activity, orderInfo);
        // Only the WeChat channel gets this page as listener, which is how onWeixinNotInstalled is
        // reached.
        if (channel instanceof WeixinPayChannel) {
            ((WeixinPayChannel) channel).setListener(this);
        }
        channel.pay(packageName);
    }

    /**
     * Tells the user in the pay dialog to choose another way to pay.
     */
    @Override
    public void onWeixinNotInstalled() {
        CommonDialog dialog = new CommonDialog(activity);
        View content = dialog.inflateContent("vivo_payment_pay_dialog");
        ResourceHelper.findViewByName("vivo_payment_pay_dialog_ok", content).setOnClickListener(new PayDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * The payment came back from the server: the order-result page queries the order, unless
     * another page of the payment is in front and does so.
     */
    @Override
    public void onPayReturned() {
        // When another page is in front, this page does nothing here.
        if (!pageShown) {
            return;
        }
        HashMap params = PayHelper.buildOrderParams(activity, packageName, orderInfo);
        // The pay type chosen in the last call to pay.
        params.put("payChannel", String.valueOf(selectedPayType));
        JumpUtils.jumpTo(activity, 19, packageName, params);
    }

    @Override
    public void onPayFinished(String result) {
        // Closes the page whatever the result string says.
        finish();
    }

    /**
     * Tells the client that the payment was cancelled.
     */
    static void cancelPayment(OnlinePaymentActivity page) {
        // Result code -400 with no data.
        OrderManager.getInstance(page.activity).notifyResult(page.packageName, -400, null);
    }

    void exitPayment() {
        // The client is told before the page closes.
        cancelPayment(this);
        finish();
    }

    @Override
    public boolean onBackPressed() {
        CommonDialog dialog = new CommonDialog(activity);
        View content = dialog.inflateContent("vivo_payment_exit_dialog");
        // Continue only closes the dialog and the payment goes on.
        ResourceHelper.findViewByName("vivo_payment_exit_continue", content).setOnClickListener(v -> dialog.dismiss());
        ResourceHelper.findViewByName("vivo_payment_exit_confirm", content).setOnClickListener(new ExitDialogClickListener(this, dialog));
        dialog.show();
        // Always consumes back; the page closes only through the dialog's confirm entry.
        return true;
    }

    @Override
    public void onResume() {
        pageShown = true;
        if (noticeText != null) {
            showNotice(this, noticeText);
        }
    }

    @Override
    public void onPause() {
        pageShown = false;
    }

    @Override
    public void onDestroy() {
        // Removed under the same package key used in onCreate, so OrderManager no longer calls a
        // destroyed page.
        OrderManager.getInstance(activity).removePayResultListener(packageName, this);
        OrderManager.getInstance(activity).removeOrderLoadListener(packageName, this);
    }
}
