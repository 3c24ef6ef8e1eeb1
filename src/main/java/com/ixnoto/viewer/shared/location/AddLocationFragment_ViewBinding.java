/*
 * Fills AddLocationFragment's search bar field from the inflated view and nulls it again in
 * unbind(), which may run only once.
 */
package com.ixnoto.viewer.shared.location;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;
import com.ixnoto.components.views.textviews.DelayedAutoCompleteTextView;

public class AddLocationFragment_ViewBinding implements Unbinder {
    private AddLocationFragment target;

    public AddLocationFragment_ViewBinding(AddLocationFragment target, View source) {
        this.target = target;

        // Throws if the search_bar id is missing or is not a DelayedAutoCompleteTextView.
        target.mSearchBarEditText = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBarEditText'", DelayedAutoCompleteTextView.class);
    }

    @Override
    public void unbind() {
        AddLocationFragment target = this.target;
        // Clearing target first makes a second unbind() throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchBarEditText = null;
    }
}
