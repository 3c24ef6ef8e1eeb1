/*
 * Holds one chip's label, checked state and option list for a list of chips. isSelected and
 * options read and write checked and categoryItems directly rather than keeping separate state.
 * Equality compares tag, categoryItems, selectItem and checked, but not selectedOption.
 */
package chips

import app.diskcache.Identifiable

class ChipItem(val tag: String, var checked: Boolean) :
    Identifiable {
    val categoryItems = arrayListOf<String>()
    val selectItem: String? = null

    /** The resource hub's chips: [checked] by the name they read it, the formats to pick from, and the picked one. */
    var isSelected: Boolean
        get() = checked
        set(value) { checked = value }

    val options: List<String>
        get() = categoryItems

    var selectedOption: String? = null

    /**
     * Every item reports the same id, 0.
     */
    override fun getId(): Any = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChipItem) return false
        if (tag != other.tag) return false
        if (categoryItems != other.categoryItems) return false
        if (selectItem != other.selectItem) return false
        if (checked != other.checked) return false
        return true
    }

    /**
     * Mixes the same four fields as equals, so flipping checked changes the hash.
     */
    override fun hashCode(): Int {
        var result = tag.hashCode()
        result = 31 * result + categoryItems.hashCode()
        result = 31 * result + (selectItem?.hashCode() ?: 0)
        result = 31 * result + checked.hashCode()
        return result
    }

    override fun toString(): String =
        "ChipItem(tag=$tag, categoryItems=$categoryItems, selectItem=$selectItem, checked=$checked)"

}
