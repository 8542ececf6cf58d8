/*
 * The Context is ignored, and hide logs only when it hides an assistant that was shown.
 */
package com.vivo.assist;

import android.content.Context;

import com.vivo.unionsdk.LogUtils;

/**
 * Stand-in for the client's floating assistant, another program that cannot be had here. It
 * keeps only whether the assistant floats over the screen; the plug-in's pop-ups hide it.
 */
public final class AssistManager {
    private static AssistManager instance;
    private boolean shown = true;

    private AssistManager() {
    }

    public static synchronized AssistManager getInstance(Context context) {
        if (instance == null) {
            instance = new AssistManager();
        }
        return instance;
    }

    public void hide() {
        if (shown) {
            LogUtils.debug("AssistManager", "assistant hidden");
        }
        shown = false;
    }
}
