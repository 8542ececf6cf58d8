/*
 * Requests a new registration code for RegisterCommitPresenter's account. On success the presenter
 * is registered with CountdownTimer; a failure shows the server's message and leaves the countdown
 * as it was.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.account.timer.CountdownTimer;
import com.vivo.sdkplugin.payment.parser.CommonResponseParser;
import com.vivo.unionsdk.CommonParamsHelper;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.net.RequestHelper;

import java.util.HashMap;

/**
 * Asks for another registration code once the countdown allows it; a sent code starts the
 * countdown again.
 */
final class GetCodeClickListener implements View.OnClickListener, RequestCallback {
    final RegisterCommitPresenter presenter;

    GetCodeClickListener(RegisterCommitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        HashMap params = new HashMap();
        // Only the account and the common parameters are sent, so the presenter's account must be
        // set before a click.
        params.put("account", presenter.userInfo.getAccount());
        CommonParamsHelper.appendCommonParams(presenter.activity, presenter.appId, params);
        RequestHelper.request(presenter.activity, UrlConstants.REGISTER_SEND_CODE, params, this, new CommonResponseParser(presenter.activity));
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity entity) {
        // The presenter becomes a CountdownTimer listener only once the server has accepted the
        // request.
        CountdownTimer.addListener(presenter);
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        Toast.makeText(presenter.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
