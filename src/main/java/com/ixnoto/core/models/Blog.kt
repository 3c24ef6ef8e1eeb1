/*
 * Immutable, parcelable blog post model. It exposes its id through Identifiable. withLiked and
 * toBuilder derive changed copies, the latter through BlogBuilder. url joins a host chosen by the
 * API environment, the post's link path and a fixed query string.
 */
package com.ixnoto.core.models

import android.os.Parcelable
import app.util.CommonHelpers
import app.core.BaseApplication
import app.diskcache.Identifiable
import kotlinx.parcelize.Parcelize
import app.session.ApiEnvironment

@Parcelize
data class Blog(
    internal val id: Int = -1,
    val title: String? = null,
    val coverPhotoUrl: String? = null,
    val readingTime: Int = 0,
    val blogContent: String? = null,
    val createdAt: String? = null,
    val liked: Boolean = false,
    /** path of the post, appended to the web host in [url] */
    val link: String? = null,
) : Identifiable, Parcelable {
    /**
     * Returns the internal id, so a Blog built with defaults reports -1.
     */
    override fun getId(): Int = id

    fun withLiked(value: Boolean): Blog {
        // The receiver keeps its old liked value, so callers must use the returned copy.
        return this.copy(liked = value)
    }

    fun toBuilder(): BlogBuilder = BlogBuilder(this)

    // Without an application instance the production host is used; otherwise the stored API environment decides.
    val url
        get() = when (
            if (BaseApplication.contextOrNull() == null) {
                ApiEnvironment.PRODUCTION
            } else {
                // A stored name that matches no ApiEnvironment constant makes valueOf throw
                // IllegalArgumentException.
                ApiEnvironment.valueOf(CommonHelpers.getStoredString(0, "use_api_store", "use_api_key", "PRODUCTION") ?: "PRODUCTION")
            }
        ) {
            ApiEnvironment.PRODUCTION -> "https://500px.com"
            ApiEnvironment.STAGE -> "https://j79-stage.500px.net"
            ApiEnvironment.DEV -> "https://j79-dev.500px.net"
        }.plus(link).plus("?hide_navigation=true&in_app_messages=false")

    companion object {
        @JvmStatic
        fun builder(): BlogBuilder = BlogBuilder()
    }
}
