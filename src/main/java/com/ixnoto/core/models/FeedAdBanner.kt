/*
 * Parcelable feed banner whose fields are mutable and nullable, apart from two flags that default
 * to false.
 */
package com.ixnoto.core.models

import android.os.Parcelable
import app.diskcache.Identifiable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeedAdBanner(
    private var id: String? = null,
    var coverPhoto: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var description: String? = null,
    var ctaButton: String? = null,
    var url: String? = null,
    var dismissible: Boolean = false,
    var dismissOnCta: Boolean = false,
) : Identifiable, Parcelable {
    /**
     * Exposes the private id through Identifiable, returning null when none was set.
     */
    override fun getId(): String? = id
}
