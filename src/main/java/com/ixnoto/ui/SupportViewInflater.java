/*
 * Swaps the tags of androidx and Material widgets for the support library's classes of the same
 * role while a layout inflates under the support AppCompatActivity. createView matches a tag
 * against the RENAMED prefixes, rebuilds the class name and creates it by reflection. When no
 * prefix matches or no such class exists, it returns null, and AppCompat's usual inflation then
 * makes the tag's own class.
 */
package com.ixnoto.ui;

import android.content.Context;
import android.support.v7.app.AppCompatViewInflater;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Constructor;

/**
 * The view inflater of the old support library's AppCompatActivity (theme ViewerTheme.Support). The
 * build links androidx's resources only, so the layouts that the support library inflates itself
 * (its window's decor, the snackbar) name androidx's and Material's widgets, which it then casts to
 * its own classes of the same role: those tags are made as the support library's classes.
 */
public class SupportViewInflater extends AppCompatViewInflater {

    /**
     * Prefix pairs, tried in order. A tag that starts with the first entry is rebuilt under the
     * second, and the rest of the name is kept. For example, androidx.core.widget.NestedScrollView
     * becomes android.support.v4.widget.NestedScrollView. The snackbar entries are whole class
     * names used as prefixes.
     */
    private static final String[][] RENAMED = {
            {"androidx.appcompat.widget.", "android.support.v7.widget."},
            {"androidx.core.widget.", "android.support.v4.widget."},
            {"com.google.android.material.snackbar.SnackbarContentLayout", "android.support.design.internal.SnackbarContentLayout"},
            {"com.google.android.material.snackbar.Snackbar$SnackbarLayout", "android.support.design.widget.Snackbar$SnackbarLayout"},
    };

    @Override
    protected View createView(Context context, String name, AttributeSet attrs) {
        for (String[] renamed : RENAMED) {
            if (name.startsWith(renamed[0])) {
                // Only the first matching prefix counts; later pairs are not tried.
                return create(context, renamed[1] + name.substring(renamed[0].length()), attrs);
            }
        }
        return null;
    }

    private static View create(Context context, String className, AttributeSet attrs) {
        try {
            // The renamed class must be a View with a public (Context, AttributeSet) constructor,
            // the one that layout inflation calls.
            Constructor<? extends View> constructor = Class.forName(className).asSubclass(View.class)
                    .getConstructor(Context.class, AttributeSet.class);
            return constructor.newInstance(context, attrs);
        } catch (ReflectiveOperationException e) {
            // no support class of that name: the tag's own class is made
            return null;
        }
    }
}
