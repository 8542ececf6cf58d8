/*
 * Receives the channel-list request result for OnlinePaymentActivity and writes it straight into
 * the activity's fields. A failure with status 406 toasts and exits the payment; any other failure
 * swaps the loading layout for a failure layout with a message. A success copies the channels,
 * fast-pay flags, notice and default pay type into the activity and saves the secure-pay flag in
 * UserSettings. Depending on app type, it may then force fast pay off, and it always ends with
 * applyChannelInfo.
 */
package com.vivo.sdkplugin.payment.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.payment.model.ChannelListResult;
import com.vivo.unionsdk.ClientInfoUtils;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.UserSettings;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

final class OnlinePaymentListener implements RequestCallback {
    final OnlinePaymentActivity activity;

    OnlinePaymentListener(OnlinePaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        LogUtil.debug("OnlinePaymentActivity", "onPayChannelResultFailed, error.getErrorCode() = " + error.getErrorCode());
        // Status 406 ends the payment at once, so the failure layout is never shown for it.
        if (error.getStatusCode() == 406) {
            Toast.makeText(this.activity.context, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            this.activity.exitPayment();
            return;
        }
        // The failure layout replaces the loading one.
        this.activity.loadFailedLayout.setVisibility(View.VISIBLE);
        this.activity.loadingLayout.setVisibility(View.GONE);
        String message = error.getErrorMessage();
        // A null or empty server message falls back to the localized loading-failed string.
        if (TextUtils.isEmpty(message)) {
            message = ResourceUtil.getString("vivo_pay_loading_failed");
        }
        this.activity.loadFailedText.setText(message);
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity entity) {
        ChannelListResult result = (ChannelListResult) entity;
        this.activity.channelListResult = result;
        this.activity.payChannels = result.getPayChannels();
        this.activity.extraChannels = result.getExtraChannels();
        // The display fields start out referring to the same list objects as the full channel
        // lists.
        this.activity.displayPayChannels = this.activity.payChannels;
        this.activity.displayExtraChannels = this.activity.extraChannels;
        this.activity.fastPayEnabled = result.isFastPayEnabled();
        this.activity.fastPayChecked = result.isFastPayChecked();
        this.activity.notice = result.getNotice();
        boolean securePayRequired = result.isSecurePayRequired();
        UserSettings.getInstance(this.activity.context).setSecurePayRequired(securePayRequired);
        this.activity.defaultPayType = OnlinePaymentActivity.convertPayType(result.getDefaultPayType());
        // For app type 2, fast pay is forced off when user settings disallow it, and
        // loadPayChannels runs before applyChannelInfo.
        if (ClientInfoUtils.getAppType(this.activity.context, this.activity.packageName) == 2) {
            if (!UserSettings.getInstance(this.activity.context).isFastPayAllowed()) {
                this.activity.fastPayEnabled = false;
                this.activity.fastPayChecked = false;
            }
            OnlinePaymentActivity.loadPayChannels(this.activity);
        }
        // For app type 1, a limited order also forces both fast-pay flags off, overriding the
        // server values.
        if ((ClientInfoUtils.getAppType(this.activity.context, this.activity.packageName) == 1) && (this.activity.orderInfo.isLimitedOrder())) {
            this.activity.fastPayEnabled = false;
            this.activity.fastPayChecked = false;
        }
        // Runs last so it sees the fast-pay flags after the app-type adjustments.
        OnlinePaymentActivity.applyChannelInfo(this.activity, result);
    }
}
