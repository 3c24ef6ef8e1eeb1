package com.ixnoto.core.models.discover

import com.ixnoto.core.models.Photo

/**
 * Fluent builder for DiscoverPhotoItem; every field is optional, so build() never fails.
 */
class DiscoverPhotoItemBuilder {
    private var title: String? = null
    private var titleForReference: String? = null
    private var subtitle: String? = null
    private var subtitleForReference: String? = null
    private var photo: Photo? = null

    /**
     * Build a new [DiscoverPhotoItem] object, if all required fields are set.
     *
     * @return DiscoverPhotoItem
     */
    fun build(): DiscoverPhotoItem {
        // Has nothing to check, so build() always succeeds even when every field is null.
        checkRequiredFields()
        // Passes the builder's nulls straight through, so the constructor's "" defaults never
        // apply to these fields here.
        return DiscoverPhotoItem(title, titleForReference, subtitle, subtitleForReference, photo)
    }

    /**
     * (Optional)
     *
     * A photo object for the fetched item from a discover feature.
     *
     * @param photo Photo to set
     *
     * @return DiscoverPhotoItemBuilder
     */
    fun photo(photo: Photo?): DiscoverPhotoItemBuilder {
        this.photo = photo
        return this
    }

    /**
     * (Optional)
     *
     * The main subtitle for the fetched item from a discover feature.
     *
     * @param subtitle main subtitle to set
     *
     * @return DiscoverPhotoItemBuilder
     */
    fun subtitle(subtitle: String?): DiscoverPhotoItemBuilder {
        this.subtitle = subtitle
        return this
    }

    /**
     * (Optional)
     *
     * A reference subtitle for the discover feature's title.
     *
     * @param subtitleForReference subtitle for reference
     *
     * @return DiscoverPhotoItemBuilder
     */
    fun subtitleForReference(subtitleForReference: String?): DiscoverPhotoItemBuilder {
        this.subtitleForReference = subtitleForReference
        return this
    }

    /**
     * (Optional)
     *
     * The main title for the fetched item from a discover feature.
     *
     * @param title main title to set
     *
     * @return DiscoverPhotoItemBuilder
     */
    fun title(title: String?): DiscoverPhotoItemBuilder {
        this.title = title
        return this
    }

    /**
     * (Optional)
     *
     * A reference title for the discover feature's title.
     *
     * @param titleForReference title for reference
     *
     * @return DiscoverPhotoItemBuilder
     */
    fun titleForReference(titleForReference: String?): DiscoverPhotoItemBuilder {
        this.titleForReference = titleForReference
        return this
    }

    /**
     * Check that all required fields are set.
     */
    private fun checkRequiredFields() {
    }

    /**
     * Copies source's fields for editing; the Photo reference is shared with source.
     */
    constructor(source: DiscoverPhotoItem) {
        title = source.title
        titleForReference = source.titleForReference
        subtitle = source.subtitle
        subtitleForReference = source.subtitleForReference
        photo = source.photo
    }

    /**
     * Empty builder: every field starts null, which is also what build() gives for any field left
     * unset.
     */
    constructor()
}
