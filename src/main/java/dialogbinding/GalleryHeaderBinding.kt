/*
 * Inflates quest_winner_dialog and captures its congratulation text, user image, id text and two
 * buttons as fields.
 */
package dialogbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixnoto.viewer.R

/** View binding of layout quest_winner_dialog (QuestWinnerDialog). */
class GalleryHeaderBinding(
    private val rootView: View,
    @JvmField val congratsText: TextView,
    @JvmField val userImage: ImageView,
    @JvmField val userOrPhotoId: TextView,
    @JvmField val post: Button,
    @JvmField val maybeLater: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GalleryHeaderBinding {
            // Attaching is left to LayoutInflater, which adds the layout to parent only when
            // attachToParent is true and parent is non-null.
            val root = inflater.inflate(R.layout.quest_winner_dialog, parent, attachToParent)
            // A lookup that misses its id gives null, which the non-null constructor parameters
            // reject.
            return GalleryHeaderBinding(
                root,
                root.findViewById(R.id.congrats_text),
                root.findViewById(R.id.user_image),
                root.findViewById(R.id.user_or_photo_id),
                root.findViewById(R.id.post),
                root.findViewById(R.id.maybe_later),
            )
        }
    }
}
