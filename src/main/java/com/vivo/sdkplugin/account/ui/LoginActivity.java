/*
 * Decides how a game's login screen starts: either the default login form or automatic login with
 * a known account through AutoLoginPanel. The constructor resolves the last-login openid from
 * params, or from SdkSettings if params have none. onCreate reports activation once, registers
 * account listeners and builds both panels around one shared progress dialog, then picks a path.
 * Finding the account can be asynchronous. If local data is not restored yet, the database is
 * queried and LoginDbCallback resumes at checkLogin, retrying through CheckLoginRunnable after 500
 * ms on failure. Results from activities started by the panels come back through onActivityResult,
 * routed by request code.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.union.apps.base.BasePanel;
import com.vivo.sdkplugin.account.AccountChangeListener;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.account.AccountRefreshListener;
import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.sdkplugin.account.presenter.AutoLoginPanel;
import com.vivo.sdkplugin.account.presenter.DefaultLoginPanel;
import com.vivo.sdkplugin.account.presenter.LoginView;
import com.vivo.sdkplugin.account.store.AccountDbHelper;
import com.vivo.sdkplugin.account.timer.SystemAccountUtils;
import com.vivo.sdkplugin.payment.ui.OnlinePaymentActivity;
import com.vivo.unionsdk.AppUtils;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ParseUtil;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.UrlConfig;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.track.TrackHelper;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.CommonProgressDialog;

import java.util.HashMap;
import java.util.Map;

public final class LoginActivity extends BaseActivity implements LoginView {
	View loginLayout;
	/**
	 * Openid of the last account logged in for this package; stays empty if neither params nor
	 * SdkSettings has one.
	 */
	private String lastLoginOpenId;
	DefaultLoginPanel defaultLoginPanel;
	private AutoLoginPanel autoLoginPanel;
	private CommonProgressDialog dialog;
	/**
	 * From the requestNotAutoLogin param, defaulting to false; when true, onCreate skips all
	 * account lookup.
	 */
	private boolean notAutoLogin = false;
	/**
	 * True when lastLoginOpenId came from SdkSettings rather than params; passed through to both
	 * panels on every showLogin and autoLogin.
	 */
	boolean fromService = false;
	private AccountChangeListener accountListener = new LoginLogoutListener(this);
	private AccountRefreshListener accountCallback = new LoginStateListener(this);

	public LoginActivity(Activity activity, Map params) {
		super(activity, params);
		lastLoginOpenId = (String) params.get("lastLoginOpenId");
		notAutoLogin = ParseUtil.parseBoolean((String) params.get("requestNotAutoLogin"), false);

		if (TextUtils.isEmpty(lastLoginOpenId)) {
			LogUtil.d("LoginActivity", "params lastlogin is null, get from service");
			fromService = true;
			lastLoginOpenId = SdkSettings.getInstance(this.activity).getLastLoginOpenId(packageName);
		}
	}

	/**
	 * Posts CheckLoginRunnable to the main looper after 500 ms; LoginDbCallback performs the same
	 * retry inline.
	 */
	void retryCheckLoginLater() {
		LogUtil.i("LoginActivity", "checkLogin, getLastLoginInfo from db failed.");
		new Handler(activity.getMainLooper()).postDelayed(new CheckLoginRunnable(this), 500L);
	}

	/**
	 * A null argument falls back to the system account. With an account, autoLogin is used unless
	 * the game is marked logged out; in that case the default form opens prefilled with the
	 * account. With no account, the current openid's stored info is tried. If that is also null
	 * and a SIM is present and enabled, control jumps elsewhere through JumpUtils and this
	 * activity finishes. Otherwise the default form opens, possibly with null.
	 */
	final void checkLogin(AccountInfo accountInfo) {
		if (accountInfo == null) {
			accountInfo = SystemAccountUtils.getSystemAccount(activity);
			LogUtil.d("LoginActivity", "checkLogin, get from system account, userinfo: " + accountInfo);
		}

		if (accountInfo != null) {
			boolean gameLoginOut = AccountManager.getInstance().isGameLoggedOut(packageName);
			LogUtil.d("LoginActivity", "checkLogin, gameLoginOut = " + gameLoginOut);
			if (!gameLoginOut) {
				autoLoginPanel.autoLogin(accountInfo, fromService);
				return;
			}
		} else {
			String currentOpenId = AccountManager.getInstance().getCurrentOpenId();
			accountInfo = AccountManager.getInstance().getUserInfo(currentOpenId);
			boolean hasSim = AccountUtils.hasSimAndEnable(activity);
			LogUtil.d("LoginActivity", "checkLogin, hasSimAndEnable = " + hasSim);
			if (accountInfo == null && hasSim) {
				JumpUtils.jumpTo(activity, 7, packageName, null);
				activity.finish();
				return;
			}
		}

		defaultLoginPanel.showLogin(accountInfo, fromService);
	}

	/**
	 * A sub-account counts only while its parent account is also stored; otherwise null is
	 * returned and checkLogin falls back to the system account.
	 */
	final AccountInfo getLastLoginUser() {
		AccountInfo accountInfo = AccountManager.getInstance().getUserInfo(lastLoginOpenId);
		if (accountInfo != null && accountInfo.isSubAccount()) {
			AccountInfo parentInfo = AccountManager.getInstance().getUserInfo(accountInfo.getParentOpenId());
			if (parentInfo == null) {
				LogUtil.d("LoginActivity", "checkLogin, not parent");
				accountInfo = null;
			}
		}

		LogUtil.d("LoginActivity", "checkLogin, get from last login, userinfo: " + accountInfo);
		return accountInfo;
	}

	@Override
	public int getScreenOrientation() {
		return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	/**
	 * Request 100 with data reopens the default form, prefilled with the switchAccount extra when
	 * present. Requests 101 and 102 pass result code 100 to the auto or default panel and treat
	 * any other result as cancelled. Requests 103 and 104 refresh those panels. Request 100 with
	 * null data is ignored.
	 */
	@Override
	public void onActivityResult(int req, int res, Intent data) {
		super.onActivityResult(req, res, data);
		LogUtil.i("LoginActivity", (new StringBuilder("onActivityResult, req=")).append(req).append(", res=").append(res).toString());

		if (req == 100 && data != null) {
			String switchAccount = data.getStringExtra("switchAccount");
			if (!TextUtils.isEmpty(switchAccount)) {
				AccountInfo accountInfo = new AccountInfo();
				accountInfo.setUserName(switchAccount);
				defaultLoginPanel.showLogin(accountInfo, fromService);
			} else {
				defaultLoginPanel.showLogin(null, fromService);
			}
		} else if (req == 101) {
			if (res == 100) {
				autoLoginPanel.handleActivityResult(data);
			} else {
				autoLoginPanel.handleResultCanceled();
			}
		} else if (req == 102) {
			if (res == 100) {
				defaultLoginPanel.handleActivityResult(data);
			} else {
				defaultLoginPanel.handleResultCanceled();
			}
		} else if (req == 103) {
			if (autoLoginPanel != null) {
				autoLoginPanel.refresh();
			}
		} else if (req == 104 && defaultLoginPanel != null) {
			defaultLoginPanel.refresh();
		}
	}

	/**
	 * LoginView callback; AutoLoginPanel receives this activity as its LoginView in onCreate.
	 */
	@Override
	public void showDefaultLogin(AccountInfo accountInfo) {
		defaultLoginPanel.showLogin(accountInfo, fromService);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		setContentView("vivo_account_login");

		// Activation is reported only when isActivate is not true and SdkSettings has no record
		// for this package. The record is written before the request is sent, and no callbacks are
		// passed, so the request's outcome never affects it.
		String isActivateStr = (String) params.get("isActivate");
		boolean isActivate = ParseUtil.parseBoolean(isActivateStr, false);
		LogUtil.d("LoginActivity", "onCreate, isActivate = " + isActivate);
		if (!isActivate) {
			boolean reported = SdkSettings.getInstance(activity).isActivateReported(packageName);
			LogUtil.d("LoginActivity", "reportActive, isActivate = " + reported);
			if (!reported) {
				SdkSettings.getInstance(activity).markActivateReported(packageName);
				HashMap hashMap = new HashMap();
				hashMap.put("model", Build.MODEL);
				hashMap.put("imei", DeviceUtils.getImei(activity));
				hashMap.put("e_t", String.valueOf(System.currentTimeMillis()));
				hashMap.put("p_n", packageName);
				hashMap.put("verCode", AppUtils.getVersionCode(activity));
				RequestHelper.request(activity, UrlConfig.REPORT_ACTIVATE, hashMap, null, null);
			}
		}

		// Both listeners are removed again in onDestroy.
		AccountManager.getInstance().addLogoutListener(accountListener);
		AccountManager.getInstance().addLoginStateListener(accountCallback);

		// One progress dialog is shared by both panels and shown before a login path is chosen.
		dialog = new CommonProgressDialog(activity);
		dialog.setType(4);

		loginLayout = findViewByName("vivo_login_total_layout");
		defaultLoginPanel = new DefaultLoginPanel(activity, packageName, findViewByName("vivo_default_login_layout"), dialog);
		((BasePanel) defaultLoginPanel).bindData(null);
		autoLoginPanel = new AutoLoginPanel(activity, packageName, findViewByName("vivo_auto_login_layout"), this, dialog);
		((BasePanel) autoLoginPanel).bindData(null);
		
		dialog.show();
		// notAutoLogin opens the default form, prefilled with switchAccount when given. A known
		// last-login openid is resolved locally, or through an async DB query keyed by the encoded
		// openid if AccountManager has not restored yet. Otherwise checkLogin(null) starts from
		// the system account.
		if (notAutoLogin) {
			String switchAccount = (String) params.get("switchAccount");
			if (!TextUtils.isEmpty(switchAccount)) {
				AccountInfo accountInfo = new AccountInfo();
				accountInfo.setUserName(switchAccount);
				defaultLoginPanel.showLogin(accountInfo, fromService);
			} else {
				defaultLoginPanel.showLogin(null, fromService);
			}
		} else if (!TextUtils.isEmpty(lastLoginOpenId)) {
			AccountInfo localInfo = getLastLoginUser();
			// A null local result is trusted only once restore has finished; before that the
			// database is asked directly.
			if (localInfo == null && !AccountManager.getInstance().isRestored()) {
				LogUtil.i("LoginActivity", "checkLogin, init info not finished.");
				String[] condition = new String[] { AccountUtils.encode(lastLoginOpenId) };
				AccountDbHelper.queryAccounts(activity, "openid=?", condition, new LoginDbCallback(this));
			} else {
				checkLogin(localInfo);
			}
		} else {
			checkLogin(null);
		}
		// Marks this package as not logged in within OnlinePaymentActivity's shared map.
		OnlinePaymentActivity.loginStates.put(packageName, Boolean.FALSE);
		TrackHelper.trackEvent(activity, "001", "--", packageName, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The layout is hidden in onPause and shown again here.
		loginLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AccountManager.getInstance().removeLogoutListener(accountListener);
		AccountManager.getInstance().removeLoginStateListener(accountCallback);
	}

	@Override
	public boolean onBackPressed() {
		LogUtil.d("LoginActivity", "back pressed.");
		// Login is cancelled for this package before the default panel runs its own back handling
		// and the activity finishes; returns true.
		AccountManager.getInstance().cancelLogin(packageName);
		if (defaultLoginPanel != null) {
			defaultLoginPanel.onBackPressed();
		}
		activity.finish();
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		loginLayout.setVisibility(View.INVISIBLE);
	}
}
