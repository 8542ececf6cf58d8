/*
 * Implemented per pop-up type. The presenters call it from their buttons, and from onBind when
 * their data cannot be shown.
 */
package com.vivo.sdkplugin.activities.dialog;

/**
 * What a pop-up's presenter tells the page: the user took up the activity it offers, or the
 * pop-up is done (closed by the user, or its content refused).
 */
public interface ActivitiesDialogCallback {
    /**
     * The user took up the activity with this id, which the game center shows at jumpUrl.
     */
    void onAction(String activityId, String jumpUrl);

    void onClose();
}
