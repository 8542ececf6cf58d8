/*
 * Click handler for the activity list rows; it reads the clicked row's activity from the dialog's
 * list.
 */
package com.vivo.sdkplugin.activities.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.vivo.sdkplugin.activities.bean.ActsText;
import com.vivo.unionsdk.cmd.JumpUtils;

/**
 * A row of the activity list: opens its activity in the game center, telling it the client that
 * asked, then closes the pop-up.
 */
final class ActsItemClickListener implements AdapterView.OnItemClickListener {
    final MultiTextDialog dialog;
    private final String clientPkgName;

    ActsItemClickListener(MultiTextDialog dialog, String clientPkgName) {
        this.dialog = dialog;
        this.clientPkgName = clientPkgName;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes actsTexts directly, so that list must hold the same items, in the same
        // order, that the list shows.
        ActsText actsText = (ActsText) dialog.actsTexts.get(position);
        JumpUtils.reJumpToGameCenter(dialog.activity, actsText.getJumpUrl(), clientPkgName, actsText.getActivityId());
        // Closes through the dialog's callback rather than calling onAction, because the jump was
        // already made here.
        dialog.callback.onClose();
    }
}
