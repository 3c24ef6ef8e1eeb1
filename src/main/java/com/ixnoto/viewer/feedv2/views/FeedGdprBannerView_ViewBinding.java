/*
 * Butter Knife binder that finds both banner views by id in the source view when constructed and
 * writes them into the target's fields. unbind nulls those fields again.
 */
package com.ixnoto.viewer.feedv2.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class FeedGdprBannerView_ViewBinding implements Unbinder {
    private FeedGdprBannerView target;

    public FeedGdprBannerView_ViewBinding(FeedGdprBannerView target, View source) {
        this.target = target;

        target.mGdprText = Utils.findRequiredViewAsType(source, R.id.gdpr_text, "field 'mGdprText'", TextView.class);
        target.mGdprAcceptButton = Utils.findRequiredViewAsType(source, R.id.gdpr_agree_button, "field 'mGdprAcceptButton'", Button.class);
    }

    @Override
    public void unbind() {
        FeedGdprBannerView target = this.target;
        // The first unbind nulls target, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGdprText = null;
        target.mGdprAcceptButton = null;
    }
}
