/*
 * Collects Resource fields through chained setters and then produces a Resource in build(). Each
 * setter stores its argument and returns the same builder. A builder starts either empty or as a
 * copy of an existing Resource, so a caller can change a few values and rebuild. The copy
 * constructor assigns references, so objects such as the images map are shared with the source
 * Resource. build() first checks the required fields and then passes every stored value to the
 * Resource constructor.
 */
package com.ixnoto.sdk.models

import com.ixnoto.type.ResourceState
import java.util.Date

class ResourceBuilder() {

    /**
     * Has no default, so build() refuses to run until id() or the copy constructor has set it.
     */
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
     * Starts null, not ResourceState.$UNKNOWN as in Resource's default. Because build() passes it
     * explicitly, a builder that never calls state() yields a Resource whose state is null.
     */
    private var state: ResourceState? = null
    /**
     * Starts at 0.0, the same as Resource's default, so build() succeeds without price() ever
     * being called.
     */
    private var price: Double? = 0.0
    private var currency: String? = null
    private var location: Location? = null
    private var creator: User? = null
    private var images: Map<Int, ImageData>? = null
    /**
     * Starts null rather than false, so a fresh builder produces a Resource with disabled == null
     * unless disabled() is called.
     */
    private var disabled: Boolean? = null

    /**
     * Copies every field from source, so ResourceBuilder(existing).title("New").build() returns a
     * Resource equal to existing except for its title.
     */
    constructor(source: Resource) : this() {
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

    fun id(id: Int): ResourceBuilder {
        this.id = id
        return this
    }

    fun typeName(typeName: String?): ResourceBuilder {
        this.typeName = typeName
        return this
    }

    fun title(title: String?): ResourceBuilder {
        this.title = title
        return this
    }

    fun description(description: String?): ResourceBuilder {
        this.description = description
        return this
    }

    fun startTime(startTime: Date?): ResourceBuilder {
        this.startTime = startTime
        return this
    }

    fun timeZone(timeZone: String?): ResourceBuilder {
        this.timeZone = timeZone
        return this
    }

    fun link(link: String?): ResourceBuilder {
        this.link = link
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

    fun state(state: ResourceState?): ResourceBuilder {
        this.state = state
        return this
    }

    fun price(price: Double): ResourceBuilder {
        this.price = price
        return this
    }

    fun currency(currency: String?): ResourceBuilder {
        this.currency = currency
        return this
    }

    fun location(location: Location?): ResourceBuilder {
        this.location = location
        return this
    }

    fun creator(creator: User?): ResourceBuilder {
        this.creator = creator
        return this
    }

    fun images(images: Map<Int, ImageData>?): ResourceBuilder {
        this.images = images
        return this
    }

    fun disabled(disabled: Boolean?): ResourceBuilder {
        this.disabled = disabled
        return this
    }

    /**
     * Runs before any Resource is constructed, so a missing id surfaces as an
     * IllegalStateException with a readable message.
     */
    private fun checkRequiredFields() {
        if (id == null) {
            throw IllegalStateException("id must not be null")
        }
        if (price == null) {
            throw IllegalStateException("price must not be null")
        }
    }

    /**
     * Arguments are passed by name for every field, so the builder's nulls replace the constructor
     * defaults instead of falling back to them.
     */
    fun build(): Resource {
        checkRequiredFields()
        return Resource(
            id = id!!,
            typeName = typeName,
            title = title,
            description = description,
            startTime = startTime,
            timeZone = timeZone,
            link = link,
            customResourceSlug = customResourceSlug,
            customResourceType = customResourceType,
            state = state,
            price = price!!,
            currency = currency,
            location = location,
            creator = creator,
            images = images,
            disabled = disabled
        )
    }
}
