/*
 * Resolves resource names to ids in the package of the context given to init, and loads strings,
 * arrays, colors, dimensions, drawables, layouts and views by those names. Every lookup goes
 * through getIdentifier, so a call before init fails on the null context. Many of the methods are
 * plain aliases of one another.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Looks the plug-in's resources up by name. init must run before the first lookup; the host
 * Activity does it. ResourceUtil, ResourceUtils and ResUtil are other names for it.
 */
public class ResourceHelper {
    /**
     * Held for the life of the process; each call to init replaces it.
     */
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static int getIdentifier(String name, String type) {
        // Searches only the context's own package and gives 0 for an unknown name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResourceId(String name, String type) {
        return getIdentifier(name, type);
    }

    public static String getString(String name) {
        // An unknown name gives id 0, which getString rejects with Resources.NotFoundException.
        return context.getString(getIdentifier(name, "string"));
    }

    public static String formatString(String name, Object... args) {
        // Formats in the default locale, so decimal separators and the like follow the device.
        return String.format(getString(name), args);
    }

    public static String getFormatString(String name, Object... args) {
        return formatString(name, args);
    }

    public static String[] getStringArray(String name) {
        return context.getResources().getStringArray(getIdentifier(name, "array"));
    }

    public static int getColor(String name) {
        return context.getColor(getIdentifier(name, "color"));
    }

    /**
     * In whole pixels, as the pages' offsets take it.
     */
    public static int getDimension(String name) {
        // getDimension returns a float and the cast truncates it, e.g. 10.8 px to 10;
        // getDimensionPixelSize rounds instead.
        return (int) context.getResources().getDimension(getIdentifier(name, "dimen"));
    }

    public static int getDimensionPixelSize(String name) {
        // Rounds, and gives at least 1 pixel for any non-zero size.
        return context.getResources().getDimensionPixelSize(getIdentifier(name, "dimen"));
    }

    public static int getDimensionPixel(String name) {
        return getDimensionPixelSize(name);
    }

    public static Drawable getDrawable(String name) {
        return context.getDrawable(getIdentifier(name, "drawable"));
    }

    /**
     * root only lends its layout params: the view comes back unattached, as adapters need it.
     */
    public static View inflateLayout(String name, ViewGroup root) {
        // root may be null, in which case the layout's own root params are dropped.
        return LayoutInflater.from(context).inflate(getIdentifier(name, "layout"), root, false);
    }

    public static View inflate(String name, ViewGroup root) {
        return inflateLayout(name, root);
    }

    public static View findViewByName(String name, View parent) {
        // Searches only within parent, and gives null when no view has that id.
        return parent.findViewById(getIdentifier(name, "id"));
    }

    public static View findView(String name, View parent) {
        return findViewByName(name, parent);
    }

    public static View getView(String name, View parent) {
        return findViewByName(name, parent);
    }
}
