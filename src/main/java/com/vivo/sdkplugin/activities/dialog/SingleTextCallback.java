/*
 * Callback shared by the single text pop-up and its two subclasses: a jump to the game center,
 * then closing the page.
 */
package com.vivo.sdkplugin.activities.dialog;

import com.vivo.unionsdk.cmd.JumpUtils;

/**
 * The single text pop-up's buttons: one opens its activity in the game center, the other closes
 * the pop-up; either way the pop-up closes. The list and the activity picture pop-ups act the same
 * way, under the names MultiTextCallback and ActPicCallback.
 */
class SingleTextCallback implements ActivitiesDialogCallback {
    final ActivitiesLoginDialog page;

    SingleTextCallback(ActivitiesLoginDialog page) {
        this.page = page;
    }

    @Override
    public void onAction(String activityId, String jumpUrl) {
        JumpUtils.reJumpToGameCenter(page.activity, jumpUrl, page.packageName, activityId);
        // The host activity is finished right after the jump is handed off, so the page does not
        // stay open under the game center.
        onClose();
    }

    @Override
    public void onClose() {
        // Closing means finishing the hosting activity; the pop-up has no separate dismiss.
        page.activity.finish();
    }
}
