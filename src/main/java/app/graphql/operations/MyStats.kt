package app.graphql.operations

/**
 * Holds the stats result; topPhotos may be null.
 */
class MyStats(
        val topPhotos: TopPhotos?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyStats) return false

        if (topPhotos != other.topPhotos) return false

        return true
    }

    override fun hashCode(): Int {
        // A null topPhotos hashes to 0.
        return topPhotos.hashCode()
    }

    override fun toString(): String {
        return "MyStats(topPhotos=$topPhotos)"
    }
}
