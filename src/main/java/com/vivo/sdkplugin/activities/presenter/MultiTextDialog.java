/*
 * Presents the multi-entry activity dialog. onBind parses the entry list from the actsTxtsContent
 * JSON in the params, fills the list view through an ActsTextAdapter, and wires item clicks and
 * the close button. The callback must be set before binding, since missing params or an empty or
 * unparsable list close the dialog through it straight away.
 */
package com.vivo.sdkplugin.activities.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.union.apps.presenter.SimplePresenter;
import com.vivo.sdkplugin.activities.adapter.ActsTextAdapter;
import com.vivo.sdkplugin.activities.dialog.ActivitiesDialogCallback;
import com.vivo.sdkplugin.activities.util.ActsTextUtils;
import com.vivo.unionsdk.LogUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

public final class MultiTextDialog extends SimplePresenter {
    private ListView listView;
    private Map params;
    ActivitiesDialogCallback callback;
    Activity activity;
    ArrayList actsTexts;
    private RelativeLayout closeView;

    public MultiTextDialog(View view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    @Override
    public final void initView(View view) {
        this.listView = (ListView) findView("vivo_mutitxt_dialog_listview");
        this.closeView = (RelativeLayout) findView("vivo_acts_mutitxt_dialog_close");
    }

    public final void setCallback(ActivitiesDialogCallback activitiesDialogCallback) {
        this.callback = activitiesDialogCallback;
    }

    @Override
    public final void onBind(Object data) {
        Map map = (Map) data;
        // A null or empty map closes the dialog at once without touching the views.
        if (map == null || map.size() == 0) {
            LogUtil.warn("vivoApk.ActivitiesSingleTxtPresenter", "onBind(), params is null ....");
            this.callback.onClose();
            return;
        }
        this.params = map;
        String pkgName = (String) this.params.get("pkgName");
        try {
            // On a JSON error actsTexts keeps its previous value, which is null on a first bind,
            // so the check below closes the dialog.
            this.actsTexts = ActsTextUtils.parseActsTexts((String) this.params.get("actsTxtsContent"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (this.actsTexts == null || this.actsTexts.size() == 0) {
            this.callback.onClose();
            return;
        }
        ActsTextAdapter actsTextAdapter = new ActsTextAdapter();
        this.listView.setAdapter(actsTextAdapter);
        // The adapter is attached first and then given the list, and its setTexts notifies the
        // list view.
        actsTextAdapter.setTexts(this.actsTexts);
        this.listView.setOnItemClickListener(new ActsItemClickListener(this, pkgName));
        this.closeView.setOnClickListener(new CloseClickListener(this));
    }
}
