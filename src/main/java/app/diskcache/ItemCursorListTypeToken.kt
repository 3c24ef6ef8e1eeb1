package app.diskcache

import com.google.gson.reflect.TypeToken
import com.ixnoto.core.jackie.ItemCursor

// Needed to workaround type erasure when deserializing a list using the sqlite database
class ItemCursorListTypeToken : TypeToken<java.util.ArrayList<ItemCursor>?>() {}
