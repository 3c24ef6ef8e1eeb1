/*
 * Feeds a RecyclerView in one of two modes fixed by kindFeat. Mode 0 shows photo covers from items
 * and, while loading is true, appends skeleton placeholder rows. Any other mode shows text rows
 * built from Pair(number, text) items. The owner sets items and loading and then notifies the
 * adapter; item count, view type and binding all read those two fields, so they must change
 * together.
 */
package app.explore.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.dipToPx
import app.diskcache.Identifiable
import com.ixnoto.viewer.R
import app.feed.TextViewHolder
import com.ixnoto.components.views.photo.PhotoCoverViewV2
import explore.ClickDispatcher

class ExploreCardAdapter(
  private val kindFeat: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  var items: ArrayList<Any?>
  var loading: Boolean = false
  var clickListener: ((Int) -> Any?)? = null
  /** Told when an empty text row is tapped (menu.ClickDispatcher 10), which also sets emptyItemClicked. */
  var emptyItemListener: ((View) -> Unit)? = null
  var emptyItemClicked: Boolean = false
  override fun getItemCount(): Int {
    // Only mode 0 grows the count while loading; text mode never shows placeholders.
    return when (kindFeat) {
      // photo cards add 12 placeholder items while loading
      0 -> if (loading) items.size + 12 else items.size
      else -> items.size
    }
  }

  /**
   * Example: 5 items with loading set give 17 rows, positions 0–4 of type 2 and 5–16 of type 1.
   * Text mode returns the default type, which onCreateViewHolder ignores.
   */
  override fun getItemViewType(position: Int): Int {
    return when (kindFeat) {
      // 1: loading placeholder, 2: photo cover
      0 -> if (loading && position >= items.size) 1 else 2
      else -> super.getItemViewType(position)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (kindFeat) {
      0 -> {
        // Only types 1 and 2 occur in mode 0; any other value gets an empty View.
        val viewToBind = when (viewType) {
          1 -> LayoutInflater.from(parent.context)
            .inflate(R.layout.explore_card_item_photo_skeleton, parent, false)
          2 -> PhotoCoverViewV2(parent.context)
          else -> View(parent.context)
        }
        val holder = PhotoCardViewHolder(viewToBind)
        // Skeleton rows are not PhotoCoverViewV2, so the cast fails and they get no click
        // listener.
        val asNonNull = holder.itemView as? PhotoCoverViewV2
        asNonNull?.setOnClickListener(ClickDispatcher(8, holder, this))
        holder
      }
      else -> {
        val view = LayoutInflater.from(parent.context)
          .inflate(R.layout.feed_line_item, parent, false)
        TextViewHolder(this, view)
      }
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (kindFeat) {
      // For skeleton holders the safe call is skipped before items[position] is evaluated, so
      // positions past the end of items never index the list.
      0 -> ((holder as PhotoCardViewHolder).itemView as? PhotoCoverViewV2)?.bind(items[position] as Identifiable)
      else -> {
        val textHolder = holder as TextViewHolder
        // In text mode every item must be a Pair of a number and a CharSequence; any other item
        // fails this cast.
        val drawableInfo = items[position] as Pair<Number, CharSequence>
        textHolder.textView.setText(drawableInfo.second)
        textHolder.textView.setCompoundDrawableAt(drawableInfo.first.toInt(), 0)
        // A row with empty text gets 8 dp of left padding instead of 4 dp; the other sides stay at
        // 4 dp.
        textHolder.textView.setPadding(
          if ((textHolder.textView.getText().length == 0)) 8.dipToPx() else 4.dipToPx(),
          4.dipToPx(), 4.dipToPx(), 4.dipToPx()
        )
      }
    }
  }

  init {
    items = arrayListOf()
  }
}
