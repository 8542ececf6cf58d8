/*
 * Lets the user type or pick an amount and pays it through a channel chosen by the numeric pay
 * type from the page params. onCreate binds views and registers the page with OrderManager as a
 * pay-result and order-load listener; onDestroy removes both. For non-recharge orders, onCreate
 * also starts paying the preset remindPrice at once. Submit starts either a channel payment or a
 * signed direct payment. For pay types 7 and 8, detectFlag makes onRestart send one detect
 * request. onPayReturned opens another page with request code 1001, whose result refills the
 * amount box.
 */
package com.vivo.sdkplugin.payment.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bbk.payment.util.Vw;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.OrderLoadListener;
import com.vivo.sdkplugin.payment.OrderManager;
import com.vivo.sdkplugin.payment.PayChannel;
import com.vivo.sdkplugin.payment.PayResultListener;
import com.vivo.sdkplugin.payment.adapter.AmountGridAdapter;
import com.vivo.sdkplugin.payment.parser.DetectRequestParser;
import com.vivo.sdkplugin.payment.qqpay.QQPayChannel;
import com.vivo.sdkplugin.payment.util.PayHelper;
import com.vivo.sdkplugin.payment.util.SignatureHelper;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.UnionConfig;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.report.DataReporter;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.Map;

public final class RechargePage extends BasePage implements View.OnClickListener, AdapterView.OnItemClickListener, OrderLoadListener, PayResultListener {
    EditText amountInput;
    private GridView amountGrid;
    Button submitButton;
    private ImageView backButton;
    LoadingDialog detectDialog;
    private TextView titleLeftText;
    private TextView titleRightText;
    /**
     * Preset amount labels from resources; onItemClick strips the last two characters of the
     * picked one.
     */
    private String[] amountOptions;
    /**
     * Parsed from the "mPayType" param. The values 1, 2, 7 and 8 change the checks and flow below.
     */
    private int payType;
    /**
     * Amount as a string. It starts as the "remindPrice" param and then holds the last amount
     * submitted in onClick. It is sent as rechargeOrderAmount for non-recharge orders.
     */
    private String remindPrice;
    private OrderInfo orderInfo;
    /**
     * Receives the detect response for requests sent from onRestart.
     */
    private RequestCallback payResultCallback = new RechargeResultCallback(this);
    /**
     * Set when a type 7 or 8 payment starts and cleared once onRestart has sent the detect
     * request, so each such payment is checked once.
     */
    private boolean detectFlag = false;
    /**
     * Set at the end of onCreate; signed direct pay in onClick needs it true.
     */
    private boolean directPayAllowed = false;

    public RechargePage(Activity activity, Map params) {
        super(activity, params);
    }

