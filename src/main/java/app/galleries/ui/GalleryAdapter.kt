package app.galleries.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.foryou.listeners.ClickDispatcher
import app.upload.ObjectWrapper
import app.wrapper.TypedDelegate
import com.ixnoto.core.models.Gallery

class GalleryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Non-null selectionCallback means every checkbox change also triggers the save path in
   * AddToGalleryFragment.
   */
  var selectionCallback: TypedDelegate? = null

  /**
   * When true, one extra header row sits at position 0 and all gallery positions shift by one.
   */
  var showHeader = true

  var headerHolder: ObjectWrapper? = null

  // Galleries that held the photo and have been unchecked.
  val selectedGalleries: HashSet<Gallery> = HashSet<Gallery>()

  /**
   * Backing list; positions map to it with the header offset applied.
   */
  var galleries: MutableList<Gallery> = ArrayList<Gallery>()

  /** The ids of the galleries that held the photos when the list first loaded. */
  val pendingGalleries: HashSet<Int> = HashSet<Int>()

  /** The "new gallery" header row was tapped. */
  var onCreateGallery: (() -> Unit)? = null

  // The names that the add-to-gallery dialog (galleries.dialog.AddToGalleryDialog) uses.

  /** [pendingGalleries]: the ids of the galleries that held the photos at the first load. */
  val selectedIds: HashSet<Int> get() = pendingGalleries

  /** The galleries now checked ([getPhotoedGalleries]). */
  fun allGalleries(): ArrayList<Gallery> = getPhotoedGalleries()

  /** A checkbox changed: the dialog saves, and closes after a check. */
  var onSaveClickListener: ((Boolean) -> Unit)? = null

  /** [onCreateGallery]. */
  var onCreateGalleryClickListener: (() -> Unit)?
    get() = onCreateGallery
    set(value) { onCreateGallery = value }

  /** [showHeader]: the "new gallery" row is shown. */
  var allowsCreation: Boolean
    get() = showHeader
    set(value) { showHeader = value }

  /** The galleries now checked (the photoed ones). */
  fun getSelectedGalleries(): ArrayList<Gallery> = getPhotoedGalleries()

  /** The galleries that held the photos and were unchecked ([selectedGalleries]). */
  val deselectedGalleries: Set<Gallery> get() = selectedGalleries

  /** [pendingGalleries], as the add-to-gallery screen reads them. */
  val initialSelectedIds: Set<Int> get() = pendingGalleries

  /**
   * Builds a new list each call from the current photoed flags, so it reflects unsaved checkbox
   * changes.
   */
  fun getPhotoedGalleries(): ArrayList<Gallery> {
    val result = ArrayList<Gallery>()
    for (gallery in galleries) {
      if (gallery.isPhotoed) result.add(gallery)
    }
    return result
  }

  /**
   * E.g. 5 galleries with the header shown gives 6 rows.
   */
  override fun getItemCount(): Int = galleries.size + if (showHeader) 1 else 0

  /**
   * Type 0 is the header, type 1 a gallery row; both bind and create depend on these two values.
   */
  override fun getItemViewType(position: Int): Int =
    if (position == 0 && showHeader) 0 else 1

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val viewType = getItemViewType(position)
    when (viewType) {
      0 -> {
        (holder as HeaderViewHolder).itemView.setOnClickListener { onCreateGallery?.invoke() }
      }
      1 -> {
        val viewHolder = holder as GalleryViewHolder
        val offset = if (showHeader) 1 else 0
        val gallery = galleries[position - offset]
        viewHolder.title.text = gallery.name
        viewHolder.privateBadge.visibility =
          if (gallery.isPrivate) View.VISIBLE else View.GONE
        // Setting the state fires the holder's change listener when the value differs from the
        // recycled box state.
        viewHolder.checkBox.setChecked(gallery.isPhotoed)
        // The cover image is loaded only when a size-33 cover exists; otherwise the recycled image
        // view is hidden so it does not show a previous cover.
        if (gallery.hasCoverPhotoForSize(33)) {
          viewHolder.photo.visibility = View.VISIBLE
          val url = gallery.getImageUrlForSize(33)
          viewHolder.photo.loadUrl(url)
        } else {
          viewHolder.photo.visibility = View.INVISIBLE
        }
      }
      else -> {
        // Any type other than 0 or 1 is a programming error and fails loudly.
        val message = String.format(
          "Unknown view type (%d) found in %s",
          viewType,
          GalleryAdapter::class.java.getName(),
        )
        throw IllegalStateException(message)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
    when (viewType) {
      0 -> HeaderViewHolder(
        LayoutInflater.from(parent.context).inflate(2131558519, parent, false)
      )
      1 -> GalleryViewHolder(
        this,
        LayoutInflater.from(parent.context).inflate(2131558451, parent, false),
      )
      else -> {
        val message = String.format(
          "Unknown view type (%d) found in %s",
          viewType,
          GalleryAdapter::class.java.getName(),
        )
        throw IllegalStateException(message)
      }
    }
}

/** The "new gallery" row at the top of the list. */
class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
