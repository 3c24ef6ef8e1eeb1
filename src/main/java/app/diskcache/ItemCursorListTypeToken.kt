package app.diskcache

import M7.a_2
import com.ixnoto.core.jackie.ItemCursor

// Needed to workaround type erasure when deserializing a list using the sqlite database
class ItemCursorListTypeToken : a_2<java.util.ArrayList<ItemCursor>?>() {}
