/*
 * Supplies drawables to Html when it renders text containing img tags. The conversion itself is
 * done by ReleaseTemplateView.toScaledDrawable.
 */
package com.ixnoto.viewer.pod.releases;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Gives the release's model information its signature image: every img tag of the text gets the
 * signature bitmap, scaled by the template view.
 */
class SignatureImageGetter implements Html.ImageGetter {

    private final ReleaseTemplateView view;

    private final Bitmap signatureBitmap;

    SignatureImageGetter(ReleaseTemplateView view, Bitmap signatureBitmap) {
        this.view = view;
        this.signatureBitmap = signatureBitmap;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Html calls this once per img tag with that tag's src. The same bitmap is used each time,
        // and source is passed along unchanged.
        return view.toScaledDrawable(signatureBitmap, source);
    }
}
