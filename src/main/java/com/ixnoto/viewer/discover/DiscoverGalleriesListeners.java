/*
 * These small adapter classes turn view, scroll and RxJava callbacks into calls on
 * DiscoverGalleriesFragment or DiscoverGalleriesFeaturedPage. Each one holds the object it was
 * built with and passes every argument on unchanged, keeping no state of its own, so the target
 * method alone decides what an event does. The featured, popular and fresh sections each get their
 * own gallery click, load and error class. Their callback signatures are identical, so the
 * separate classes are what let the fragment tell the three streams apart. The cover and avatar
 * listeners also capture a gallery or user when they are built, so one instance is made for each
 * bound item.
 */
package com.ixnoto.viewer.discover;

import android.view.View;
import android.view.ViewTreeObserver;

import com.ixnoto.core.models.User;
import com.ixnoto.sdk.models.GalleriesResult;
import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.viewer.shared.galleries.GalleryCardAdapter;
import com.ixnoto.viewer.shared.galleries.GalleryCardView;

import io.reactivex.functions.Consumer;

/*
 * The listeners and actions of the discover galleries page and its featured pages: each hands its event on to the
 * page's method of the same job.
 */

class FeaturedGalleryClickListener implements GalleryCardAdapter.GalleryClickListener {
    private final DiscoverGalleriesFragment fragment;
    FeaturedGalleryClickListener(DiscoverGalleriesFragment fragment) { this.fragment = fragment; }
    /**
     * Passes on the view, the gallery and the position exactly as GalleryCardAdapter reports them
     * for the tapped card.
     */
    @Override public void onGalleryClick(View view, Gallery gallery, int position) { fragment.onFeaturedGalleryClick(view, gallery, position); }
}

class PopularGalleryClickListener implements GalleryCardAdapter.GalleryClickListener {
    private final DiscoverGalleriesFragment fragment;
    PopularGalleryClickListener(DiscoverGalleriesFragment fragment) { this.fragment = fragment; }
    @Override public void onGalleryClick(View view, Gallery gallery, int position) { fragment.onPopularGalleryClick(view, gallery, position); }
}

class FreshGalleryClickListener implements GalleryCardAdapter.GalleryClickListener {
    private final DiscoverGalleriesFragment fragment;
    FreshGalleryClickListener(DiscoverGalleriesFragment fragment) { this.fragment = fragment; }
    @Override public void onGalleryClick(View view, Gallery gallery, int position) { fragment.onFreshGalleryClick(view, gallery, position); }
}

class FeaturedProfileClickListener implements DiscoverGalleriesFeaturedPage.ProfileClickListener {
    private final DiscoverGalleriesFragment fragment;
    FeaturedProfileClickListener(DiscoverGalleriesFragment fragment) { this.fragment = fragment; }
    /**
     * Profile taps on the featured page go to the same onProfileClick as taps on the fresh
     * section's card owners.
     */
    @Override public void onProfileClick(int userId) { fragment.onProfileClick(userId); }
}

/** A card's owner tapped in the popular section. */
class PopularCardClickListener implements GalleryCardView.ProfileClickListener {
    private final DiscoverGalleriesFragment fragment;
    PopularCardClickListener(DiscoverGalleriesFragment fragment) { this.fragment = fragment; }
    /**
     * Unlike FreshCardClickListener, this routes to onPopularProfileClick, so owner taps in the
     * popular section take a separate path in the fragment.
     */
    @Override public void onProfileClick(int userId) { fragment.onPopularProfileClick(userId); }
}

/** A card's owner tapped in the new galleries' section. */
class FreshCardClickListener implements GalleryCardView.ProfileClickListener {
    private final DiscoverGalleriesFragment fragment;
    FreshCardClickListener(DiscoverGalleriesFragment fragment) { this.fragment = fragment; }
    @Override public void onProfileClick(int userId) { fragment.onProfileClick(userId); }
}

class PopularMoreClickListener implements View.OnClickListener {
    private final DiscoverGalleriesFragment fragment;
    PopularMoreClickListener(DiscoverGalleriesFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) { fragment.onPopularMoreClick(v); }
}

class FreshMoreClickListener implements View.OnClickListener {
    private final DiscoverGalleriesFragment fragment;
    FreshMoreClickListener(DiscoverGalleriesFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) { fragment.onFreshMoreClick(v); }
}

