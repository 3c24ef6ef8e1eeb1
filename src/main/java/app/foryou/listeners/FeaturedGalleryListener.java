/*
 * Marker type for featured-gallery cards that adds no callback beyond ActionListener's user click.
 */
package app.foryou.listeners;

import app.scroll.ActionListener;

public interface FeaturedGalleryListener extends ActionListener {
}
