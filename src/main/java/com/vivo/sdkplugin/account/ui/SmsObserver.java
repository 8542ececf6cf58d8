/*
 * Content observer that, on any change, reads the newest message body from the SMS inbox, sorted
 * by date descending. When that body contains the verify-code text, it copies a code into the
 * field and puts the cursor at its end. The package-private constructor takes the field from
 * BindPhonePage.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.ResourceHelper;

/**
 * Fills a code field from the newest inbox message once one with a code arrives: the six
 * characters after its first full-width comma.
 */
public class SmsObserver extends ContentObserver {
    private final Context context;
    private final EditText codeInput;

    SmsObserver(BindPhonePage page, Context context, Handler handler) {
        this(context, handler, page.verifyCodeInput);
    }

    protected SmsObserver(Context context, Handler handler, EditText codeInput) {
        super(handler);
        this.context = context;
        this.codeInput = codeInput;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // try-with-resources closes the cursor; a null cursor or an empty inbox leaves the field
        // unchanged.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"body"}, null, null, "date desc")) {
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(0);
                if (body != null && body.contains(ResourceHelper.getString("vivo_msg_verify_code"))) {
                    // With no full-width comma, indexOf gives -1, so start is 0 and the code is
                    // read from the start of the body.
                    int start = body.indexOf("，") + 1;
                    // Math.min keeps the end within the body; for example, a body of length 10
                    // with the comma at index 6 gives start 7 and takes the three characters at 7
                    // to 9.
                    codeInput.setText(body.substring(start, Math.min(start + 6, body.length())));
                    codeInput.setSelection(codeInput.getText().length());
                }
            }
        } catch (RuntimeException e) {
            // Runtime failures, such as a refused query, are only logged, so the observer keeps
            // running.
            LogUtils.warn("SmsObserver", "onChange error: " + e);
        }
    }
}
