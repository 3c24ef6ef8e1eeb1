/*
 * A slideshow item whose id is its class's simple name; equality and hash use only photoId.
 */
package app.diskcache

class SlideShowPhotoViewItem : Identifiable {
    /**
     * Every instance has the same id, so id checks in ItemListUtil match any two.
     */
    override fun getId(): Any = SlideShowPhotoViewItem::class.java.simpleName

    val photoId : Int = -1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SlideShowPhotoViewItem
        if (photoId != other.photoId) return false
        return true
    }

    override fun hashCode(): Int {
        return photoId
    }

    override fun toString(): String {
        return "SlideShowPhotoViewItem(photoId=$photoId)"
    }
}
