/*
 * Gson type token carrying the List<LocationNode> element type for deserializing.
 */
package app.licensing

import com.google.gson.reflect.TypeToken
import com.ixnoto.core.models.LocationNode

class LocationListTypeToken : TypeToken<List<LocationNode>>()
