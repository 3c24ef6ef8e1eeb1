/*
 * Shows one discover entry as an elevated card with a title, a subtitle, an optional icon and a
 * cover photo. The constructor inflates the layout, binds the views and applies the REGULAR style,
 * and setDiscoverStyle can later change which parts show. bindItem fills in the text and starts
 * the cover load after cancelling any earlier load. unbind does the same cancel and grey
 * placeholder reset when the card is recycled. The one pending cover-URL fetch is held in
 * subscription, which both paths share.
 */
package com.ixnoto.viewer.discover;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.sdk.models.DiscoverItem;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.viewer.R;

import com.ixnoto.ui.UiUtils;

import app.base.core.images.PxImageLoader;
import app.base.core.images.ImageLoaderProvider;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DiscoverCardView extends FrameLayout {

    @BindView(R.id.cover_photo)
    public ImageView mCoverPhoto;

    @BindView(R.id.discover_title)
    public TextView mDiscoverTitle;

    @BindView(R.id.description)
    public TextView mDescription;

    @BindView(R.id.avatar_view)
    public ImageView mAvatarImageView;

    /**
     * Holds the in-flight cover-URL fetch so bindItem and unbind can dispose it; it is null before
     * any fetch and after unbind.
     */
    public Disposable subscription;

    public DiscoverStyle discoverStyle;

    /**
     * Last bound entry; the fetch callback writes the fetched cover URL back into it.
     */
    public DiscoverItem item;

    public DiscoverCardView(Context context) {
        super(context);
        init();
    }

    /**
     * Inflating and ButterKnife binding must come before setDiscoverStyle, because that call
     * dereferences the bound views.
     */
    public final void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.discover_card_view, this, true);

        UiUtils.setElevation(getContext(), this, 1.0f);

        ButterKnife.bind(this);

        setDiscoverStyle(DiscoverStyle.REGULAR);
    }

    public TextView getDescription() {
        return mDescription;
    }

    public DiscoverStyle getMDiscoverStyle() {
        return discoverStyle;
    }

    public void setDiscoverStyle(DiscoverStyle discoverStyle) {
        this.discoverStyle = discoverStyle;

        // COMPACT shows the title and avatar, CATEGORY the title alone, and REGULAR all three; a
        // null style throws NullPointerException at the switch.
        switch (discoverStyle) {
            case COMPACT:
                mDiscoverTitle.setTextAppearance(getContext(), R.style.TextAppearance_DiscoverCard_CompactTitle);
                mAvatarImageView.setVisibility(VISIBLE);
                mDescription.setVisibility(GONE);
                break;
            case CATEGORY:
                mDiscoverTitle.setTextAppearance(getContext(), R.style.TextAppearance_DiscoverCard_CategoryTitle);
                mAvatarImageView.setVisibility(GONE);
                mDescription.setVisibility(GONE);
                break;
            case REGULAR:
                mDiscoverTitle.setTextAppearance(getContext(), R.style.TextAppearance_DiscoverCard_RegularTitle);
                mAvatarImageView.setVisibility(VISIBLE);
                mDescription.setVisibility(VISIBLE);
                break;
        }
    }

    public void bindItem(DiscoverItem item) {
        this.item = item;

        mDiscoverTitle.setText(item.getTitle());
        mDescription.setText(item.getSubtitle());

        int iconResource = item.getIconResource();
        // A value of -1 skips the icon, so the avatar keeps whatever drawable it already had.
        if (iconResource != -1) {
            mAvatarImageView.setImageDrawable(getResources().getDrawable(iconResource));
        }

        // Dropping the previous fetch keeps a late result for an earlier item from landing on this
        // reused card.
        RestManager.dispose(subscription);
        // cancel any pending cover load before showing the grey placeholder
        ImageLoaderProvider loaderProvider = ImageLoaderProvider.getInstance();
        ((PxImageLoader) loaderProvider.loader).requestManager.clear(mCoverPhoto);
        mCoverPhoto.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.grey)));

        String url = item.getCoverUrlSmall();
        // With no cached small cover URL, the URL is fetched on the io scheduler and loaded on the
        // main thread. Storing it in the item means a later bindItem of the same entry takes the
        // display branch: the first bind fetches and stores the URL, and the second finds url set
        // and skips the fetch.
        if(url == null) {
            subscription = RestManager.getInstance().fetchCoverUrl(item, 25)
                    .subscribeOn(Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(imageUrl -> {
                                this.item.setCoverUrlSmall(imageUrl);
                                ImageLoaderProvider provider = ImageLoaderProvider.getInstance();
                                ((PxImageLoader) provider.loader).load(provider.context, imageUrl, mCoverPhoto);
                            },
                            throwable -> {
                                // errors are ignored, the placeholder stays
                            });
        } else {
            ImageLoaderProvider.getInstance().display(url, mCoverPhoto);
        }

    }

    public enum DiscoverStyle {
        COMPACT, CATEGORY, REGULAR
    }

    /** Lets go of item when the card is recycled: its cover load ends and the placeholder shows. */
    public void unbind(DiscoverItem item) {
        RestManager.dispose(subscription);
        subscription = null;
        ImageLoaderProvider.getInstance().loader.requestManager.clear(mCoverPhoto);
        mCoverPhoto.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.grey)));
    }
}
