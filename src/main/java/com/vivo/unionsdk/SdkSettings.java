/*
 * Gives LoginRecordManager a second name; its only constructor is private, so no other class can
 * create one.
 */
package com.vivo.unionsdk;

import android.content.Context;

/**
 * Another name of LoginRecordManager: the login page reads the last login of a client package
 * and the activation mark from the same store.
 */
public final class SdkSettings extends LoginRecordManager {
    private SdkSettings(Context context) {
        super(context);
    }
}