class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    private final DiscoverGalleriesFragment fragment;
    ScrollChangeListener(DiscoverGalleriesFragment fragment) { this.fragment = fragment; }
    /**
     * Gets no arguments on each scroll change of the tree it is registered with, so onScrolled has
     * to read the scroll position itself.
     */
    @Override public void onScrollChanged() { fragment.onScrolled(); }
}

/**
 * Consumes page numbers: each Integer emitted asks the fragment to refresh that page.
 */
class RefreshAction implements Consumer<Integer> {
    private final DiscoverGalleriesFragment fragment;
    RefreshAction(DiscoverGalleriesFragment fragment) { this.fragment = fragment; }
    /**
     * accept declares Exception, so anything onRefreshRequested throws propagates out to the
     * RxJava caller instead of being caught here.
     */
    @Override public void accept(Integer page) throws Exception { fragment.onRefreshRequested(page); }
}

/**
 * The three load actions differ only in which fragment method receives the GalleriesResult.
 */
class FeaturedLoadAction implements Consumer<GalleriesResult> {
    private final DiscoverGalleriesFragment fragment;
    FeaturedLoadAction(DiscoverGalleriesFragment fragment) { this.fragment = fragment; }
    @Override public void accept(GalleriesResult result) throws Exception { fragment.onFeaturedLoaded(result); }
}

class PopularLoadAction implements Consumer<GalleriesResult> {
    private final DiscoverGalleriesFragment fragment;
    PopularLoadAction(DiscoverGalleriesFragment fragment) { this.fragment = fragment; }
    @Override public void accept(GalleriesResult result) throws Exception { fragment.onPopularLoaded(result); }
}

class FreshLoadAction implements Consumer<GalleriesResult> {
    private final DiscoverGalleriesFragment fragment;
    FreshLoadAction(DiscoverGalleriesFragment fragment) { this.fragment = fragment; }
    @Override public void accept(GalleriesResult result) throws Exception { fragment.onFreshLoaded(result); }
}

/**
 * Passes the Throwable on unchanged; onFeaturedError decides how a featured failure is shown, and
 * the popular and fresh actions below do the same for their sections.
 */
class FeaturedErrorAction implements Consumer<Throwable> {
    private final DiscoverGalleriesFragment fragment;
    FeaturedErrorAction(DiscoverGalleriesFragment fragment) { this.fragment = fragment; }
    @Override public void accept(Throwable error) throws Exception { fragment.onFeaturedError(error); }
}

class PopularErrorAction implements Consumer<Throwable> {
    private final DiscoverGalleriesFragment fragment;
    PopularErrorAction(DiscoverGalleriesFragment fragment) { this.fragment = fragment; }
    @Override public void accept(Throwable error) throws Exception { fragment.onPopularError(error); }
}

class FreshErrorAction implements Consumer<Throwable> {
    private final DiscoverGalleriesFragment fragment;
    FreshErrorAction(DiscoverGalleriesFragment fragment) { this.fragment = fragment; }
    @Override public void accept(Throwable error) throws Exception { fragment.onFreshError(error); }
}

/**
 * The gallery is fixed when the listener is built and goes to onCoverClick with the tapped view,
 * so rebinding a view to another gallery needs a new listener.
 */
class CoverClickListener implements View.OnClickListener {
    private final DiscoverGalleriesFeaturedPage page;
    private final Gallery gallery;
    CoverClickListener(DiscoverGalleriesFeaturedPage page, Gallery gallery) { this.page = page; this.gallery = gallery; }
    /**
     * The argument order here is gallery, then view, unlike the fragment callbacks above, which
     * put the view first.
     */
    @Override public void onClick(View v) { page.onCoverClick(gallery, v); }
}

/**
 * The user is fixed when the listener is built, so a view bound to a different user needs a new
 * instance.
 */
class AvatarClickListener implements View.OnClickListener {
    private final DiscoverGalleriesFeaturedPage page;
    private final User user;
    AvatarClickListener(DiscoverGalleriesFeaturedPage page, User user) { this.page = page; this.user = user; }
    @Override public void onClick(View v) { page.onAvatarClick(user, v); }
}
