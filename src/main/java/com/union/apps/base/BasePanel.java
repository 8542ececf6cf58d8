/*
 * Base of the panel presenters: each one wraps a single view, finds its child views by resource
 * name once, and passes bound data to its subclass's onBind.
 */
package com.union.apps.base;

import android.content.Context;
import android.view.View;

import com.vivo.unionsdk.ResourceHelper;

/**
 * A presenter of one panel of a page: it finds its views in the panel's view once, when built,
 * and shows the data bound to it. BasePresenter and SimplePresenter are other names for it.
 */
public abstract class BasePanel {
    protected final View view;
    protected final Context context;

    protected BasePanel(View view) {
        this.view = view;
        this.context = view.getContext();
        // This runs before the subclass's constructor body, so the subclass's fields and
        // constructor arguments are not stored yet. Any field set here must have no initializer.
        initView(view);
    }

    public abstract void initView(View view);

    public abstract void onBind(Object data);

    public final void bindData(Object data) {
        onBind(data);
    }

    public final void bind(Object data) {
        onBind(data);
    }

    protected final View findView(String name) {
        return ResourceHelper.findViewByName(name, view);
    }

    public final void show() {
        view.setVisibility(View.VISIBLE);
    }

    public final void hide() {
        view.setVisibility(View.GONE);
    }
}
