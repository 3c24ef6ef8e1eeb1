/*
 * Maps photo categories to integer ids and back, and gives the upload form its list of names.
 * idFromCategory is a fixed when table. The reverse SparseArray is built lazily on first use by
 * calling idFromCategory for every enum value, so the two directions are derived from one table.
 * descriptionArrayFromId and indexFromId both walk that same SparseArray, which keeps its entries
 * ordered by key, so a name's array index equals indexOfKey of its id.
 */
package app.feed.images

import android.content.Context
import android.util.SparseArray
import com.ixnoto.core.graphql.type.PhotoCategory

/**
 * The numeric ids of the photo categories (the ids of DiscoverItemV2's table).
 */
object PhotoCategoryMapper {

    /** The id of [category]: -1 for none, 0 for uncategorized or an unknown category. */
    @JvmStatic
    fun idFromCategory(category: PhotoCategory?): Int = when (category) {
        // -1 is kept for a missing category. It stays distinct from 0, which every unlisted value
        // falls to.
        null -> -1
        PhotoCategory.CELEBRITIES -> 1
        PhotoCategory.FILM -> 2
        PhotoCategory.JOURNALISM -> 3
        PhotoCategory.NUDE -> 4
        PhotoCategory.BLACK_AND_WHITE -> 5
        PhotoCategory.STILL_LIFE -> 6
        PhotoCategory.PEOPLE -> 7
        PhotoCategory.LANDSCAPES -> 8
        PhotoCategory.CITY_AND_ARCHITECTURE -> 9
        PhotoCategory.ABSTRACT -> 10
        PhotoCategory.ANIMALS -> 11
        PhotoCategory.MACRO -> 12
        PhotoCategory.TRAVEL -> 13
        PhotoCategory.FASHION -> 14
        PhotoCategory.COMMERCIAL -> 15
        PhotoCategory.CONCERT -> 16
        PhotoCategory.SPORT -> 17
        PhotoCategory.NATURE -> 18
        PhotoCategory.PERFORMING_ARTS -> 19
        PhotoCategory.FAMILY -> 20
        PhotoCategory.STREET -> 21
        PhotoCategory.UNDERWATER -> 22
        PhotoCategory.FOOD -> 23
        PhotoCategory.FINE_ART -> 24
        PhotoCategory.WEDDING -> 25
        PhotoCategory.TRANSPORTATION -> 26
        PhotoCategory.URBAN_EXPLORATION -> 27
        // The ids are not contiguous: no category maps to 28.
        PhotoCategory.AERIAL -> 29
        PhotoCategory.NIGHT -> 30
        PhotoCategory.BOUDOIR -> 31
        else -> 0
    }

    // ----- appended by upload: the other direction, and the names the upload form shows -----

    /** Id to category: the inverse of [idFromCategory], with -1 for no category. */
    private val categories: SparseArray<PhotoCategory> by lazy {
        SparseArray<PhotoCategory>().also { table ->
            table.put(-1, PhotoCategory.UNKNOWN__)
            PhotoCategory.values().forEach { category ->
                val id = idFromCategory(category)
                // Only positive ids and UNCATEGORIZED are stored, so 0 maps back to UNCATEGORIZED
                // alone. The other values that fall through to 0 are left out, and UNKNOWN__ is
                // only reachable through the -1 entry put above.
                if (id > 0 || category == PhotoCategory.UNCATEGORIZED) table.put(id, category)
            }
        }
    }

    /** The category of [id]; ids outside the table give UNKNOWN__. */
    @JvmStatic
    fun categoryFromId(id: Int): PhotoCategory = categories.get(id, PhotoCategory.UNKNOWN__)

    /** The category names in id order (the index of an id is given by [indexFromId]). */
    @JvmStatic
    fun descriptionArrayFromId(context: Context): Array<String> = Array(categories.size()) { index ->
        val category = categories.valueAt(index)
        // The -1 entry comes first by key and gives an empty string. A raw value such as
        // BLACK_AND_WHITE becomes "Black And White".
        if (category == PhotoCategory.UNKNOWN__) "" else category.rawValue.split('_')
            .joinToString(" ") { word -> word.lowercase().replaceFirstChar { it.uppercase() } }
    }

    /** The position of [id] in [descriptionArrayFromId]; an unknown id gives the position of -1. */
    @JvmStatic
    fun indexFromId(id: Int?): Int {
        // A null id is looked up as -1. indexOfKey returns a negative number for a missing key,
        // which falls back to the -1 entry's position; that position is 0, since -1 is the
        // smallest key.
        val index = categories.indexOfKey(id ?: -1)
        return if (index < 0) categories.indexOfKey(-1) else index
    }
}
