/*
 * A header widget for a discover screen that inflates its layout into itself, binds the child
 * views, then fills them from a DiscoverItem. setItem relies on the fields bound during
 * construction. The cover comes from the item's large cover URL or, when that is null, from an
 * asynchronous lookup whose result is stored back on the item and loaded on the main thread.
 * coverSubscription holds that pending lookup so a later setItem can cancel it, and
 * setScrollOffset moves the cover against the header's own motion.
 */
package com.ixnoto.viewer.discover;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.DensityUtils;
import lib.common.util.image.ImageLoader;
import com.ixnoto.sdk.api.ApiClient;
import com.ixnoto.sdk.models.DiscoverItem;
import com.ixnoto.viewer.R;

public class DiscoverHeaderView extends FrameLayout {

    @Bind(R.id.imageview_cover)
    ImageView mCoverImageView;

    @Bind(R.id.imageview_avatar)
    ImageView mAvatarImageView;

    @Bind(R.id.textview_title)
    TextView mDiscoverTitle;

    @Bind(R.id.textview_subtitle)
    TextView mDiscoverSubtitle;

    @Bind(R.id.top_toolbar)
    Toolbar mTopToolbar;

    /**
     * Pending cover URL lookup started by the last setItem, or null when none is running.
     */
    private rx.Subscription coverSubscription;

    public DiscoverHeaderView(Context context) {
        super(context);
        initViews(null, 0);
    }

    public DiscoverHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs, 0);
    }

    public DiscoverHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs, defStyle);
    }


    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
     * which ButterKnife.bind needs in order to find them by id.
     */
    private void initViews(AttributeSet attrs, int defStyle) {
        Context context = getContext();
        final TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.DiscoverHeaderView, defStyle, 0);

        typedArray.recycle();

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.discover_header_view, this, true);
        ButterKnife.bind(this);
    }


    public void setItem(DiscoverItem discoverItem) {

        // Cancel an older lookup so its late result cannot replace the cover of the new item.
        if (coverSubscription != null) {
            coverSubscription.unsubscribe();
            coverSubscription = null;
        }

        String coverUrl = discoverItem.getCoverUrlLarge();
        // Errors from the lookup go to ignoreError, so the cover keeps whatever it showed before.
        if (coverUrl == null) {
            coverSubscription = ApiClient.getInstance().getCoverUrl(discoverItem, 23)
                                   .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                   .subscribe(url -> loadCover(discoverItem, url), DiscoverHeaderView::ignoreError);
        }
        else {
            ImageLoader.getInstance().load(coverUrl, mCoverImageView);
        }

        // A value of -1 marks an item without an icon.
        int avatarResId = discoverItem.getIconResource();
        if (avatarResId != -1) {
            mAvatarImageView.setImageDrawable(getResources().getDrawable(avatarResId));
        }
        else {
            // No icon resource. Hide the view
            mAvatarImageView.setVisibility(View.GONE);

            // Without the avatar, the title gets a 12 dp top margin, passed through
            // DensityUtils.dpToPx before it is set.
            final float titleTopMarginWithoutAvatar = 12.0f;
            RelativeLayout.LayoutParams titleLayoutParams =
                    (RelativeLayout.LayoutParams)mDiscoverTitle.getLayoutParams();
            titleLayoutParams.topMargin =
                    DensityUtils.dpToPx(titleTopMarginWithoutAvatar, getContext());
        }

        // An empty subtitle hides its view; getSubtitle must not return null, or equals would
        // throw.
        if (!discoverItem.getSubtitle().equals("")) {
            mDiscoverSubtitle.setText(discoverItem.getSubtitle());
        }
        else {
            mDiscoverSubtitle.setVisibility(View.GONE);
        }

        mDiscoverTitle.setText(discoverItem.getTitle());

    }


    /**
     * Storing the URL on the item means a later setItem with the same item loads the cover
     * directly instead of looking it up again.
     */
    private void loadCover(DiscoverItem discoverItem, String coverUrl) {
        discoverItem.setCoverUrlLarge(coverUrl);

        ImageLoader.getInstance().load(coverUrl, mCoverImageView, R.color.pxGrey);
    }


    static void ignoreError(Throwable e) {
        // Swallow the error so a failed cover lookup does not crash the view
    }


    /**
     * The cover moves by -0.3 times dy inside the header, so on screen it shifts by 0.7 times dy;
     * for example, dy = -100 places it at +30 within the header and at -70 overall.
     */
    public void setScrollOffset(float dy) {
        setTranslationY(dy);
        mCoverImageView.setTranslationY(-dy * 0.3f);
    }
}
