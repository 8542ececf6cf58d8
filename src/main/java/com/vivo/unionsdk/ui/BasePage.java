/*
 * Gives each page its host Activity, its Intent extras and empty lifecycle hooks, which
 * HostActivity calls in the Activity's order. A subclass inflates its layout by name with
 * setContentView, and findViewByName and findView then search that layout. Before that,
 * contentView is null. Orientation is applied by setupOrientation, which HostActivity calls before
 * onCreate, so an override of getScreenOrientation is in force before the layout is built.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;

import com.vivo.unionsdk.ResourceHelper;

import java.util.Map;

/**
 * A page of the plug-in. Pages are not Activities: HostActivity builds the page named in its
 * Intent with itself and the Intent's extras as params, and forwards its lifecycle to it. The
 * pairs activity/hostActivity, params/extras and traceInfo/reportInfo each hold one value.
 * BaseActivity and BaseActivityDelegate are other names for it.
 */
public abstract class BasePage {
    public final Activity activity;
    public final Activity hostActivity;
    public final Map params;
    public final Map extras;
    /** The client package the page works for. */
    public final String packageName;
    public final String traceInfo;
    public final String reportInfo;
    private View contentView;

    protected BasePage(Activity activity, Map params) {
        this.activity = this.hostActivity = activity;
        this.params = this.extras = params;
        // params must not be null. A missing "pkgName" leaves packageName null, and a value that
        // is not a String throws ClassCastException.
        this.packageName = (String) params.get("pkgName");
        // The same string is stored in both fields, so they can never differ.
        this.traceInfo = this.reportInfo = (String) params.get("traceInfo");
    }

    /**
     * The requested orientation, as ActivityInfo numbers it: 0 landscape, 1 portrait, -1 as the
     * device is held.
     */
    public int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public void setupOrientation() {
        // Reads getScreenOrientation at call time, so a subclass that overrides it changes what
        // the host Activity requests.
        activity.setRequestedOrientation(getScreenOrientation());
    }

    public int getType() {
        return 0;
    }

    public int getPageType() {
        // Returns getType, so a subclass only has to override getType to change both.
        return getType();
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    /**
     * True when the page handled the back key; otherwise the host Activity closes.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void finish() {
        // Closes the host Activity and with it this page; HostActivity's onDestroy then calls the
        // page's onDestroy.
        activity.finish();
    }

    protected void setContentView(String layoutName) {
        // Inflates with no parent and replaces the whole Activity content. Calling it again swaps
        // contentView for the new layout.
        contentView = ResourceHelper.inflateLayout(layoutName, null);
        activity.setContentView(contentView);
    }

    protected void setContentLayout(String layoutName) {
        setContentView(layoutName);
    }

    protected View getContentView() {
        return contentView;
    }

    protected View findViewByName(String name) {
        // Searches only the inflated layout, so before setContentView the lookup is given a null
        // root.
        return ResourceHelper.findViewByName(name, contentView);
    }

    protected View findView(String name) {
        return findViewByName(name);
    }

    /** The host Activity's window, which the page shows in. */
    protected Window getWindow() {
        // The window is the Activity's own, so flags set here hold for the whole host Activity.
        return activity.getWindow();
    }
}
