/*
 * Gives BasePanel a base type in the presenter package. It adds nothing.
 */
package com.union.apps.presenter;

import android.view.View;

import com.union.apps.base.BasePanel;

/**
 * Another name of BasePanel.
 */
public abstract class SimplePresenter extends BasePanel {
    protected SimplePresenter(View view) {
        super(view);
    }
}
