package app.recycler

import androidx.recyclerview.widget.DiffUtil
import app.diskcache.Identifiable

/**
 * Diff callback whose item identity comes from Identifiable ids; subclasses only decide content
 * equality. setLists must run before each diff, since reading an unset lateinit list throws.
 */
abstract class ListDiffCallback : DiffUtil.Callback() {

    lateinit var oldList: List<Any?>

    lateinit var newList: List<Any?>

    final override fun getOldListSize(): Int {
        return oldList.size
    }

    final override fun getNewListSize(): Int {
        return newList.size
    }

    final override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem: Any? = oldList[oldItemPosition]
        val newItem: Any? = newList[newItemPosition]
        // Every item in both lists must be Identifiable; a null or other item makes the cast
        // throw.
        return (oldItem as Identifiable).getId() == (newItem as Identifiable).getId()
    }

    /**
     * Returns whether the two items have the same contents.
     */
    abstract fun areContentsEqual(oldItem: Any?, newItem: Any?): Boolean

    final override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem: Any? = oldList[oldItemPosition]
        val newItem: Any? = newList[newItemPosition]
        return areContentsEqual(oldItem, newItem)
    }

    /**
     * Sets the old and new lists to be compared. Call this before the diff is calculated.
     */
    fun setLists(oldList: List<Any?>, newList: List<Any?>) {
        this.oldList = oldList
        this.newList = newList
    }
}
