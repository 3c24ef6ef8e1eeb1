/*
 * Wraps a possibly absent mood-galleries result as Apollo query data, with equality and hashing
 * over that one value.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

class MoodGalleriesData2(moodGalleries: MoodGalleries2?) : Data {
    val moodGalleries: MoodGalleries2?
    init {
        this.moodGalleries = moodGalleries
    }
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is MoodGalleriesData2) return false
        val tmp0 = moodGalleries != other.moodGalleries
        if(tmp0) return false
        return true
    }
    /**
     * A null result hashes to 0, so two empty instances are equal and hash alike.
     */
    override fun hashCode() = if(moodGalleries != null) moodGalleries.hashCode() else 0
    override fun toString() = "Data(moodGalleries=$moodGalleries)"
}
