/*
 * kind records which constructor ran: -1 for the DAO, -2 for the popup, or the caller's value for
 * views, which bind sets to 0. All shapes share the four open slots, and the getters cast them, so
 * a member used on the wrong shape throws. The DAO methods also throw, through !!, whenever
 * database is unset.
 */
package app.xmp

import android.content.Context
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.viewbinding.ViewBindings
import app.diskcache.DiskCacheItem
import app.dispatch4.MenuClickListener
import com.ixnoto.core.jackie.DiskDatabase
import com.ixnoto.viewer.R

/**
 * One class with three shapes, chosen by the constructor: the DiskCache table's DAO of
 * [DiskDatabase], a popup menu anchored to a view (first is its menu, second the popup, third the
 * item click listener, fourth the dismiss listener), and a holder of a layout's views (first is
 * the root, then second to fourth in the order the caller gives them).
 */
class XmpSchemaRegistry {
    @JvmField val kind: Int
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null
    @JvmField var fourth: Any? = null
    private var database: DiskDatabase? = null

    constructor(database: DiskDatabase) {
        kind = -1
        this.database = database
    }

    constructor(context: Context, anchor: View) {
        kind = -2
        val popup = PopupMenu(context, anchor)
        // Both listeners read third and fourth only when an event arrives, so setting them later
        // through setOnMenuItemClickCallback or the listener properties takes effect. A value of
        // another type is ignored, and the click then reports as unhandled.
        popup.setOnMenuItemClickListener { item: MenuItem -> (third as? MenuClickListener)?.onMenuItemClick(item) ?: false }
        popup.setOnDismissListener { (fourth as? PopupMenu.OnDismissListener)?.onDismiss(it) }
        first = popup.menu
        second = popup
    }

    constructor(kind: Int, root: View, second: View, third: View, fourth: View) {
        this.kind = kind
        this.first = root
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    // DAO

    /** The stored row for [key], or null. */
    operator fun get(key: String): DiskCacheItem? {
        // The key is bound as a query argument, and use closes the cursor on the early return as
        // well; only the first matching row is read.
        database!!.query("SELECT * FROM DiskCache WHERE key = ?", arrayOf<Any?>(key)).use { cursor ->
            if (!cursor.moveToFirst()) return null
            // Columns are found by name, and getColumnIndexOrThrow throws IllegalArgumentException
            // when one is absent.
            return DiskCacheItem(
                cursor.getString(cursor.getColumnIndexOrThrow("key")),
                cursor.getString(cursor.getColumnIndexOrThrow("value")),
                cursor.getString(cursor.getColumnIndexOrThrow("type")),
                cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")),
            )
        }
    }

    fun insert(item: DiskCacheItem) {
        DiskCacheDao(database!!, 0).insertEntities(arrayListOf(item))
    }

    fun deleteByKey(key: String) {
        val dao = DiskCacheDao(database!!, 1)
        val statement = dao.acquire()
        // The finally block hands the statement back even when binding or the update throws; bind
        // indices start at 1, so 1 is the first placeholder.
        try {
            statement.bindString(1, key)
            statement.executeUpdateDelete()
        } finally {
            dao.release(statement)
        }
    }

    // Popup menu

    val menu: MenuBuilder get() = first as MenuBuilder

    /**
     * openListener reads and writes third, the same slot that holds the click listener.
     */
    var openListener: Any?
        get() = third
        set(value) { third = value }

    var dismissListener: Any?
        get() = fourth
        set(value) { fourth = value }

    fun setOnMenuItemClickCallback(listener: MenuClickListener?) {
        third = listener
    }

    fun hideMenu() {
        (second as PopupMenu).dismiss()
    }

    fun showMenuPopup() {
        (second as PopupMenu).show()
    }

    // Views: the gear stats card gives likes, name and photos in this order.

    val gearLikesTextView: Any? get() = second
    /**
     * gearNameTextView and photoProgress both return third; in bind's shape, third is the progress
     * view.
     */
    val gearNameTextView: Any? get() = third
    val gearViewsTextView: Any? get() = fourth
    val photoProgress: Any? get() = third

    companion object {
        /** The upload progress bar: its root, its button and its progress view. */
        @JvmStatic
        fun bind(view: View): XmpSchemaRegistry {
            val button = ViewBindings.findChildViewById<View>(view, R.id.refresh_button)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.refresh_button))
            val progress = ViewBindings.findChildViewById<View>(view, R.id.refresh_progress)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.refresh_progress))
            // bind gives kind 0, with the button in second, the progress view in third and the
            // root again in fourth.
            return XmpSchemaRegistry(0, view, button, progress, view)
        }
    }
}
