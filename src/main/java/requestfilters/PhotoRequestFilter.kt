/*
 * Maps an item to itself when it is a Photo and to null otherwise.
 */
package requestfilters

import app.diskcache.Identifiable
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.Transformer

/**
 * The item filter of the photo lists whose feeds hold other items too (29 the quest photos library,
 * 28 the liked activities): only the photos stay.
 */
class PhotoRequestFilter(@JvmField val kind: Int) : Transformer {
    override fun transform(item: Identifiable): Identifiable? = item as? Photo
}
