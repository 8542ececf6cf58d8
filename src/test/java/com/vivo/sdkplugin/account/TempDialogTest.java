/*
 * Covers TempDialog's two constructors. The mode constructor takes a mode number, commit and
 * cancel listeners and a package; its title depends on the mode, and its buttons call the caller's
 * listeners. The bind constructor takes one listener and a name; it shows a bound message with a
 * single OK button. Views are looked up by resource name in the latest dialog.
 */
package com.vivo.sdkplugin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class TempDialogTest extends PluginTestCase {
    private final List<String> clicks = new ArrayList<>();

    /**
     * Finds a view by resource id name in the most recently shown dialog, so it only works after
     * showDialog.
     */
    private static View dialogView(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(com.vivo.unionsdk.ResourceHelper.getIdentifier(name, "id"));
    }

    @Test
    public void payAndUpgradeModesHandTheirButtonsToTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        accountManager();
        TempDialog pay = new TempDialog(activity, 3, v -> clicks.add("commit"), v -> clicks.add("cancel"), "com.example.game");
        // showDialog reports true once shown; mode 3 gives the payment wording.
        assertTrue(pay.showDialog());
        assertEquals("A temporary account cannot pay. Upgrade it to a full account first?", ((TextView) dialogView("temp_update_title")).getText().toString());
        dialogView("temp_update_commit_btn").performClick();
        // Clicking commit also dismisses the dialog, besides calling the commit listener.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        new TempDialog(activity, 1, v -> clicks.add("commit"), v -> clicks.add("cancel"), "com.example.game").showDialog();
        assertEquals("Upgrade your temporary account to keep your progress?", ((TextView) dialogView("temp_update_title")).getText().toString());
        dialogView("temp_update_cancel_btn").performClick();
        // Clicks reach the caller's listeners in order: commit from mode 3, then cancel from mode
        // 1.
        assertEquals(List.of("commit", "cancel"), clicks);
    }

    @Test
    public void bindModeShowsTheNameWithOnlyAnOkButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new TempDialog(activity, v -> clicks.add("ok"), "alice").showDialog();
        assertEquals("Your temporary account is now bound to alice", ((TextView) dialogView("temp_update_title")).getText().toString());
        // In bind mode the cancel button is GONE and the commit button is relabelled OK.
        assertEquals(View.GONE, dialogView("temp_update_cancel_btn").getVisibility());
        Button ok = (Button) dialogView("temp_update_commit_btn");
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        assertEquals(List.of("ok"), clicks);
    }
}
