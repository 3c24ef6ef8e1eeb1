/*
 * Collects, in group and item order, the URL of each photo at size 26 for prefetching.
 */
package com.ixnoto.core.utils;

import com.ixnoto.network.models.discover.DiscoverItemV2;
import com.ixnoto.network.models.discover.DiscoverPhotoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The image URLs of the discover groups' photos (the size that the cards show), to fetch ahead. */
public class ImageUrlsCallable<T extends DiscoverItemV2> implements Callable<List<String>> {

    private final List<T> groups;

    public ImageUrlsCallable(List<T> groups) {
        this.groups = groups;
    }

    @Override
    public List<String> call() {
        List<String> urls = new ArrayList<>();
        for (DiscoverItemV2 group : groups) {
            // Groups without items, items without a photo and photos without a URL at that size
            // are skipped, so the list may be empty; repeated URLs are kept.
            if (group.getItems() == null) continue;
            for (DiscoverPhotoItem item : group.getItems()) {
                String url = item.getPhoto() == null ? null : item.getPhoto().getImageUrlForSize(26);
                if (url != null) urls.add(url);
            }
        }
        return urls;
    }
}
