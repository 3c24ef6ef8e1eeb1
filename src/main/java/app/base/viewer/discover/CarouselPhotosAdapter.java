/*
 * Binds each DiscoverPhotoItem to a DiscoverCarouselCardView that BindingAdapter creates from the
 * given class. Each card is first given the host row's feature and then its item.
 */
package app.base.viewer.discover;

import android.content.Context;

import com.ixnoto.network.models.discover.DiscoverPhotoItem;
import com.ixnoto.viewer.discover.DiscoverCarouselCardView;
import com.ixnoto.viewer.discover.DiscoverCarouselView;

import app.base.common.util.BindingAdapter;

/** A carousel row's cards: one card a photo item of the row's group, told the row's feature. */
public class CarouselPhotosAdapter extends BindingAdapter<DiscoverPhotoItem, DiscoverCarouselCardView> {

    private final DiscoverCarouselView host;

    public CarouselPhotosAdapter(DiscoverCarouselView host, Class<DiscoverCarouselCardView> viewClass, Context context) {
        super(viewClass, context);
        this.host = host;
    }

    @Override
    protected void bindView(DiscoverCarouselCardView view, DiscoverPhotoItem item) {
        // host.feature is read at every bind, so cards bound after the row's feature changes get
        // the new value.
        view.setFeature(host.feature);
        view.bind(item);
    }
}
