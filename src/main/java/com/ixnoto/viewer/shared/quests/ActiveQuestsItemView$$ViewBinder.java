/*
 * Links the item view's text field to the view with id textview on bind and clears it on unbind,
 * so the target stops holding that view after teardown.
 */
package com.ixnoto.viewer.shared.quests;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class ActiveQuestsItemView$$ViewBinder<T extends ActiveQuestsItemView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textview, "field 'mTextView'");
        target.mTextView = finder.castView(view, R.id.textview, "field 'mTextView'");
    }

    @Override public void unbind(T target) {
        target.mTextView = null;
    }
}
