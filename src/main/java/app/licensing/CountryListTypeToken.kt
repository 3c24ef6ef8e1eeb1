package app.licensing

import app.reflect.TypeToken
import com.ixnoto.core.models.LocationNode

/**
 * Subclassing keeps the generic List<LocationNode> type available for Gson at runtime.
 */
class CountryListTypeToken : TypeToken<List<LocationNode>>()
