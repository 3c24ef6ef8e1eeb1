/*
 * Binds the icon and action button of an EmptyStateView on top of the base title and message
 * binding, and clears them before the base fields on unbind.
 */
package com.ixnoto.ui;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class EmptyStateView_ViewBinding extends EmptyStateBaseView_ViewBinding {
    private EmptyStateView target;

    public EmptyStateView_ViewBinding(EmptyStateView target, View source) {
        super(target, source);

        this.target = target;

        // These lookups run after the base constructor has assigned the title and message. Each
        // throws if its id is missing or the view has another type.
        target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'mIconView'", ImageView.class);
        target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        EmptyStateView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIconView = null;
        target.mButton = null;

        super.unbind();
    }
}