    private void startPayment(String amount) {
        // For type 2, a non-empty amount below 100 is refused with a toast, while an empty amount
        // skips this check. The amount must parse as a long.
        if (this.payType == 2 && !TextUtils.isEmpty(amount) && Long.parseLong(amount) < 100) {
            Toast.makeText(this.activity, ResourceUtils.getString("vivo_payment_recharge_uppay_amount_tips"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.payType == 7 || this.payType == 8) {
            this.detectFlag = true;
            LogUtils.i("RechargeActivity", "pay, mDetectFlag = " + this.detectFlag);
        }
        // The channel reads the amount from the order. If there is no channel for the pay type,
        // nothing further happens.
        this.orderInfo.setPayAmount(String.valueOf(amount));
        PayChannel channel = PayHelper.createPayChannel(this.payType, this.activity, this.orderInfo);
        if (channel != null) {
            // Type 8 channels report back to this page as their listener.
            if (this.payType == 8) {
                ((QQPayChannel) channel).setListener(this);
            }
            channel.pay(this.packageName);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent is ignored.
        if (data != null) {
            // 1001 matches the request code passed to jumpTo in onPayReturned; its
            // remindPrice extra must be numeric.
            if (requestCode == 1001) {
                this.amountInput.setText(PayHelper.formatAmount(Long.parseLong(data.getStringExtra("remindPrice"))));
                return;
            }
            // Other request codes carry a "pay_result" extra, matched ignoring case. "success"
            // reports success, "fail" reports -401 and "cancel" reports -400; any other value is
            // ignored.
            String payResult = data.getExtras().getString("pay_result");
            if (payResult.equalsIgnoreCase("success")) {
                OrderManager.getInstance(this.activity).onPaySuccess(this.packageName);
            } else if (payResult.equalsIgnoreCase("fail")) {
                OrderManager.getInstance(this.activity).onPayError(-401);
            } else if (payResult.equalsIgnoreCase("cancel")) {
                OrderManager.getInstance(this.activity).onPayError(-400);
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        setContentLayout("vivo_payment_recharge_layout");
        getContentView().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // mPayType must be a numeric string.
        this.payType = Integer.parseInt((String) this.params.get("mPayType"));
        this.remindPrice = (String) this.params.get("remindPrice");
        this.orderInfo = OrderManager.getInstance(this.activity).getOrderInfo(this.packageName);
        // Without an order the page finishes before binding views or registering listeners.
        if (this.orderInfo == null) {
            LogUtils.i("RechargeActivity", "onCreate, mOrderInfo == null");
            finish();
            return;
        }
        this.titleLeftText = (TextView) findViewByName("vivo_payment_title_left_text");
        this.titleRightText = (TextView) findViewByName("vivo_payment_title_right_text");
        this.amountInput = (EditText) findViewByName("vivo_payment_recharge_amount");
        this.submitButton = (Button) findViewByName("vivo_payment_btn_submit");
        this.amountGrid = (GridView) findViewByName("vivo_payment_recharge_amount_grid_view");
        this.backButton = (ImageView) findViewByName("vivo_payment_recharge_back");
        TextView tipsText = (TextView) findViewByName("vivo_payment_recharge_tips_text");
        // Recharge orders show the tips text. Other orders get the amount box prefilled with the
        // formatted remindPrice.
        if (this.orderInfo.isRecharge()) {
            this.titleLeftText.setText(ResourceUtils.getString("vivo_payment_vcoin_recharge"));
            tipsText.setText(ResourceUtils.getString("vivo_payment_recharge_tips_msgs"));
        } else {
            this.titleLeftText.setText(ResourceUtils.getString("vivo_payment_vcoin_pay"));
            if (!TextUtils.isEmpty(this.remindPrice)) {
                this.amountInput.setText(PayHelper.formatAmount(Long.parseLong(this.remindPrice)));
            }
        }
        this.titleRightText.setText(PayHelper.getPayTypeName(Integer.parseInt((String) this.params.get("mPayType"))));
        this.amountInput.addTextChangedListener(new AmountTextWatcher(this));
        this.submitButton.setOnClickListener(this);
        // Submit stays disabled until onResume enables it.
        this.submitButton.setEnabled(false);
        this.backButton.setOnClickListener(this);
        this.amountOptions = ResourceUtils.getStringArray("vivo_payment_recharge_amount");
        this.amountGrid.setAdapter(new AmountGridAdapter(this.amountOptions));
        this.amountGrid.setOnItemClickListener(this);
        OrderManager.getInstance(this.activity).addPayResultListener(this.packageName, this);
        OrderManager.getInstance(this.activity).addOrderLoadListener(this.packageName, this);
        LogUtils.d("RechargeActivity", "mPayType = " + this.payType + " mRemindPrice = " + this.remindPrice);
        // Non-recharge orders pay the preset remindPrice immediately, without waiting for submit.
        if (!this.orderInfo.isRecharge()) {
            startPayment(this.remindPrice);
        }
        DataReporter.report(this.activity, "amount_show", String.valueOf(this.payType), this.packageName, this.orderInfo.getUid(), this.traceInfo);
        // Direct pay is allowed unless the login type is 2 and direct pay is disabled in the
        // config.
        if (SdkUtils.getLoginType(this.activity, this.packageName) != 2 || UnionConfig.getInstance(this.activity).isDirectPayEnabled()) {
            this.directPayAllowed = true;
        } else {
            this.directPayAllowed = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-enables submit on every resume, including after onClick disabled it.
        this.submitButton.setEnabled(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate.
        OrderManager.getInstance(this.activity).removePayResultListener(this.packageName, this);
        OrderManager.getInstance(this.activity).removeOrderLoadListener(this.packageName, this);
    }

    @Override
    public final void onPayFinished(String result) {
        LogUtils.i("RechargeActivity", "onPaymentResult, activity finish");
        finish();
    }

    @Override
    public final boolean onBackPressed() {
        // Reports the same cancel event as the back button in onClick.
        DataReporter.report(this.activity, "amount_cancel", "1", this.packageName, this.orderInfo.getUid(), this.traceInfo);
        return super.onBackPressed();
    }

    @Override
    public final void setupOrientation() {
        // Sets portrait only when it is not already requested, which avoids a redundant call.
        if (this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public final void enableSubmitButton() {
        this.submitButton.setEnabled(true);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        LogUtils.i("RechargeActivity", "onRestart, mDetectFlag = " + this.detectFlag);
        Map params;
        String uid;
        // Runs only after a type 7 or 8 payment has started. The dialog cannot be cancelled by
        // touch or by the back key.
        if (this.detectFlag) {
            this.detectDialog = new LoadingDialog(this.activity);
            this.detectDialog.setMessage(ResourceUtils.getString("vivo_payment_detect_loading_text"));
            this.detectDialog.setCanceledOnTouchOutside(false);
            this.detectDialog.setCancelable(false);
            this.detectDialog.show();
            // The order is fetched again from OrderManager rather than taken from the cached
            // orderInfo.
            OrderInfo order = OrderManager.getInstance(this.activity).getOrderInfo(this.packageName);
            if (order.isRecharge()) {
                params = PayHelper.buildRechargeParams(this.activity, order, this.payType, this.packageName);
                params.put("rechargeOrderAmount", order.getRechargeOrderAmount());
                params.put("rechargeOrderNumber", order.getRechargeOrderNumber());
                // Order matters here. yid signs the map with both amounts but before xid and
                // payChannel exist. xid is computed over the map including yid but before
                // payChannel is added.
                params.put("yid", SignatureHelper.sign(params, order.getSignKey()));
                params.put("xid", Vw.a(Constants.XID_KEY, params));
                params.put("payChannel", String.valueOf(this.payType));
                RequestHelper.request(this.activity, 1, Constants.RECHARGE_DETECT_URL, params, this.payResultCallback, new DetectRequestParser(this.activity));
            } else {
                params = PayHelper.buildBaseParams(this.activity, this.packageName);
                params.put("signature", order.getSignature());
                params.put("appId", order.getAppId());
                uid = this.orderInfo.getUid();
                // uid is sent only when it is non-empty.
                if (!TextUtils.isEmpty(uid)) {
                    params.put("uid", uid);
                }
                params.put("payChannel", String.valueOf(this.payType));
                params.put("orderNumber", order.getOrderNumber());
                params.put("orderAmount", order.getOrderAmount());
                params.put("rechargeOrderNumber", order.getRechargeOrderNumber());
                // Sends remindPrice, the last submitted or preset amount, rather than a value from
                // the order.
                params.put("rechargeOrderAmount", this.remindPrice);
                RequestHelper.request(this.activity, 1, Constants.PAY_DETECT_URL, params, this.payResultCallback, new DetectRequestParser(this.activity));
            }
            // Cleared after sending so a later restart does not detect again.
            this.detectFlag = false;
        }
    }

    @Override
    public final void onPayReturned() {
        OrderInfo order = OrderManager.getInstance(this.activity).getOrderInfo(this.packageName);
        Map params;
        String uid;
        // Builds the same parameters as the detect request in onRestart, with the same signing
        // order.
        if (order.isRecharge()) {
            params = PayHelper.buildRechargeParams(this.activity, order, this.payType, this.packageName);
            params.put("rechargeOrderAmount", order.getRechargeOrderAmount());
            params.put("rechargeOrderNumber", order.getRechargeOrderNumber());
            params.put("yid", SignatureHelper.sign(params, order.getSignKey()));
            params.put("xid", Vw.a(Constants.XID_KEY, params));
            params.put("payChannel", String.valueOf(this.payType));
        } else {
            params = PayHelper.buildBaseParams(this.activity, this.packageName);
            params.put("signature", order.getSignature());
            params.put("appId", order.getAppId());
            uid = this.orderInfo.getUid();
            if (!TextUtils.isEmpty(uid)) {
                params.put("uid", uid);
            }
            params.put("payChannel", String.valueOf(this.payType));
            params.put("orderNumber", order.getOrderNumber());
            params.put("orderAmount", order.getOrderAmount());
            params.put("rechargeOrderNumber", order.getRechargeOrderNumber());
            params.put("rechargeOrderAmount", this.remindPrice);
        }
        // Opens target 19 for a result. Request code 1001 routes the returned remindPrice into the
        // amount box in onActivityResult.
        JumpUtils.jumpTo(this.activity, 19, this.packageName, params, 1001);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == this.submitButton.getId()) {
            String amountText = this.amountInput.getText().toString();
            // Empty, blank or zero amounts show the amount tip. After that, type 2 needs the typed
            // text to be at least 1.0, or it shows the type-2 amount tip.
            if (TextUtils.isEmpty(amountText.trim()) || PayHelper.parseAmount(amountText) == 0) {
                Toast.makeText(this.activity, ResourceUtils.getString("vivo_payment_recharge_amount_tips"), Toast.LENGTH_SHORT).show();
            } else if (this.payType != 2 || Double.valueOf(amountText).doubleValue() >= 1.0d) {
                long amount = PayHelper.parseAmount(amountText);
                // Stored for startPayment and for the later detect and return requests.
                this.remindPrice = String.valueOf(amount);
                // Signed direct pay (mode 2) needs all of these: an amount within the configured
                // limit, a recharge order, isSign equal to "1", pay type 1 and directPayAllowed.
                // With a limit of 1000, amount 500 takes signed pay, while 1500 falls back to a
                // normal payment (mode 0).
                if (amount > UnionConfig.getInstance(this.activity).getDirectPayLimit() || !this.orderInfo.isRecharge() || !((String) this.params.get("isSign")).equals("1") || this.payType != 1 || !this.directPayAllowed) {
                    this.orderInfo.setPayMode(0);
                    startPayment(this.remindPrice);
                    this.amountInput.clearFocus();
                    // Submit is disabled to block repeat taps. SubmitDelayTask is posted 1000 ms
                    // later on a Handler bound to this thread's looper, and onResume also
                    // re-enables the button.
                    this.submitButton.setEnabled(false);
                    new Handler().postDelayed(new SubmitDelayTask(this), 1000);
                } else {
                    this.orderInfo.setPayMode(2);
                    PayHelper.startSignedPay(this.activity, this.packageName, amount, this.orderInfo);
                }
                // Reported for both payment modes.
                DataReporter.report(this.activity, "amount_submit", "1", this.packageName, this.orderInfo.getUid(), this.traceInfo);
            } else {
                Toast.makeText(this.activity, ResourceUtils.getString("vivo_payment_recharge_uppay_amount_tips"), Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == this.backButton.getId()) {
            DataReporter.report(this.activity, "amount_cancel", "1", this.packageName, this.orderInfo.getUid(), this.traceInfo);
            finish();
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        LogUtils.d("RechargeActivity", "onItemClick, position = " + position + " listLength = " + this.amountOptions.length);
        // Positions past the array are ignored. The chosen label loses its last two characters, so
        // a 5-character label fills the box with its first 3.
        if (this.amountOptions != null && this.amountOptions.length > position) {
            String option = this.amountOptions[position];
            this.amountInput.setText(option.substring(0, option.length() - 2));
        }
    }
}
