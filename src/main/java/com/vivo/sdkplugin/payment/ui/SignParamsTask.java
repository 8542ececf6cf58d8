/*
 * Parses the sign params in the background and applies the outcome to FreePaySettingsActivity on
 * the main thread. doInBackground reduces the string to one boolean. onPostExecute then either
 * records the signing through setSign or turns freePaySwitch back off, each with its own toast.
 */
package com.vivo.sdkplugin.payment.ui;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceHelper;

/**
 * Reads the sign params, a query string from the pay server, off the main thread: its
 * "signStatus" is 1 once the account's free-pay contract stands signed and 2 while it does not.
 * Signed, the page hands isSign back; unsigned, the switch goes back off with a toast.
 */
final class SignParamsTask extends AsyncTask<String, Void, Boolean> {
    private final FreePaySettingsActivity page;

    SignParamsTask(FreePaySettingsActivity page) {
        this.page = page;
    }

    @Override
    protected final Boolean doInBackground(String... signParams) {
        // The "?" makes Uri read the text as a query: "signStatus=1&a=b" gives "1" and true, while
        // "2", any other value or no signStatus gives false. Only the first argument is read.
        return "1".equals(Uri.parse("?" + signParams[0]).getQueryParameter("signStatus"));
    }

    @Override
    protected final void onPostExecute(Boolean signed) {
        LogUtil.debug("FreePaySettingsActivity", "SignParamsTask, signed = " + signed);
        // Never null, since doInBackground always returns the boolean result of equals.
        if (signed) {
            page.setSign(true);
            Toast.makeText(page.context, ResourceHelper.getString("vivo_free_pay_signed"), Toast.LENGTH_SHORT).show();
        } else {
            page.freePaySwitch.setChecked(false);
            Toast.makeText(page.context, ResourceHelper.getString("vivo_free_pay_unsigned"), Toast.LENGTH_SHORT).show();
        }
    }
}
