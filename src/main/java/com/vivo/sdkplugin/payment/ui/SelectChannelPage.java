/*
 * Shows a list of payment channels for one package's order and starts payment with the selected
 * channel. onCreate takes one of two paths: a recharge order requests the channel list from the
 * network and fills the page in onRequestSucceeded or onRequestFailed, while any other order takes
 * its channels from ChannelManager and its preselection from the extras. A submit click turns the
 * selected channel's pay type into a jump, a signed or free pay, or a pay channel call. Flags set
 * there decide what onResume and onPayReturned do later. Listeners registered with OrderManager in
 * onCreate are removed in onDestroy.
 */
package com.vivo.sdkplugin.payment.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.sdkplugin.account.TempDialog;
import com.vivo.sdkplugin.payment.ChannelManager;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.OrderLoadListener;
import com.vivo.sdkplugin.payment.OrderManager;
import com.vivo.sdkplugin.payment.PayResultListener;
import com.vivo.sdkplugin.payment.adapter.ChannelAdapter;
import com.vivo.sdkplugin.payment.model.ChannelItem;
import com.vivo.sdkplugin.payment.model.ChannelListResult;
import com.vivo.sdkplugin.payment.parser.ChannelRequestParser;
import com.vivo.sdkplugin.payment.parser.DetectRequestParser;
import com.vivo.sdkplugin.payment.util.PayHelper;
import com.vivo.sdkplugin.payment.util.SignatureHelper;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ParseUtil;
import com.vivo.unionsdk.PayConfig;
import com.vivo.unionsdk.PayModeUtil;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.report.EventReporter;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SelectChannelPage extends BasePage implements View.OnClickListener, OrderLoadListener, PayResultListener, RequestCallback {
    /**
     * Amount parsed from the "remindPrice" extra (default 0). It is compared against the single
     * amount limit and sent as rechargeOrderAmount.
     */
    private long remindPrice;
    /**
     * Value 1 when the channel result reports signed and 2 otherwise. Outside pay mode 0 it comes
     * from the "isSign" extra with default 1, and it is forced to 2 for a temporary account in pay
     * mode 1.
     */
    int signStatus;
    private TextView titleView;
    private ImageView backButton;
    private ListView channelList;
    private ChannelAdapter channelAdapter;
    private View channelLayout;
    private View loadingLayout;
    private TextView moreChannelButton;
    TextView submitButton;
    private View retryLayout;
    private TextView errorText;
    private ArrayList channels;
    /**
     * onCreate replaces this with the order held by OrderManager and finishes the page if that
     * lookup returns null, which is why onDestroy checks it for null.
     */
    OrderInfo orderInfo = new OrderInfo();
    private int payType;
    /**
     * Request parameters, filled only on the recharge path of onCreate and reused by the retry
     * click.
     */
    private HashMap params;
    private boolean channelsLoaded = false;
    private boolean resumed = false;
    /**
     * Set once a signed or free pay starts from onClick and never cleared, so afterwards it keeps
     * the end of onClick from finishing the page.
     */
    private boolean payStarted = false;
    private boolean pendingPayJump = false;
    private boolean pendingRechargeJump = false;
    private boolean detectPending = false;
    private boolean freePayAllowed = false;
    /**
     * Receives the result of the detect request that onResume sends.
     */
    private RequestCallback detectCallback = new DetectCallback(this);
    View.OnClickListener tempUpgradeListener = new TempAccountUpgradeListener(this);
    View.OnClickListener tempCancelListener = new TempAccountCancelListener(this);

    public SelectChannelPage(Activity activity, Map extras) {
        super(activity, extras);
    }

    @Override
    public final int getPageType() {
        return 1;
    }

    LoadingDialog loadingDialog;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 101 passes the returned isSign flag back to the calling activity with
        // result code 0 and closes this page.
        if(requestCode == 101 && data != null) {
            boolean isSign = data.getBooleanExtra("isSign", false);
            Intent dataIntent = new Intent();
            LogUtil.i("SelectChannelActivity", "onActivityResult, isSign = " + isSign);
            dataIntent.putExtra("isSign", isSign);
            activity.setResult(0, dataIntent);
            finish();
        } else if(data != null) {
            // Any other result maps the "pay_result" string, compared case-insensitively, to
            // OrderManager: success calls onPaySuccess, fail reports -401 and cancel reports -400.
            // Any other value is ignored.
            String payResult = data.getExtras().getString("pay_result");
            if(payResult.equalsIgnoreCase("success")) {
                OrderManager.getInstance(activity).onPaySuccess(packageName);
            } else if(payResult.equalsIgnoreCase("fail")) {
                OrderManager.getInstance(activity).onPayError(-401);
            } else if(payResult.equalsIgnoreCase("cancel")) {
                OrderManager.getInstance(activity).onPayError(-400);
            }
        }
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        LogUtil.i("SelectChannelActivity", "onDataLoadFailed");
        this.loadingLayout.setVisibility(View.GONE);
        this.retryLayout.setVisibility(View.VISIBLE);
        String message = error.getMessage();
        // Code 0 replaces the error's own message with the generic localized loading-failed text.
        if(error.getCode() == 0) {
            message = ResourceHelper.getString("vivo_pay_loading_failed");
        }

        this.errorText.setText(message);
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity loadResult) {
        LogUtil.i("SelectChannelActivity", "onDataLoadSucceeded");
        // The cast relies on the ChannelRequestParser passed with the request producing a
        // ChannelListResult.
        ChannelListResult result = (ChannelListResult) loadResult;
        this.channels = result.getChannels();
        this.loadingLayout.setVisibility(View.GONE);
        this.retryLayout.setVisibility(View.GONE);
        this.channelLayout.setVisibility(View.VISIBLE);
        this.channelAdapter = new ChannelAdapter(this.channels, 1);
        this.channelList.setAdapter(this.channelAdapter);
        this.submitButton.setEnabled(true);
        this.channelsLoaded = true;
        // The stored limit is what onClick later compares remindPrice against.
        PayConfig.getInstance(this.activity).setSingleAmountLimit(result.getSingleAmountLimit());
        int sign = 1;
        if(!result.isSigned()) {
            sign = 2;
        }
        this.signStatus = sign;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.setContentView("vivo_payment_select_channel_layout");
        // Recharge extras that fail PayHelper's check close the page before any view is looked up
        // or listener is registered.
        if(!TextUtils.isEmpty(((String)this.extras.get("isRecharge"))) && (!PayHelper.checkRechargeParams(this.activity, this.packageName, this.extras))) {
            this.finish();
        } else {
            this.orderInfo = OrderManager.getInstance(this.activity).getOrderInfo(this.packageName);
            if(this.orderInfo == null) {
                LogUtil.i("SelectChannelActivity", "onCreate, mOrderInfo == null");
                this.finish();
            } else {
                if(this.orderInfo.isRecharge()) {
                    this.params = PayHelper.buildBaseParams(this.activity, this.packageName);
                    this.params.put("appId", this.orderInfo.getAppId());
                    this.params.put("token", this.orderInfo.getToken());
                    this.params.put("uid", this.orderInfo.getUid());
                    // The signature is computed from the map as it stands, so only appId, token
                    // and uid plus the base params are covered. Entries put after this line are
                    // not.
                    this.params.put("yid", SignatureHelper.sign(this.params, this.orderInfo.getSignKey()));
                    // Results come back through this page's onRequestSucceeded or onRequestFailed,
                    // and the views looked up below are what those callbacks update.
                    RequestHelper.request(this.activity, 1, UrlConstants.CHANNEL_LIST_URL, this.params, this, new ChannelRequestParser(this.activity));
                    if(this.orderInfo.isTempAccount()) {
                        new TempDialog(this.activity, 3, this.tempUpgradeListener, this.tempCancelListener, this.packageName).showDialog();
                    }
                } else {
                    this.channels = ChannelManager.getInstance().getChannels(this.activity, this.packageName);
                    // Integer.parseInt requires "mPayPosition" to hold a decimal integer. A
                    // missing or non-numeric value throws instead of defaulting.
                    int selectPosition = Integer.parseInt(((String)this.extras.get("mPayPosition")));
                    LogUtil.d("SelectChannelActivity", "onCreate, selectPosition = " + selectPosition);
                    PayHelper.setSelectedPosition(this.channels, selectPosition);
                    PayModeUtil.getInstance();
                    // Outside pay mode 0, the amount, the sign status and the free-pay checkbox
                    // state come from the extras with defaults 0, 1 and false.
                    if(PayModeUtil.getPayMode(this.activity, this.packageName) != 0) {
                        this.remindPrice = ParseUtil.parseLong(((String)this.extras.get("remindPrice")), 0L);
                        this.signStatus = ParseUtil.parseInt(((String)this.extras.get("isSign")), 1);
                        PayHelper.setFreePayChecked(this.channels, ParseUtil.parseBoolean(((String)this.extras.get("mIsFreePayCheckedNow")), false));
                    }

                    // Registered only on the non-recharge path, but onDestroy removes it on both
                    // paths.
                    OrderManager.getInstance(this.activity).addOrderLoadListener(this.packageName, this);
                    this.channelsLoaded = true;
                }

                OrderManager.getInstance(this.activity).addPayResultListener(this.packageName, this);
                this.titleView = (TextView)this.findView("vivo_payment_select_channel_title");
                this.channelList = (ListView)this.findView("vivo_payment_channel_list");
                this.submitButton = (TextView)this.findView("vivo_payment_btn_submit");
                this.moreChannelButton = (TextView)this.findView("vivo_payment_more_channel");
                this.backButton = (ImageView)this.findView("vivo_payment_select_channel_back_button");
                this.channelLayout = this.findView("vivo_payment_channel_layout");
                this.loadingLayout = this.findView("vivo_payment_request_loading_layout");
                this.retryLayout = this.findView("vivo_payment_channel_retry_layout");
                this.errorText = (TextView)this.findView("vivo_payment_error_text");
                String text = null;
                // Recharge shows the loading layout until the request finishes. Other orders show
                // their channels right away.
                if(this.orderInfo.isRecharge()) {
                    // Submit stays disabled until onRequestSucceeded delivers the channel list.
                    this.loadingLayout.setVisibility(View.VISIBLE);
                    this.retryLayout.setVisibility(View.GONE);
                    this.channelLayout.setVisibility(View.GONE);
                    this.submitButton.setEnabled(false);
                    this.submitButton.setText(ResourceHelper.getString("vivo_payment_recharge_btn"));
                    this.titleView.setText(ResourceHelper.getString("vivo_payment_recharge_channel_title"));
                } else {
                    this.loadingLayout.setVisibility(View.GONE);
                    this.titleView.setText(ResourceHelper.getString("vivo_payment_select_channel_title"));
                    this.channelAdapter = new ChannelAdapter(this.channels, 1);
                    this.channelList.setAdapter(this.channelAdapter);
                    TextView button = this.submitButton;
                    PayModeUtil.getInstance();
                    // The button text shows remindPrice outside pay mode 0, and the order amount
                    // in pay mode 0.
                    if(PayModeUtil.getPayMode(this.activity, this.packageName) != 0) {
                        text = ResourceHelper.formatString("vivo_payment_submit_btn_recharge", new Object[]{PayHelper.formatAmount(this.remindPrice)});
                    } else {
                        text = ResourceHelper.formatString("vivo_payment_single_submit_btn_text", new Object[]{OrderManager.getInstance(this.activity).getOrderInfo(this.packageName).getOrderAmount()});
                    }

                    button.setText(text);
                }

                View titleLayout = this.findView("vivo_payment_select_channel_title_layout");
                View rightLayout = ResourceHelper.inflate("vivo_payment_title_right_layout", null);
                TextView feedView = (TextView)ResourceHelper.findViewByName("vivo_feedback_btn", rightLayout);
                TextView freePayView = (TextView)ResourceHelper.findViewByName("vivo_free_payment_btn", rightLayout);
                feedView.setOnClickListener(new FeedbackClickListener(this));
                freePayView.setOnClickListener(new FreePayClickListener(this));
                ImageView rightButton = (ImageView)this.findView("vivo_pay_title_right_btn");
                // Default offset for the two-entry popup. The branch below may replace it with the
                // single-entry offset before any click reads it.
                this.popupXOffset = ResourceHelper.getDimension("vivo_pay_title_right_pop_window_offset");
                boolean isTempAccount = this.orderInfo.isTempAccount();

                // Only the feedback entry is shown in this case
                if(PayModeUtil.getPayMode(this.activity, this.packageName) == 2 || isTempAccount || PayModeUtil.getPayMode(this.activity, this.packageName) == 0) {
                    feedView.setBackgroundResource(ResourceHelper.getIdentifier("vivo_ques_btn", "drawable"));
                    freePayView.setVisibility(View.GONE);
                    this.popupXOffset = ResourceHelper.getDimension("vivo_pay_title_right_single_pop_window_offset");
                }
                rightButton.setVisibility(View.VISIBLE);
                // The popup is anchored under the whole title layout rather than under the button
                // that opens it.
                rightButton.setOnClickListener(new PopupAnchorListener(this, rightLayout, titleLayout));
                this.submitButton.setOnClickListener(this);
                this.backButton.setOnClickListener(this);
                this.moreChannelButton.setVisibility(View.GONE);
                this.retryLayout.setOnClickListener(this);
                // Free pay is disallowed only in pay mode 2 when PayConfig reports no free-pay
                // support. Every other combination allows it.
                if((PayModeUtil.getPayMode(this.activity, this.packageName) == 2) && (!PayConfig.getInstance(this.activity).isFreePaySupported())) {
                    this.freePayAllowed = false;
                } else {
                    this.freePayAllowed = true;
                }
                if(PayModeUtil.getPayMode(this.activity, this.packageName) == 1 && this.orderInfo.isTempAccount()) {
                    this.signStatus = 2;
                }
            }
        }
    }

    PopupWindow popupWindow;
    int popupXOffset;

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume only sets the flag. Later resumes re-enable the submit button that
        // onClick disabled, as long as a channel list is present.
        if(this.resumed && this.channelsLoaded) {
            this.submitButton.setEnabled(true);
        }

        if(!this.resumed) {
            this.resumed = true;
        }

        LogUtil.i("SelectChannelActivity", "onResume, mPayType = " + this.payType + " mDetectFlag = " + this.detectPending);
        // detectPending is set by onClick for pay types 7 and 8. The next resume shows a
        // non-cancelable loading dialog and sends one detect request with the chosen pay type,
        // then clears the flag so the request runs only once.
        if(this.detectPending) {
            this.loadingDialog = new LoadingDialog(this.activity);
            this.loadingDialog.setMessage(ResourceHelper.getString("vivo_payment_detect_loading_text"));
            this.loadingDialog.setCanceledOnTouchOutside(false);
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.show();
            OrderInfo orderInfo = OrderManager.getInstance(this.activity).getOrderInfo(this.packageName);
            HashMap params = PayHelper.buildBaseParams(this.activity, this.packageName);
            params.put("orderNumber", orderInfo.getOrderNumber());
            params.put("orderAmount", orderInfo.getOrderAmount());
            params.put("signature", orderInfo.getSignature());
            params.put("payChannel", String.valueOf(this.payType));
            RequestHelper.request(this.activity, 1, UrlConstants.PAY_DETECT_URL, params, this.detectCallback, new DetectRequestParser(this.activity));
            this.detectPending = false;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Recharge orders belong to this page, so their order is cleared when it closes.
        if(this.orderInfo != null && this.orderInfo.isRecharge()) {
            OrderManager.getInstance(this.activity).clearOrder(this.packageName);
        }

        OrderManager.getInstance(this.activity).removeOrderLoadListener(this.packageName, this);
        OrderManager.getInstance(this.activity).removePayResultListener(this.packageName, this);
    }

    @Override
    public final void onPayFinished(String result) {
        this.finish();
    }

    @Override
    public final boolean onBackPressed() {
        // Backing out of a recharge notifies OrderManager with result -1 before the base class
        // handles the key.
        if(this.orderInfo.isRecharge()) {
            OrderManager.getInstance(this.activity).notifyResult(this.packageName, -1, null);
        }

        return super.onBackPressed();
    }

    @Override
    public final void onPayReturned() {
        HashMap params;
        // Set after a pay channel is started in pay mode 0. The payChannel sent here is read again
        // from the adapter's current selection, not from the payType field.
        if(this.pendingPayJump) {
            OrderInfo orderInfo = OrderManager.getInstance(this.activity).getOrderInfo(this.packageName);
            params = PayHelper.buildBaseParams(this.activity, this.packageName);
            params.put("orderNumber", orderInfo.getOrderNumber());
            params.put("orderAmount", orderInfo.getOrderAmount());
            params.put("signature", orderInfo.getSignature());
            params.put("payChannel", String.valueOf(((ChannelItem)this.channels.get(this.channelAdapter.getSelectedPosition())).getPayType()));
            JumpUtils.jumpTo(this.activity, 19, this.packageName, params);
        }

        if(this.pendingRechargeJump) {
            params = PayHelper.buildBaseParams(this.activity, this.packageName);
            params.put("signature", this.orderInfo.getSignature());
            params.put("appId", this.orderInfo.getAppId());
            String uid = this.orderInfo.getUid();
            // uid is sent only when it is non-empty; the other fields are always put.
            if(!TextUtils.isEmpty(uid)) {
                params.put("uid", uid);
            }

            params.put("payChannel", String.valueOf(this.payType));
            params.put("orderNumber", this.orderInfo.getOrderNumber());
            params.put("orderAmount", this.orderInfo.getOrderAmount());
            params.put("rechargeOrderNumber", this.orderInfo.getRechargeOrderNumber());
            // The recharge amount sent is remindPrice, not an amount taken from the order.
            params.put("rechargeOrderAmount", String.valueOf(this.remindPrice));
            params.put("discount", String.valueOf(this.orderInfo.getDiscount()));
            JumpUtils.jumpTo(this.activity, 19, this.packageName, params);
        }
    }

    @Override
    public final void onClick(View view) {
        if(view.getId() == this.backButton.getId()) {
            this.finish();
        } else if(view.getId() == this.submitButton.getId()) {
            // Cleared on each submit so that only the branch taken below can ask onPayReturned for
            // the recharge jump.
            this.pendingRechargeJump = false;
            this.submitButton.setEnabled(false);
            // The button is disabled at once so a second tap cannot start a second payment, and
            // the posted runnable is scheduled 1000 ms later.
            new Handler().postDelayed(new SubmitEnableRunnable(this), 1000);
            this.payType = ((ChannelItem)this.channels.get(this.channelAdapter.getSelectedPosition())).getPayType();
            // Stored in extras so the page reached through JumpUtils receives the chosen pay type.
            this.extras.put("mPayType", String.valueOf(this.payType));
            LogUtil.d("SelectChannelActivity", "onClick, payType = " + this.payType);
            String uid = this.orderInfo.getUid();
            if(PayModeUtil.getPayMode(this.activity, this.packageName) != 0) {
                EventReporter.report(this.activity, "payorder_click_recharge", String.valueOf(this.payType), this.packageName, uid, this.reportInfo);
            }

            // Pay types 4 and 5 jump straight to targets 15 and 20 and skip the pay-mode logic
            // below.
            if(this.payType == 4) {
                JumpUtils.jumpTo(this.activity, 15, this.packageName, this.extras);
            } else if(this.payType == 5) {
                JumpUtils.jumpTo(this.activity, 20, this.packageName, this.extras);
            } else {
                PayModeUtil.getInstance();
                if(PayModeUtil.getPayMode(this.activity, this.packageName) != 0) {
                    LogUtil.i("SelectChannelActivity", "onClick, mRemindPrice = " + this.remindPrice + " singleAmount = " + PayConfig.getInstance(this.activity).getSingleAmountLimit() + " payType = " + this.payType + " isRecharge = " + this.orderInfo.isRecharge());
                    // Signed pay needs a non-recharge order, pay type 1, remindPrice within the
                    // limit, sign status 1 and free pay allowed. For example, with remindPrice 500
                    // and a limit of 1000 this branch is taken, while 1500 falls to the jump to
                    // target 14 with free-pay flag 0.
                    if(!this.orderInfo.isRecharge() && this.payType == 1 && this.remindPrice <= PayConfig.getInstance(this.activity).getSingleAmountLimit() && this.signStatus == 1 && this.freePayAllowed) {
                        PayHelper.startSignedPay(this.activity, this.packageName, this.remindPrice, this.orderInfo);
                        this.payStarted = true;
                        this.pendingRechargeJump = true;
                    } else if(this.orderInfo.isRecharge() || this.payType != 1 || this.remindPrice > PayConfig.getInstance(this.activity).getSingleAmountLimit() || !this.channelAdapter.isFreePayChecked() || !this.freePayAllowed) {
                        this.orderInfo.setFreePayFlag(0);
                        this.extras.put("isSign", String.valueOf(this.signStatus));
                        JumpUtils.jumpTo(this.activity, 14, this.packageName, this.extras);
                    } else {
                        this.orderInfo.setFreePayFlag(1);
                        this.orderInfo.setRechargeAmount(String.valueOf(this.remindPrice));
                        PayHelper.createPayChannel(1, this.activity, this.orderInfo).pay(this.packageName);
                        this.payStarted = true;
                        this.pendingRechargeJump = true;
                    }

                    // Reports event 096 from the extras flag and the adapter state. Checked and
                    // checked gives "0*#*1", checked and unchecked gives "1*#*0", and unchecked
                    // and checked gives "1*#*1". Unchecked and unchecked gives "0*#*0" and is the
                    // only case that turns the free-pay tip back on.
                    if(this.payType == 1) {
                        boolean isFreePayChecked = ParseUtil.parseBoolean((String)this.extras.get("mIsFreePayChecked"), false);
                        boolean isRealChecked = this.channelAdapter.isFreePayChecked();
                        LogUtil.i("SelectChannelActivity", "onClick, isFreePayBtnChecked = " + isFreePayChecked + " isRealChecked = " + isRealChecked);
                        PayConfig.getInstance(this.activity).setFreePayTip(this.packageName, false);
                        // Already signed: nothing to report
                        if(this.signStatus == 1) {
                            // This return also skips the finish check at the end of the submit
                            // branch.
                            return;
                        }
                        if(isFreePayChecked && isRealChecked) {
                            EventReporter.report(this.activity, "096", "0*#*1", this.packageName, uid, this.reportInfo);
                        } else if(isFreePayChecked && !isRealChecked) {
                            EventReporter.report(this.activity, "096", "1*#*0", this.packageName, uid, this.reportInfo);
                        } else if(isFreePayChecked || !isRealChecked) {
                            EventReporter.report(this.activity, "096", "0*#*0", this.packageName, uid, this.reportInfo);
                            PayConfig.getInstance(this.activity).setFreePayTip(this.packageName, true);
                        } else {
                            EventReporter.report(this.activity, "096", "1*#*1", this.packageName, uid, this.reportInfo);
                        }
                    }
                } else {
                    // In pay mode 0 the order's pay channel starts directly. Pay types 7 and 8
                    // also queue the detect request for the next onResume.
                    if(this.payType == 7 || this.payType == 8) {
                        this.detectPending = true;
                    }

                    OrderInfo currentOrder = OrderManager.getInstance(this.activity).getOrderInfo(this.packageName);
                    // The uid read from this page's order is copied onto OrderManager's current
                    // order before the pay channel uses it.
                    currentOrder.setUid(uid);
                    PayHelper.createPayChannel(this.payType, this.activity, currentOrder).pay(this.packageName);
                    this.pendingPayJump = true;
                }
            }

            PayModeUtil.getInstance();
            // Outside pay mode 0, a non-recharge order closes the page after submit unless a
            // signed or free pay was started here.
            if(PayModeUtil.getPayMode(this.activity, this.packageName) != 0 && (!this.orderInfo.isRecharge()) && (!this.payStarted)) {
                this.finish();
            }
        } else if(view.getId() == this.retryLayout.getId()) {
            // The layouts return to the loading state and submit is disabled again until the
            // repeated request reports back.
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.retryLayout.setVisibility(View.GONE);
            this.channelLayout.setVisibility(View.GONE);
            this.submitButton.setEnabled(false);
            // Retry reuses the recharge params. The retry layout only becomes visible from
            // onRequestFailed, after the recharge channel request, so params is set whenever this
            // runs.
            RequestHelper.request(this.activity, 1, UrlConstants.CHANNEL_LIST_URL, this.params, this, new ChannelRequestParser(this.activity));
        }
    }
}
