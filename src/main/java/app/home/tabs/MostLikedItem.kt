/*
 * Holds a section type with its list of pairs as one list item. Equality and hash use only those
 * two values, so changing the mutable selectedIndex or page never changes how items compare.
 */
package app.home.tabs

import app.diskcache.Identifiable

class MostLikedItem(@JvmField val dataType: LensSectionType, @JvmField val itemsPair: List<Pair<*, List<*>>>) : Identifiable {

    /**
     * Starts at -1, below any valid list index.
     */
    @JvmField
    var selectedIndex = -1
    @JvmField
    var page = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MostLikedItem) {
            return false
        }
        val item = other as MostLikedItem?
        if (dataType !== item!!.dataType) {
            return false
        }
        if (itemsPair != item.itemsPair) {
            return false
        }
        return true
    }

    /**
     * Always null, so every MostLikedItem reports the same id.
     */
    override fun getId(): Any? {
        return null
    }

    override fun hashCode(): Int {
        var result = dataType!!.hashCode()
        result = 31 * result + itemsPair.hashCode()
        return result
    }

    override fun toString(): String {
        return "MostLikedItem(dataType=" + dataType + ", itemsPair=" + itemsPair + ')'.toString()
    }
}
