package app.diskcache

import M7.a_2
import com.ixnoto.core.jackie.ItemCursor

/**
 * Subclassing keeps the generic list type available at runtime for Gson.
 */
class ItemCursorListToken : a_2<ArrayList<ItemCursor>>() {
}
