/*
 * Continues LoginActivity's start-up after the async account query for the last-login openid. A
 * null or empty result, or a null first entry, schedules CheckLoginRunnable after 500 ms, the same
 * retry as retryCheckLoginLater. Otherwise the first account is passed to checkLogin.
 */
package com.vivo.sdkplugin.account.ui;

import android.os.Handler;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.store.DbQueryCallback;
import com.vivo.unionsdk.LogUtil;

import java.util.ArrayList;

final class LoginDbCallback implements DbQueryCallback {
	final LoginActivity loginActivity;

	LoginDbCallback(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public final void onQueryResult(ArrayList arrayList) {
		if (arrayList == null || arrayList.size() <= 0 || arrayList.get(0) == null) {
			LogUtil.i("LoginActivity", "checkLogin, get from db fail.");
			LogUtil.i("LoginActivity", "checkLogin, getLastLoginInfo from db failed.");
			new Handler(this.loginActivity.activity.getMainLooper()).postDelayed(new CheckLoginRunnable(this.loginActivity), 500);
			return;
		}
		LogUtil.i("LoginActivity", "checkLogin, get from db succ.");
		// Only the first row is used; the query was keyed by a single openid.
		AccountInfo accountInfo = (AccountInfo) arrayList.get(0);
		this.loginActivity.checkLogin(accountInfo);
	}
}
