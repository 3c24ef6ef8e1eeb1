/*
 * A list row that shows one photo award: its photo, its quest title and its formatted winning
 * time. The constructor inflates the layout into this ConstraintLayout, looks up the three child
 * views once and keeps them in a private holder. bind stores the award and fills the views. The
 * photo's click handler reads the stored award, so a tap does nothing until a PhotoAward has been
 * bound.
 */
package app.profile.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.diskcache.Identifiable
import app.feed.images.DateFormats
import app.recycler.ItemBindable
import com.ixnoto.components.views.photo.PhotoViewV2
import com.ixnoto.components.views.textviews.PxTextView
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotoAward
import com.ixnoto.viewer.R

class PhotoAwardItemView(context: Context) : ConstraintLayout(context, null, 0), ItemBindable {

    /**
     * Receives the bound award's photo when the photo view is tapped. While this is null, taps are
     * ignored.
     */
    var onPhotoClick : ((Photo) -> Unit)? = null

    private val binding : ViewBinding
    /**
     * Set by bind and read by the click handler. It stays null until a PhotoAward is bound.
     */
    private var award : PhotoAward? = null

    init {
        // Inflating with this view as the root attaches the layout's children, so the findViewById
        // calls below can find them. Any missing id fails construction with the resource name in
        // the exception message.
        LayoutInflater.from(context).inflate(R.layout.view_photo_award_item, this)
        binding = ViewBinding(
            binding = this,
            dateView = findViewById<PxTextView>(R.id.photo_award_year)
                ?: throw missingView(R.id.photo_award_year),
            questView = findViewById<TextView>(R.id.photo_award_quest)
                ?: throw missingView(R.id.photo_award_quest),
            photoView = findViewById<PhotoViewV2>(R.id.photo_award_image)
                ?: throw missingView(R.id.photo_award_image)
        )

        // Makes the row fill the parent's width and wrap its content's height.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        binding.photoView.setOnClickListener {
            // Reads the award at click time rather than capturing it, so after rebinding the tap
            // reports the current award's photo.
            award?.photo?.let { photo ->
                onPhotoClick?.invoke(photo)
            }
        }
    }

    /**
     * An item that is not a PhotoAward is ignored and leaves the previous award and views
     * unchanged. The trailing Unit keeps the expression's type Unit.
     */
    override fun bind(dataItem: Identifiable) = (dataItem as? PhotoAward)?.let { item ->
        award = item
        binding.photoView.loadPhoto(item.photo)
        // A null quest or winning time sets null text, which clears text left over from an earlier
        // bind when the row is reused.
        binding.questView.text = item.quest?.title
        binding.dateView.text = item.winningTime?.let {
            DateFormats.formatStringDate(it)
        }
    } ?: Unit

    private fun missingView(id: Int) =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    private class ViewBinding(
        val binding: ConstraintLayout,
        val dateView: TextView,
        val questView: TextView,
        val photoView: PhotoViewV2
    )
}
