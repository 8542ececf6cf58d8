/*
 * Runs a three-step password-recovery flow on one layout: step 1 shows the account panel, step 2
 * the verification-code panel and step 3 the set-new-password panel. The step field decides which
 * panel is visible, what the title bar shows and where the back key goes. Each transition method,
 * including the inline one in FindPwdPanelCallback, sets step and then calls updateTitle. Panels
 * report back through callback objects that hold this activity and trigger those transitions. The
 * logout listener is registered in onCreate and removed in onDestroy.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.union.apps.base.BasePanel;
import com.vivo.sdkplugin.account.AccountChangeListener;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.account.presenter.AccountPanel;
import com.vivo.sdkplugin.account.presenter.FindSetNewPwdPresenter;
import com.vivo.sdkplugin.account.presenter.FindVerifyCodePresenter;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.track.TrackHelper;
import com.vivo.unionsdk.ui.BaseActivity;

import java.util.Map;

public final class FindPwdActivity extends BaseActivity {
	FindVerifyCodePresenter verifyPanel;
	AccountPanel accountPanel;
	FindSetNewPwdPresenter setPasswordPanel;
	private ImageView leftBtn;
	private LinearLayout leftBtnLayout;
	TextView rightBtn;
	private TextView titleView;
	/**
	 * Current step, 1 to 3; starts at 1.
	 */
	int step = 1;
	/**
	 * Read by onBackPressed at step 3; FindPwdPanelCallback resets it to false whenever step 3 is
	 * entered.
	 */
	boolean passwordSet;
	/**
	 * True only when the params carried logined equal to "1". It selects the account source in
	 * onCreate and makes back from step 2, or from step 3 after passwordSet, finish the activity.
	 */
	boolean logined;
	private AccountChangeListener accountListener = new FindPwdLogoutListener(this);
	private View.OnClickListener clickListener = new FindPwdBackClickListener(this);

	public FindPwdActivity(Activity activity, Map params) {
		super(activity, params);
	}

	/**
	 * A verification code is requested only when sendCode is true. Going back from step 3
	 * passes false, so returning does not send another code.
	 */
	final void enterStepTwo(boolean sendCode) {
		step = 2;
		accountPanel.hideView();
		verifyPanel.showView();
		if (sendCode) {
			verifyPanel.requestVerifyCode();
		}
		setPasswordPanel.hideView();
		updateTitle();
	}

	/**
	 * When finishActivity is true the activity is finished first, but the panels are still reset
	 * to step 1 afterwards.
	 */
	final void backToStepOne(boolean finishActivity) {
		if (finishActivity) {
			activity.finish();
		}
		step = 1;
		accountPanel.showView();
		verifyPanel.hideView();
		setPasswordPanel.hideView();
		updateTitle();
	}

	void showSetPasswordStep() {
		step = 3;
		setPasswordPanel.showView();
		accountPanel.hideView();
		verifyPanel.hideView();
		updateTitle();
	}

	/**
	 * Step 2 disables the right button on every entry; FindPwdPanelCallback.onInputStateChanged
	 * enables it once the code input is complete. Any step other than 1 or 2 is treated as step 3,
	 * and that branch leaves the button's enabled state unchanged.
	 */
	final void updateTitle() {
		if (step == 1) {
			titleView.setText(ResourceUtil.getString("vivo_find_password"));
			rightBtn.setVisibility(View.INVISIBLE);
		} else if (step == 2) {
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setText(ResourceUtil.getString("vivo_next_step"));
			rightBtn.setEnabled(false);
			titleView.setText(ResourceUtil.getString("vivo_find_password"));
		} else {
			rightBtn.setText(ResourceUtil.getString("vivo_find_finish_text"));
			rightBtn.setVisibility(View.VISIBLE);
			titleView.setText(ResourceUtil.getString("vivo_find_set_password_label"));
		}
	}

	@Override
	public int getScreenOrientation() {
		return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered before the layout is set; onDestroy removes the same listener instance.
		AccountManager.getInstance().addLogoutListener(accountListener);
		setContentView("vivo_find_pwd_layout");
		leftBtn = (ImageView) findViewByName("titleLeftBtn");
		leftBtnLayout = (LinearLayout) findViewByName("titleLeftBtnLayout");
		rightBtn = (TextView) findViewByName("vivo_find_title_right_btn");
		titleView = (TextView) findViewByName("vivo_find_title_view");

		// Each panel gets bindData(null) right after construction, before any of them is shown or
		// given user info.
		verifyPanel = new FindVerifyCodePresenter(activity, packageName, findViewByName("vivo_find_verify_total_layout"));
		((BasePanel) verifyPanel).bindData(null);
		setPasswordPanel = new FindSetNewPwdPresenter(activity, packageName, findViewByName("vivo_find_set_pwd_total_layout"));
		((BasePanel) setPasswordPanel).bindData(null);
		accountPanel = new AccountPanel(activity, packageName, findViewByName("vivo_find_account_total_layout"));
		((BasePanel) accountPanel).bindData(null);

		// Only the exact string "1" counts as logged in; a missing param means not logged in.
		logined = "1".equals(params.get("logined"));
		if (logined) {
			LogUtil.d("FindPwdActivity", "findpwd, has logined.");
			AccountInfo userInfo = AccountManager.getInstance().getClientUserInfo(packageName);
			// With no stored account for this package, an AccountInfo is assembled from the
			// phonenum, email and username params so the account panel still has data to show.
			if (userInfo == null) {
				userInfo = new AccountInfo();
				userInfo.setPhoneNum((String) params.get("phonenum"));
				userInfo.setEmail((String) params.get("email"));
				userInfo.setUserName((String) params.get("username"));
			}
			accountPanel.setUserInfo(userInfo);
			updateTitle();
			backToStepOne(false);
			accountPanel.refreshView();
		} else {
			LogUtil.d("FindPwdActivity", "findpwd, not logined.");
			updateTitle();
			backToStepOne(false);
		}

		leftBtn.setOnClickListener(clickListener);
		leftBtnLayout.setOnClickListener(clickListener);
		accountPanel.setCallback(new FindPwdAccountCallback(this));
		setPasswordPanel.setViewChangeListener(new FindPwdSetPwdCallback(this));
		verifyPanel.callback = new FindPwdPanelCallback(this);

		rightBtn.setOnClickListener(new FindPwdNextClickListener(this));

		// The tracking event carries "1" or "0" for the logged-in state.
		String loginedFlag = logined ? "1" : "0";
		TrackHelper.trackEvent(activity, "018", loginedFlag, packageName, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The verification panel is released on destroy, after the base class teardown.
		verifyPanel.release();
		AccountManager.getInstance().removeLogoutListener(accountListener);
	}

	@Override
	public boolean onBackPressed() {
		// Step 1 finishes. Step 2, or step 3 after passwordSet, returns to step 1 and also
		// finishes when logined. Step 3 without passwordSet goes back to step 2 without requesting
		// another code. && binds tighter than ||, so the test reads (step 3 and passwordSet) or
		// step 2. Returns true in every branch.
		if (step == 1) {
			activity.finish();
		} else if ((step == 3) && passwordSet || step == 2) {
			if (logined) {
				backToStepOne(true);
			} else {
				backToStepOne(false);
			}
		} else {
			enterStepTwo(false);
		}
		return true;
	}
}
