/*
 * Finds the title and message views of an EmptyStateBaseView by id in the source hierarchy and
 * assigns them to its fields. Subclass bindings call this constructor first and this unbind last.
 */
package com.ixnoto.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class EmptyStateBaseView_ViewBinding implements Unbinder {
    private EmptyStateBaseView target;

    public EmptyStateBaseView_ViewBinding(EmptyStateBaseView target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
        target.mMessageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'mMessageView'", TextView.class);
    }

    @Override
    public void unbind() {
        EmptyStateBaseView target = this.target;
        // target is nulled before the fields are cleared, so a second unbind throws instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mMessageView = null;
    }
}
