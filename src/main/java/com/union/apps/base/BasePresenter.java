/*
 * Gives BasePanel a second base type. It adds nothing.
 */
package com.union.apps.base;

import android.view.View;

/**
 * Another name of BasePanel.
 */
public abstract class BasePresenter extends BasePanel {
    protected BasePresenter(View view) {
        super(view);
    }
}
