/*
 * Presenter for the picture pop-up. initView wires both the picture and the close button to
 * onClick. setCallback must be called before binding. onBind keeps the activity id and jump url
 * from the data map for the picture's click, and empty data closes the pop-up at once through the
 * callback.
 */
package com.vivo.sdkplugin.activities.presenter;

import android.app.Activity;
import android.view.View;

import com.union.apps.presenter.SimplePresenter;
import com.vivo.sdkplugin.activities.dialog.ActivitiesDialogCallback;
import com.vivo.unionsdk.LogUtil;

import java.util.Map;

/**
 * The picture pop-up (types 3 and 4): the picture of one activity, which takes the activity up
 * when touched, and a close button. What taking it up does is the callback's: types 3 and 4 differ
 * only there.
 */
public final class ActsLoginPicDialog extends SimplePresenter implements View.OnClickListener {
    private View picView;
    private String activityId;
    private String jumpUrl;
    /**
     * Set from outside; onBind and onClick both use it without a null check, so it must be set
     * before either runs.
     */
    private ActivitiesDialogCallback callback;

    public ActsLoginPicDialog(View view, Activity activity) {
        super(view);
    }

    @Override
    public final void initView(View view) {
        this.picView = findView("vivo_acts_login_pic_img");
        this.picView.setOnClickListener(this);
        findView("vivo_acts_login_pic_close").setOnClickListener(this);
    }

    public final void setCallback(ActivitiesDialogCallback activitiesDialogCallback) {
        this.callback = activitiesDialogCallback;
    }

    @Override
    public final void onBind(Object data) {
        Map map = (Map) data;
        // A null or empty map means nothing to show, so the pop-up closes; a map lacking these
        // keys still binds, with activityId and jumpUrl left null.
        if (map == null || map.size() == 0) {
            LogUtil.warn("vivoApk.ActsLoginPicDialog", "onBind(), params is null ....");
            this.callback.onClose();
            return;
        }
        this.activityId = (String) map.get("activityId");
        this.jumpUrl = (String) map.get("jumpUrl");
    }

    @Override
    public final void onClick(View view) {
        // Any other clicked view is the close button, the only other view given this listener.
        if (view == this.picView) {
            this.callback.onAction(this.activityId, this.jumpUrl);
        } else {
            this.callback.onClose();
        }
    }
}
