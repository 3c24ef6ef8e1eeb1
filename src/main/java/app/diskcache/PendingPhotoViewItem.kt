/*
 * Pending photo view; every instance shares one id, its class's simple name.
 */
package app.diskcache

data class PendingPhotoViewItem(val photoId: Int, val listId: String?) : Identifiable {

    override fun getId(): Any = PendingPhotoViewItem::class.java.simpleName
}
