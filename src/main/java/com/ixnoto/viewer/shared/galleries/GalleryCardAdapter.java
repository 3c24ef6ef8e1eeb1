/*
 * Adapts the shared gallery card adapter to this package's listener types. A GalleryClickListener
 * becomes the parent's card callback through a method reference. A profile click listener is kept
 * here and handed to every card as it is bound.
 */
package com.ixnoto.viewer.shared.galleries;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.ixnoto.sdk.models.Gallery;

import java.util.List;

/**
 * The gallery cards of the discover sections ({@link app.common.features.cards.gallery.GalleryCardAdapter}'s cards):
 * a tap on a card goes to the gallery click listener, the card's own profile listener is handed to each card.
 */
public class GalleryCardAdapter extends app.common.features.cards.gallery.GalleryCardAdapter {

    public interface GalleryClickListener {
        void onGalleryClick(View view, Gallery gallery, int position);
    }

    private GalleryCardView.ProfileClickListener cardClickListener;

    public GalleryCardAdapter(@LayoutRes int layoutRes, Context context) {
        super(layoutRes);
    }

    public void setGalleryClickListener(GalleryClickListener listener) {
        // A null listener clears the callback instead of wrapping null in a method reference,
        // which would throw.
        onGalleryCardCallback = listener == null ? null : listener::onGalleryClick;
    }

    public void setCardClickListener(GalleryCardView.ProfileClickListener listener) {
        cardClickListener = listener;
        // Rebinds all cards so that the cards already on screen get the new listener too.
        notifyDataSetChanged();
    }

    public void setGalleries(List<Gallery> galleries) {
        setItems(galleries);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        // The parent binds the card first. The cast assumes the card layout's root view is a
        // GalleryCardView.
        super.onBindViewHolder(holder, position);
        ((GalleryCardView) holder.itemView).setProfileClickListener(cardClickListener);
    }
}
