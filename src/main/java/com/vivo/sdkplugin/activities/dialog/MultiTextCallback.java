/*
 * Inherits both methods unchanged; the list's row and close listeners shown here both call only
 * its onClose.
 */
package com.vivo.sdkplugin.activities.dialog;

/**
 * The activity list pop-up's callback, another name of SingleTextCallback. Its rows open their
 * activities themselves (ActsItemClickListener) and then close the pop-up through it.
 */
final class MultiTextCallback extends SingleTextCallback {
    MultiTextCallback(ActivitiesLoginDialog page) {
        super(page);
    }
}
