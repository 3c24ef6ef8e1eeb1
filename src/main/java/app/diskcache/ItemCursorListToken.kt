/*
 * Gson type token for an ArrayList of ItemCursor, keeping the element type.
 */
package app.diskcache

import com.google.gson.reflect.TypeToken
import com.ixnoto.core.jackie.ItemCursor

class ItemCursorListToken : TypeToken<ArrayList<ItemCursor>>() {
}
