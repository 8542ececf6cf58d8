/*
 * Screen for changing the account password, with three masked fields. Each field has a watcher
 * that updates a shared validity flag, and the title-bar button is enabled only when all three
 * flags are true. The watchers and focus listeners are separate classes that hold this activity
 * and read or write its package-private fields directly: the inputs, flags, drawables and
 * rightBtn. Pressing the button leads to submitChangePassword, which shows a loading dialog and
 * sends the request. ChangePwdRequestListener later dismisses that dialog and either flags the
 * old-password field or stores the new password and finishes. onCreate must run before any
 * listener fires, since it assigns every view and drawable they touch.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.unionsdk.CommonParamsHelper;
import com.vivo.unionsdk.EncryptUtils;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.UrlConfig;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码Activity
 */
public final class ChangePwdActivity extends BaseActivity {
	private ImageView leftBtn;
    private LinearLayout leftBtnLayout;
    TextView rightBtn;
    EditText oldPwdInput;
    EditText newPwdInput;
    EditText confirmPwdInput;
    LoadingDialog loadingDialog;
    /**
     * Icons passed to EditText.setError by the watchers and the request listener; onCreate gives
     * them bounds before any of them is used.
     */
    Drawable normalBg;
    Drawable errorBg;
    /**
     * Validity flags written by OldPwdWatcher, NewPwdWatcher and ConfirmPwdWatcher; all start
     * false, matching the button being disabled in onCreate.
     */
    boolean oldPwdValid = false;
    boolean newPwdValid = false;
    boolean confirmPwdValid = false;

	public ChangePwdActivity(Activity activity, Map params) {
		super(activity, params);
	}

	// The submit button is enabled only while all three inputs are valid.
	void updateSubmitButton() {
		if (oldPwdValid && newPwdValid && confirmPwdValid) {
			rightBtn.setEnabled(true);
		} else {
			rightBtn.setEnabled(false);
		}
	}

	/**
	 * Reads the trimmed old and new passwords; the confirm field is not sent, since the watchers
	 * set confirmPwdValid only when it equals the new password. If no user info is stored for this
	 * package nothing happens: no dialog and no request. Otherwise both passwords go through
	 * EncryptUtils.encrypt before entering the request map, while the listener receives the plain
	 * trimmed new password so it can be saved locally on success.
	 */
	void submitChangePassword() {
		String oldPwd = oldPwdInput.getEditableText().toString().trim();
		String newPwd = newPwdInput.getEditableText().toString().trim();
		AccountInfo userInfo = AccountManager.getInstance().getClientUserInfo(packageName);
		LogUtil.d("ChangePwdActivity", "initView(),---userInfo: " + userInfo);
		if (userInfo != null) {
			loadingDialog = new LoadingDialog(activity);
			loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
			loadingDialog.show();
			HashMap requestParams = new HashMap();
			requestParams.put("openid", userInfo.getOpenId());
			requestParams.put("vivotoken", userInfo.getVivoToken());
			requestParams.put("oldPwd", EncryptUtils.encrypt(oldPwd));
			requestParams.put("newPwd", EncryptUtils.encrypt(newPwd));
			requestParams.put("e", "1");
			CommonParamsHelper.appendCommonParams(activity, packageName, requestParams);
			RequestHelper.request(activity, 1, UrlConfig.CHANGE_PASSWORD, requestParams,
					new ChangePwdRequestListener(this, newPwd), new ChangePwdResponseParser(this, activity));
		}
	}

	/**
	 * Dismissal is skipped once the host activity is finishing; loadingDialog stays null until a
	 * request has actually been sent.
	 */
	void dismissLoadingDialog() {
		if (loadingDialog != null && !activity.isFinishing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public int getScreenOrientation() {
		return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		setContentView("vivo_change_pwd_layout");
		
		// EditText.setError(CharSequence, Drawable) requires the icon's bounds to be set already,
		// so each drawable is sized to its intrinsic width and height here.
		normalBg = ResourceUtil.getDrawable("vivo_account_input_pass_bg");
        normalBg.setBounds(0, 0, normalBg.getIntrinsicWidth(), normalBg.getIntrinsicHeight());
        errorBg = ResourceUtil.getDrawable("vivo_account_input_error_bg");
        errorBg.setBounds(0, 0, errorBg.getIntrinsicWidth(), errorBg.getIntrinsicHeight());

        leftBtn = (ImageView) findViewByName("titleLeftBtn");
        leftBtnLayout = (LinearLayout) findViewByName("titleLeftBtn_layout");
        rightBtn = (TextView) findViewByName("titleRightBtn");
        // Stays disabled until the watchers have set all three validity flags.
        rightBtn.setEnabled(false);
        oldPwdInput = (EditText) findViewByName("old_password_input");
        newPwdInput = (EditText) findViewByName("new_password_input");
        confirmPwdInput = (EditText) findViewByName("confirm_password_input");
        
        oldPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        leftBtn.setOnClickListener(new ChangePwdBackClickListener(this));
        leftBtnLayout.setOnClickListener(new ChangePwdBackLayoutClickListener(this));

        // Each field gets a focus listener and a text watcher, all given this activity so they can
        // reach the shared flags and views.
        oldPwdInput.setOnFocusChangeListener(new OldPwdFocusListener(this));
        oldPwdInput.addTextChangedListener(new OldPwdWatcher(this));

        newPwdInput.setOnFocusChangeListener(new NewPwdFocusListener(this));
        newPwdInput.addTextChangedListener(new NewPwdWatcher(this));

        confirmPwdInput.setOnFocusChangeListener(new ConfirmPwdFocusListener(this));
        confirmPwdInput.addTextChangedListener(new ConfirmPwdWatcher(this));

        rightBtn.setOnClickListener(new ChangePwdSubmitClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
