/*
 * Builds a full-screen activity dialog page from its params. The actsType value picks one of four
 * layouts and presenters, and each presenter gets a callback and is bound to the same params map.
 * After the content is set, it hides the AssistManager instance for this activity and looks up the
 * client account info for this package. It then records tracking event "080" with the activity ids
 * that getActivityIds derives from the same params.
 */
package com.vivo.sdkplugin.activities.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.vivo.assist.AssistManager;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.activities.bean.ActsText;
import com.vivo.sdkplugin.activities.presenter.ActsLoginPicDialog;
import com.vivo.sdkplugin.activities.presenter.MultiTextDialog;
import com.vivo.sdkplugin.activities.presenter.SingleTextDialog;
import com.vivo.sdkplugin.activities.util.ActsTextUtils;
import com.vivo.unionsdk.track.TrackHelper;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResUtil;
import com.vivo.unionsdk.ui.BasePage;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

public final class ActivitiesLoginDialog extends BasePage {
    public ActivitiesLoginDialog(Activity activity, Map map) {
        super(activity, map);
    }

    @Override
    public final void onCreate() {
        String userId;
        super.onCreate();
        // Integer.parseInt throws for a missing or non-numeric actsType, so the params must carry
        // it as a decimal string.
        int actsType = Integer.parseInt((String) this.params.get("actsType"));
        // A zero or negative type only logs and sets no content view, but the tracking below still
        // runs.
        if (actsType <= 0) {
            LogUtil.error("vivoApk.ActivitiesLoginDialog", "活动类型获取异常");
        } else {
            View view;
            ActsLoginPicDialog loginPicDialog;
            ActivitiesDialogCallback callback;
            switch (actsType) {
                case 1: {
                    view = ResUtil.inflate("vivo_acts_single_text_dialog", null);
                    SingleTextDialog singleTextDialog = new SingleTextDialog(view, this.activity);
                    singleTextDialog.setCallback(new SingleTextCallback(this));
                    singleTextDialog.bind(this.params);
                    break;
                }
                case 2: {
                    view = ResUtil.inflate("vivo_acts_muti_text_dialog", null);
                    MultiTextDialog multiTextDialog = new MultiTextDialog(view, this.activity);
                    multiTextDialog.setCallback(new MultiTextCallback(this));
                    multiTextDialog.bind(this.params);
                    break;
                }
                // Types 3 and 4 share the picture layout and presenter and differ only in the
                // callback they receive.
                case 3:
                    view = ResUtil.inflate("vivo_acts_login_pic_dialog", null);
                    loginPicDialog = new ActsLoginPicDialog(view, this.activity);
                    callback = new ActPicCallback(this);
                    loginPicDialog.setCallback(callback);
                    loginPicDialog.bind(this.params);
                    break;
                case 4:
                    view = ResUtil.inflate("vivo_acts_login_pic_dialog", null);
                    loginPicDialog = new ActsLoginPicDialog(view, this.activity);
                    callback = new SubscribePicCallback(this);
                    loginPicDialog.setCallback(callback);
                    loginPicDialog.bind(this.params);
                    break;
                default:
                    view = null;
                    break;
            }
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.activity.setContentView(view);
        }
        AssistManager.getInstance(this.activity).hide();
        // With no account info, the event is tracked with a null user id.
        AccountInfo clientUserInfo = AccountManager.getInstance().getClientUserInfo(this.packageName);
        if (clientUserInfo != null) {
            userId = clientUserInfo.getUserId();
        } else {
            userId = null;
        }
        TrackHelper.trackEvent(this.activity, "080", getActivityIds(), this.packageName, userId);
    }

    /**
     * Returns the ids for the tracking event. Types 1 and 2 join the ids of the parsed text list,
     * and types 3 and 4 use the activityId param. Other positive types give an empty string, and a
     * non-positive type gives null.
     */
    private String getActivityIds() {
        String activityIds = "--";
        int parseInt = Integer.parseInt((String) this.params.get("actsType"));
        ArrayList actsTexts;
        if (parseInt <= 0) {
            LogUtil.error("vivoApk.ActivitiesLoginDialog", "活动类型获取异常");
            return null;
        }
        switch (parseInt) {
            case 1:
            case 2:
                try {
                    // A JSON error is treated like an empty list and yields "--".
                    actsTexts = ActsTextUtils.parseActsTexts((String) this.params.get("actsTxtsContent"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    actsTexts = null;
                }
                if (actsTexts == null || actsTexts.size() == 0) {
                    return activityIds;
                }
                int size = actsTexts.size();
                activityIds = "";
                // Activity ids are joined with "*#*"
                for (parseInt = 0; parseInt < size; parseInt++) {
                    if (parseInt < size - 1) {
                        activityIds = activityIds + ((ActsText) actsTexts.get(parseInt)).getActivityId() + "*#*";
                    } else {
                        activityIds = activityIds + ((ActsText) actsTexts.get(parseInt)).getActivityId();
                    }
                }
                return activityIds;
            case 3:
            case 4:
                activityIds = (String) this.params.get("activityId");
                // A missing or empty activityId falls back to "--".
                if (TextUtils.isEmpty(activityIds)) {
                    return "--";
                }
                return activityIds;
            default:
                return "";
        }
    }

    @Override
    public final int getType() {
        return 1;
    }
}
