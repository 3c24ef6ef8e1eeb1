/*
 * Renders one album as a full-width, wrap-height row. Construction inflates the layout into this
 * view, gathers the required children into a LayoutViews holder and throws if any is absent, then
 * installs a click listener that receives this view. The listener passed in is exposed again
 * through callback. bind must run before album is read, because album is lateinit and is only
 * assigned there.
 */
package app.albumphotos

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.diskcache.Identifiable
import app.dispatch.DispatchHolder
import app.quests.ui.ClickDispatcher
import app.recycler.ItemBindable
import views.ViewFinder as ViewLookup
import com.ixnoto.core.models.Album
import com.ixnoto.components.views.LayoutViews
import com.makeramen.roundedimageview.RoundedImageView
import widgets.ConstraintLayoutParams
import app.albums.AlbumViewClickListener as ResponseAdapter

class AlbumItemView(context: Context, private val imageSize: Int, val listener: ResponseAdapter?) : ConstraintLayout(context, null, 0), ItemBindable {
    private val binding: LayoutViews
    /**
     * Set only by bind; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var album: Album

    /** The click context (ClickDispatcher kind 28's name for [listener]). */
    val callback: ResponseAdapter? get() = listener

    init {
        LayoutInflater.from(context).inflate(2131558452, this)
        this.binding = run {
            // Required children are looked up in turn; the first missing one is reported
            var missingId = 2131361925
            val coverImage = ViewLookup.findChildViewById(this, 2131361925) as RoundedImageView?
            if (coverImage != null) {
                missingId = 2131362346
                val countText = ViewLookup.findChildViewById(this, 2131362346) as TextView?
                if (countText != null) {
                    missingId = 2131363376
                    // This child is only checked for presence; it is not passed into the holder.
                    if (ViewLookup.findChildViewById(this, 2131363376) != null) {
                        missingId = 2131363736
                        val nameText = ViewLookup.findChildViewById(this, 2131363736) as TextView?
                        if (nameText != null) {
                            return@run LayoutViews(15, this, coverImage, countText, nameText)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        // Rows span the parent's width and take their height from their content.
        this.layoutParams = ConstraintLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setOnClickListener(ClickDispatcher(28, this))
    }

    override fun bind(dataItem: Identifiable) {
        // Any item that is not an Album is rejected with ClassCastException rather than skipped.
        album = dataItem as? Album ?: throw ClassCastException("The parameter is not of Album type")
        // When coverUri is null nothing is loaded, so the image view keeps whatever it last
        // showed.
        album.coverUri?.let {
            DispatchHolder.getInstance().loadImageInto(
                it,
                binding.d as RoundedImageView,
                imageSize,
                imageSize,
                2131100716
            )
        }

        (binding.f as TextView).text = album.displayName
        (binding.e as TextView).text = resources.getQuantityString(2131820544, album.count, album.count)
    }
}
