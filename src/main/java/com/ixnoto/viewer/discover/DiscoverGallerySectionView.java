/*
 * A section with an icon, title, description, more button and a horizontal list of gallery cards.
 * setupSection binds the views and configures the list, so it must run before setGalleriesAdapter
 * or setMoreOnClickListener, which use the bound fields. The owning fragment supplies the adapter
 * and the more listener.
 */
package com.ixnoto.viewer.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import decorations.SpacingItemDecoration;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.shared.galleries.GalleryCardAdapter;

/**
 * View used to represent a suggested galleries section
 *
 * Contains a horizontal list of gallery cards
 */

public class DiscoverGallerySectionView extends LinearLayout {

    @BindView(R.id.section_description) TextView mDescriptionView;
    @BindView(R.id.section_title) TextView mTitleView;
    @BindView(R.id.section_icon_view) ImageView mIconView;
    @BindView(R.id.button_more) Button mMoreButton;
    @BindView(R.id.recycler_view) RecyclerView mGalleriesRecyclerView;

    public DiscoverGallerySectionView(Context context) {
        super(context);
    }

    public DiscoverGallerySectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverGallerySectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call binds the views again and adds another spacing decoration, so calling it twice
     * doubles the spacing.
     */
    public void setupSection(int iconId, int titleId, int descriptionId) {
        ButterKnife.bind(this);

        mIconView.setImageDrawable(getContext().getResources().getDrawable(iconId));
        mTitleView.setText(titleId);
        mDescriptionView.setText(descriptionId);

        // The list scrolls horizontally in normal order, with the first card at the start.
        mGalleriesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        int spacingPx = getResources().getDimensionPixelSize(R.dimen.discover_galleries_card_spacing);
        mGalleriesRecyclerView.addItemDecoration(new SpacingItemDecoration(spacingPx));
    }

    public void setGalleriesAdapter(GalleryCardAdapter adapter) {
        mGalleriesRecyclerView.setAdapter(adapter);
    }

    /**
     * The icon and the more button share one listener, so tapping either has the same effect.
     */
    public void setMoreOnClickListener(OnClickListener listener) {
        mIconView.setOnClickListener(listener);
        mMoreButton.setOnClickListener(listener);
    }
}
