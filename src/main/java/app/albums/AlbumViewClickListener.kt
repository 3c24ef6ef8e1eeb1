package app.albums

import androidx.fragment.app.Fragment

/**
 * What an album cell (app.albumphotos.AlbumItemView) needs on a click, which opens the album's photos
 * (ClickDispatcher kind 28): the albums screen [host] that shows the cell and the picker's selection flag.
 */
open class AlbumViewClickListener(@JvmField val multiSelect: Boolean, @JvmField val host: Fragment)
