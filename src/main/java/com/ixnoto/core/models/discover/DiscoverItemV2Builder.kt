package com.ixnoto.core.models.discover

import com.ixnoto.core.models.Equipment

/**
 * Fluent builder for DiscoverItemV2: every setter returns this, and only title is required at
 * build time.
 */
class DiscoverItemV2Builder {
    private var title: String? = null
    private var subtitle: String? = null
    private var groupType: DiscoverItemV2.GroupType? = null
    private var type: DiscoverItemV2.Type? = null
    private var feature: DiscoverItemV2.Feature? = null
    private var category: DiscoverItemV2.Category? = null
    private var equipment: Equipment? = null
    private var iconResource: Int? = null
    private var maxRows: Int? = null
    private var items: List<DiscoverPhotoItem>? = null

    /**
     * Build a new [DiscoverItemV2] object, if all required fields are set.
     *
     * @return DiscoverItemV2
     */
    fun build(): DiscoverItemV2 {
        // Runs before the title!! below, so a missing title fails with the check message rather
        // than a bare NullPointerException.
        checkRequiredFields()
        return DiscoverItemV2(
            title!!,
            subtitle,
            groupType,
            type,
            feature,
            category,
            equipment,
            iconResource,
            maxRows,
            items
        )
    }

    /**
     * (Optional)
     *
     * The category for the item.
     *
     * @param category the [DiscoverItemV2.Category] to set
     *
     * @return DiscoverItemV2Builder
     */
    fun category(category: DiscoverItemV2.Category?): DiscoverItemV2Builder {
        this.category = category
        return this
    }

    /**
     * (Optional)
     *
     * The equipment for the item.
     *
     * @param equipment the [Equipment] to set
     *
     * @return DiscoverItemV2Builder
     */
    fun equipment(equipment: Equipment?): DiscoverItemV2Builder {
        this.equipment = equipment
        return this
    }

    /**
     * (Optional)
     *
     * The feature for the item.
     *
     * @param feature the [DiscoverItemV2.Feature] to set
     *
     * @return DiscoverItemV2Builder
     */
    fun feature(feature: DiscoverItemV2.Feature?): DiscoverItemV2Builder {
        this.feature = feature
        return this
    }

    /**
     * (Optional)
     *
     * The group type for the item.
     *
     * @param groupType the [DiscoverItemV2.GroupType] to set
     *
     * @return DiscoverItemV2Builder
     */
    fun groupType(groupType: DiscoverItemV2.GroupType?): DiscoverItemV2Builder {
        this.groupType = groupType
        return this
    }

    /**
     * (Optional)
     *
     * The resource id of the icon (drawable) to use for this item.
     *
     * @param iconResource the resource id of the icon (drawable) to use for this item
     *
     * @return DiscoverItemV2Builder
     */
    fun iconResource(iconResource: Int?): DiscoverItemV2Builder {
        this.iconResource = iconResource
        return this
    }

    /**
     * (Optional)
     *
     * The items of the grouped items.
     *
     * @param items list of [DiscoverPhotoItem] items
     *
     * @return DiscoverItemV2Builder
     */
    fun items(items: List<DiscoverPhotoItem>?): DiscoverItemV2Builder {
        this.items = items
        return this
    }

    /**
     * (Optional)
     *
     * The maximum number of rows for the item.
     *
     * @param maxRows the maximum number of rows to show
     *
     * @return DiscoverItemV2Builder
     */
    fun maxRows(maxRows: Int?): DiscoverItemV2Builder {
        this.maxRows = maxRows
        return this
    }

    /**
     * (Optional)
     *
     *
     * A subtitle for the grouped items
     *
     * @return DiscoverItemV2Builder
     */
    fun subtitle(subtitle: String?): DiscoverItemV2Builder {
        this.subtitle = subtitle
        return this
    }

    /**
     * (Required)
     *
     * The title for the grouped items
     *
     * @param value title to set
     *
     * @return DiscoverItemV2Builder
     */
    fun title(value: String): DiscoverItemV2Builder {
        // Unlike the other setters this takes a non-null String, so title cannot be cleared once
        // set.
        title = value
        return this
    }

    /**
     * (Optional)
     *
     *
     * The type of the item.
     *
     * @return DiscoverItemV2Builder
     */
    fun type(type: DiscoverItemV2.Type?): DiscoverItemV2Builder {
        this.type = type
        return this
    }

    /**
     * Check that all required fields are set.
     */
    private fun checkRequiredFields() {
        // Throws IllegalStateException from build() when title() was never called; the other
        // fields may stay null.
        check(title != null) { "title must not be null" }
    }

    /**
     * Copies every field of source so it can be changed and rebuilt; the items list reference is
     * shared, not copied.
     */
    @Suppress("LongMethod")
    constructor(source: DiscoverItemV2) {
        title = source.title
        subtitle = source.subtitle
        groupType = source.groupType
        type = source.type
        feature = source.feature
        category = source.category
        equipment = source.equipment
        iconResource = source.iconResource
        maxRows = source.maxRows
        items = source.items
    }

    /**
     * Empty builder: all fields null until set, and build() fails until title() is called.
     */
    constructor()
}
