/*
 * Adds nothing to SingleTextCallback; the separate class gives the picture pop-up its own callback
 * type.
 */
package com.vivo.sdkplugin.activities.dialog;

/**
 * The activity picture pop-up's callback (type 3), another name of SingleTextCallback: the
 * picture opens its activity in the game center.
 */
final class ActPicCallback extends SingleTextCallback {
    ActPicCallback(ActivitiesLoginDialog page) {
        super(page);
    }
}
