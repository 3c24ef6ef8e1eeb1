/*
 * A ViewPager with a public scrollable flag, changed through setScrollable, that changes how the
 * overridden method a answers for every view. While the flag is true, child views of type a answer
 * for themselves and all other views go to the superclass.
 */
package com.ixnoto.viewer.shared.focusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import p.a.a.a.a.a;

public class HackyViewPager extends ViewPager {

    public boolean scrollable = true;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean a(View v, boolean checkV, int dx, int x, int y) {
        // While scrollable is false, the method returns true for every view without looking at it;
        // otherwise views of type a answer through a(dx), and other views fall back to the
        // superclass.
        if (!this.scrollable) return true;
        if (v instanceof a) {
            return ((a)v).a(dx);
        } else {
            return super.a(v, checkV, dx, x, y);
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

}
