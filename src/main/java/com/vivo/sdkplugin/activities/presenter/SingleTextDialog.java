/*
 * Presenter for the single text pop-up. initView finds the four text fields and the two buttons,
 * and setCallback supplies what the buttons do. onBind parses actsTxtsContent with ActsTextUtils,
 * keeps the first activity and shows its fields through formatText. The kept activity is what the
 * action button later passes to the callback.
 */
package com.vivo.sdkplugin.activities.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.union.apps.presenter.SimplePresenter;
import com.vivo.sdkplugin.activities.bean.ActsText;
import com.vivo.sdkplugin.activities.dialog.ActivitiesDialogCallback;
import com.vivo.sdkplugin.activities.util.ActsTextUtils;
import com.vivo.unionsdk.LogUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

/**
 * The single text pop-up (type 1): the first activity of actsTxtsContent, a button that takes it
 * up and one that closes the pop-up. Content without an activity closes the pop-up at once.
 */
public final class SingleTextDialog extends SimplePresenter implements View.OnClickListener {
    private TextView titleView;
    private TextView timeView;
    private TextView objectView;
    private TextView briefView;
    private View actionButton;
    private ActsText actsText;
    /**
     * Must be set before onBind, which may call onClose on it.
     */
    private ActivitiesDialogCallback callback;

    public SingleTextDialog(View view, Activity activity) {
        super(view);
    }

    @Override
    public final void initView(View view) {
        this.titleView = (TextView) findView("vivo_acts_singletxt_title");
        this.timeView = (TextView) findView("vivo_acts_singletxt_time");
        this.objectView = (TextView) findView("vivo_acts_singletxt_object");
        this.briefView = (TextView) findView("vivo_acts_singletxt_brief");
        this.actionButton = findView("vivo_acts_singletxt_action");
        this.actionButton.setOnClickListener(this);
        findView("vivo_acts_singletxt_close").setOnClickListener(this);
    }

    public final void setCallback(ActivitiesDialogCallback activitiesDialogCallback) {
        this.callback = activitiesDialogCallback;
    }

    @Override
    public final void onBind(Object data) {
        Map map = (Map) data;
        // Stays null when the map is missing or the content is bad JSON; both cases then fall to
        // the close below.
        ArrayList actsTexts = null;
        if (map != null) {
            try {
                actsTexts = ActsTextUtils.parseActsTexts((String) map.get("actsTxtsContent"));
            } catch (JSONException e) {
                // A parse error is only logged; the pop-up then closes like one with no
                // activities.
                LogUtil.warn("vivoApk.ActivitiesSingleTxtPresenter", "onBind(), bad actsTxtsContent: " + e.getMessage());
            }
        }
        // Example: content "[]" parses to an empty list and closes the pop-up, while an array of
        // two objects binds and shows only the first.
        if (actsTexts == null || actsTexts.size() == 0) {
            this.callback.onClose();
            return;
        }
        this.actsText = (ActsText) actsTexts.get(0);
        // formatText turns null into an empty string and trims, so a missing field shows blank
        // instead of failing.
        this.titleView.setText(ActsTextUtils.formatText(this.actsText.getTitle()));
        this.timeView.setText(ActsTextUtils.formatText(this.actsText.getDate()));
        this.objectView.setText(ActsTextUtils.formatText(this.actsText.getObject()));
        this.briefView.setText(ActsTextUtils.formatText(this.actsText.getDesc()));
    }

    @Override
    public final void onClick(View view) {
        // actsText is only set by a successful onBind; a failed one closes the page instead of
        // binding.
        if (view == this.actionButton) {
            this.callback.onAction(this.actsText.getActivityId(), this.actsText.getJumpUrl());
        } else {
            // Any other view is the close button, the only other view given this listener.
            this.callback.onClose();
        }
    }
}
