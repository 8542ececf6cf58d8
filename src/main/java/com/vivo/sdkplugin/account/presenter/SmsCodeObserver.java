/*
 * Watches the SMS provider for the recovery screen and copies a code from the newest inbox message
 * into the presenter's phoneVerifyInput. Each change notification queries only the body column,
 * newest first, and reads the first row. It acts only if that body contains the verification-code
 * marker string from resources.
 */
package com.vivo.sdkplugin.account.presenter;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;

final class SmsCodeObserver extends ContentObserver {
    final FindVerifyCodePresenter presenter;
    private Context context;

    public SmsCodeObserver(FindVerifyCodePresenter presenter, Context context, Handler handler) {
        super(handler);
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        LogUtil.info("FindVerifyCodePresenter", "SMS onChange");
        Cursor cursor = null;
        try {
            try {
                cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"body"}, null, null, "date desc");
                // An empty inbox, a null cursor or a failed move leaves the input untouched.
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    String body = cursor.getString(0);
                    LogUtil.debug("FindVerifyCodePresenter", "onChange(), get first msg");
                    if (!TextUtils.isEmpty(body) && body.contains(ResourceUtil.getString("vivo_msg_verify_code"))) {
                        // The code is the six characters right after the first full-width comma;
                        // with no comma, indexOf gives -1, so the first six characters are used.
                        int start = body.indexOf("，") + 1;
                        int end = start + 6;
                        String code = body.substring(start, end);
                        LogUtil.debug("FindVerifyCodePresenter", "onChange(), left: " + start + " right: " + end);
                        presenter.phoneVerifyInput.setText(code);
                        // Moves the cursor to the end of the filled text.
                        presenter.phoneVerifyInput.setSelection(presenter.phoneVerifyInput.getText().toString().length());
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtil.error("FindVerifyCodePresenter", "onChange error:".concat(String.valueOf(e)));
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }
}
