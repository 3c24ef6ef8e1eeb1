/*
 * Builds its rows in code from one Story. setStory stores the story and its photos and redraws;
 * getItemViewType maps each position to header, photo or text; onBindViewHolder fills the row and
 * wires taps to the two optional listeners. Example with three photos: five rows, where 0 is the
 * header, 1 photo 0, 2 the text, 3 photo 1 and 4 photo 2. With no photos there are two rows, and
 * position 1 is the text.
 */
package storydetail

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.components.views.photo.PhotoView
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story

/**
 * The story detail's rows: the headline with its author, the first photo, the story's text, then
 * the other photos (so the first photo is at position 1 and photo i > 0 at i + 2).
 */
class PhotoStoryDetailAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var story: Story? = null
    private var photos: List<Photo> = emptyList()
    private var photoClickListener: ((View, Int, List<Photo>) -> Unit)? = null
    private var storyClickListener: ((View, Int, String?) -> Unit)? = null

    /** Told the tapped photo's view, the photo's id and the story's photos. */
    fun setOnPhotoClickListener(listener: (View, Int, List<Photo>) -> Unit) {
        photoClickListener = listener
    }

    /** Told the tapped author's view, the author's id and display name. */
    fun setOnStoryClickListener(listener: (View, Int, String?) -> Unit) {
        storyClickListener = listener
    }

    fun setStory(story: Story) {
        this.story = story
        // A null photo list counts as empty. notifyDataSetChanged rebinds every row, since the row
        // count and kinds can all change.
        photos = story.photosInStory.orEmpty()
        notifyDataSetChanged()
    }

    /**
     * No rows until setStory has run.
     */
    override fun getItemCount(): Int = if (story == null) 0 else 2 + photos.size

    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> TYPE_HEADER
        // Position 1 is the text only when there are no photos; otherwise the first photo sits
        // there.
        position == 2 || (position == 1 && photos.isEmpty()) -> TYPE_TEXT
        else -> TYPE_PHOTO
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = if (viewType == TYPE_PHOTO) {
            PhotoView(context).apply { isAspectRatioEnabled = true }
        } else {
            TextView(context).apply {
                if (viewType == TYPE_HEADER) setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            }
        }
        // Views built in code carry no layout params, so each row is given the list's full width
        // and its own content height.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val story = story ?: return
        when (getItemViewType(position)) {
            TYPE_HEADER -> (holder.itemView as TextView).run {
                val author = story.createdBy
                text = listOfNotNull(story.headline, author?.displayName).joinToString("\n")
                // Does nothing when the story has no author or no listener is set.
                setOnClickListener { view -> author?.let { storyClickListener?.invoke(view, it.id, it.displayName) } }
            }
            TYPE_TEXT -> (holder.itemView as TextView).text = story.fullStory
            else -> {
                // Reverses the row layout: position 1 is photo 0, and a position p of 3 or more is
                // photo p − 2.
                val photo = photos[if (position == 1) 0 else position - 2]
                (holder.itemView as PhotoView).run {
                    // Set only when both sizes are positive, avoiding a division by zero;
                    // otherwise the ratio is left as the view had it.
                    if (photo.width > 0 && photo.height > 0) aspectRatio = photo.width.toFloat() / photo.height
                    loadPhoto(photo, false)
                    setOnClickListener { view -> photoClickListener?.invoke(view, photo.id, photos) }
                }
            }
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_PHOTO = 1
        const val TYPE_TEXT = 2
    }
}
