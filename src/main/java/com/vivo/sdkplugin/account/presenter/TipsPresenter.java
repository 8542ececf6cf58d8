/*
 * A presenter with nothing to set up or bind. It only wraps the view it is given, so initView and
 * onBind stay empty.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;

import com.union.apps.base.BasePresenter;

/**
 * The tips panel, which explains sub-accounts; its text is fixed in the layout.
 */
public final class TipsPresenter extends BasePresenter {
    public TipsPresenter(View view) {
        super(view);
    }

    @Override
    public final void initView(View view) {
    }

    @Override
    public final void onBind(Object data) {
    }
}
