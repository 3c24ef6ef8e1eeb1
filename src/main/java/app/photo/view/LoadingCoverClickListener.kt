/*
 * One listener class serves both parts of a loading cover, and kind decides which of the cover's
 * optional callbacks a click runs.
 */
package app.photo.view

import android.view.View
import com.ixnoto.components.views.photo.LoadingCover

/**
 * Clicks on a loading cover: kind 0 is its image (retry), any other kind its error text.
 */
class LoadingCoverClickListener(private val cover: LoadingCover, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // If the selected callback is null, the click does nothing.
            0 -> cover.onRetryClickListener?.invoke()
            else -> cover.onErrorClickListener?.invoke()
        }
    }
}
