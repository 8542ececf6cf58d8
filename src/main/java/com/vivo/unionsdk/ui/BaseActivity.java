/*
 * Adds nothing to BasePage; a subclass gets the same activity, params and lifecycle handling under
 * this name.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/**
 * Another name of BasePage.
 */
public abstract class BaseActivity extends BasePage {
    /**
     * Passes both arguments unchanged to BasePage.
     */
    protected BaseActivity(Activity activity, Map params) {
        super(activity, params);
    }
}
