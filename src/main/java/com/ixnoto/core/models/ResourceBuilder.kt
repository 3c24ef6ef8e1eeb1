/*
 * Builds Resource instances stepwise, either from scratch or by copying every field of an existing
 * Resource to change a few. Each setter overwrites one private field and returns the builder
 * itself so calls can be chained, with the last call for a field winning. build() checks the
 * required fields, then passes all sixteen values to the Resource constructor in its declared
 * order.
 */
package com.ixnoto.core.models

import com.ixnoto.core.graphql.type.ResourceState
import java.util.Date

class ResourceBuilder {
    private var id: Int? = null
    private var typeName: String? = null
    private var title: String? = null
    private var description: String? = null
    private var startTime: Date? = null
    private var timeZone: String? = null
    private var link: String? = null
    private var customResourceSlug: String? = null
    private var customResourceType: String? = null
    /**
     * Starts null, unlike Resource's own default of UNKNOWN__, so a built Resource has a null
     * state unless state() is called.
     */
    private var state: ResourceState? = null
    /**
     * Defaults to 0.0, so a fresh builder already satisfies the price check in build().
     */
    private var price: Double? = 0.0
    private var currency: String? = null
    private var location: Location? = null
    private var creator: User? = null
    private var images: Map<Int, ImageData>? = null
    /**
     * Starts null, whereas Resource defaults disabled to false; build() passes this null through.
     */
    private var disabled: Boolean? = null

    constructor() {}
    /**
     * Copies references only, so location, creator and images end up shared between the source and
     * any Resource built from this builder.
     */
    constructor(source: Resource) {
        id = source.id
        typeName = source.typeName
        title = source.title
        description = source.description
        startTime = source.startTime
        timeZone = source.timeZone
        link = source.link
        customResourceSlug = source.customResourceSlug
        customResourceType = source.customResourceType
        state = source.state
        price = source.price
        currency = source.currency
        location = source.location
        creator = source.creator
        images = source.images
        disabled = source.disabled
    }

    /**
     * checkNotNull throws IllegalStateException with the given message, so build() fails when id()
     * was never called on a fresh builder.
     */
    private fun checkRequiredFields() {
        checkNotNull(id, {"id must not be null"})
        checkNotNull(price, {"price must not be null"})
    }

    fun build(): Resource {
        checkRequiredFields()
       // The !! assertions cannot fire here because checkRequiredFields has already rejected a
       // null id and price.
       return Resource(
            id!!,
            typeName,
            title,
            description,
            startTime,
            timeZone,
            link,
            customResourceSlug,
            customResourceType,
            state,
            price!!,
            currency,
            location,
            creator,
            images,
            disabled
        )
    }

    fun creator(creator: User?): ResourceBuilder {
        this.creator = creator
        return this
    }

    fun currency(currency: String?): ResourceBuilder {
        this.currency = currency
        return this
    }

    fun customResourceSlug(customResourceSlug: String?): ResourceBuilder {
        this.customResourceSlug = customResourceSlug
        return this
    }

    fun customResourceType(customResourceType: String?): ResourceBuilder {
        this.customResourceType = customResourceType
        return this
    }

    fun description(description: String?): ResourceBuilder {
        this.description = description
        return this
    }

    fun disabled(disabled: Boolean?): ResourceBuilder {
        this.disabled = disabled
        return this
    }

    fun id(id: Int): ResourceBuilder {
        this.id = id
        return this
    }

    fun images(images: Map<Int, ImageData>?): ResourceBuilder {
        this.images = images
        return this
    }

    fun link(link: String?): ResourceBuilder {
        this.link = link
        return this
    }

    fun location(location: Location?): ResourceBuilder {
        this.location = location
        return this
    }

    /**
     * Takes a non-null Double, so price can be replaced but never cleared.
     */
    fun price(price: Double): ResourceBuilder {
        this.price = price
        return this
    }

    fun startTime(startTime: Date?): ResourceBuilder {
        this.startTime = startTime
        return this
    }

    fun state(state: ResourceState?): ResourceBuilder {
        this.state = state
        return this
    }

    fun timeZone(timeZone: String?): ResourceBuilder {
        this.timeZone = timeZone
        return this
    }

    fun title(title: String?): ResourceBuilder {
        this.title = title
        return this
    }

    fun typeName(typeName: String?): ResourceBuilder {
        this.typeName = typeName
        return this
    }
}
