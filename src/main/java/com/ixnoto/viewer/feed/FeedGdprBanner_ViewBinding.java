/*
 * Finds the consent text and accept button of a FeedGdprBanner by id in the source view and
 * assigns them to its fields. unbind nulls both and throws if called a second time.
 */
package com.ixnoto.viewer.feed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class FeedGdprBanner_ViewBinding implements Unbinder {
    private FeedGdprBanner target;

    public FeedGdprBanner_ViewBinding(FeedGdprBanner target, View source) {
        this.target = target;

        target.mGdprText = Utils.findRequiredViewAsType(source, R.id.gdpr_text, "field 'mGdprText'", TextView.class);
        // This is looked up as Button, so the layout's gdpr_agree_button must be a Button or a
        // subclass of it, or this throws.
        target.mGdprAcceptButton = Utils.findRequiredViewAsType(source, R.id.gdpr_agree_button, "field 'mGdprAcceptButton'", Button.class);
    }

    @Override
    public void unbind() {
        FeedGdprBanner target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGdprText = null;
        target.mGdprAcceptButton = null;
    }
}
