/*
 * Shows one blog as a card. The constructor inflates the layout, looks up each required child
 * view, and fails at once with a NullPointerException naming any view that is missing. It then
 * wraps those views in a BlogCardBinding and attaches three click listeners that hold the card
 * itself. bind fills the binding from a Blog and first stores it in currentBlog, so the listeners
 * read the latest blog through blog and listener. The header's avatar and user name are hidden
 * once at construction and never shown again.
 */
package com.ixnoto.viewer.foryou.views

import app.callbacks3.GalleryHeaderBinding
import app.diskcache.Identifiable
import app.foryou.listeners.BlogCardClickListener
import app.foryou.listeners.FollowingCardListener as FragmentRunnable
import app.recycler.ItemBindable
import app.feed.images.DateFormats
import views.ViewFinder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.ixnoto.components.views.photo.PhotoViewV2
import com.ixnoto.components.views.textviews.PxTextView
import com.ixnoto.core.models.Blog
import com.ixnoto.viewer.R
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Calendar
import kotlin.math.ceil

class BlogCardView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = DEFAULT_STYLE) :
  CardView(context, attrs, defStyle), ItemBindable {

  // Null until the first bind; every bind sets it before touching any view.
  var currentBlog: Blog? = null
  // Never assigned by this class; whoever creates the card sets it.
  var cardListener: FragmentRunnable? = null

  /** The names that BlogCardClickListener reads. */
  val blog: Blog? get() = currentBlog
  val listener: FragmentRunnable? get() = cardListener

  // the binding class is shared with the gallery header, so its slots hold this card's own views
  private val binding: BlogCardBinding

  init {
    // inflate attaches the layout's views under this card, so the lookups below search only the
    // card's own subtree.
    inflate(context, R.layout.blog_card_view, this)
    // Each lookup either returns the view or throws, so a layout lacking any of these IDs fails at
    // construction rather than at the first bind.
    val title = ViewFinder.find<TextView>(this, R.id.title) ?: throw missingView(R.id.title)
    val cover = ViewFinder.find<PhotoViewV2>(this, R.id.cover) ?: throw missingView(R.id.cover)
    val content = ViewFinder.find<TextView>(this, R.id.content) ?: throw missingView(R.id.content)
    val galleryHeader = ViewFinder.find<View>(this, R.id.blog_card_header) ?: throw missingView(R.id.blog_card_header)
    val galleryHeaderBinding = GalleryHeaderBinding.bind(galleryHeader)
    val readingTime = ViewFinder.find<PxTextView>(this, R.id.reading_time) ?: throw missingView(R.id.reading_time)
    val date = ViewFinder.find<PxTextView>(this, R.id.date) ?: throw missingView(R.id.date)
    binding = BlogCardBinding(this, title, cover, content, galleryHeaderBinding, readingTime, date)
    setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    radius = resources.getDimension(R.dimen.card)
    elevation = resources.getDimension(R.dimen.card_elevation)

    (galleryHeaderBinding.userAvatarImageView as CircleImageView).isVisible = false
    (galleryHeaderBinding.userNameTextView as TextView).isVisible = false
    // The card body, the like view and the more button each get their own listener over this card,
    // told apart by the integer passed.
    setOnClickListener(BlogCardClickListener(this, 0))
    (galleryHeaderBinding.likeLottieView as LottieAnimationView).setOnClickListener(BlogCardClickListener(this, 1))
    (galleryHeaderBinding.moreButton as ImageButton).setOnClickListener(BlogCardClickListener(this, 2))
  }

  // Throws ClassCastException for any item that is not a Blog. Every view is rewritten on each
  // call, so a recycled card keeps nothing shown from its previous blog.
  override fun bind(dataItem: Identifiable) {
    val blog = dataItem as Blog
    currentBlog = blog
    // The casts below rely on each binding slot holding the view type named; any other type fails
    // here with ClassCastException.
    binding.run {
      (moreButton as PhotoViewV2).loadUrl(blog.coverPhotoUrl)
      (unionBadgeImageView as TextView).text = blog.title
      // Converting to Double before ceil rounds any remainder up. For example, 61 gives 1.02 and
      // then 2, 120 gives exactly 2, and 0 stays 0.
      val roundUpReadingTime = ceil(blog.readingTime.toDouble() / 60).toInt()
      (userNameTextView as PxTextView).text =
        String.format(context.resources.getString(R.string.blog_reading_time), roundUpReadingTime)
      (likeLottieView as TextView).text = blog.blogContent
      val parsedTime = DateFormats.parseDateWithFormat(3, blog.createdAt.toString())
      // Stays empty when parsing returns null, which clears a date left by an earlier bind.
      var formattedDate = ""
      if (parsedTime != null) {
        val calendar = Calendar.getInstance()
        calendar.time = parsedTime
        val day = calendar[Calendar.DAY_OF_MONTH]
        // Calendar.MONTH counts from 0, so January's 0 becomes 1 to match the cases below.
        val month = calendar[Calendar.MONTH] + 1
        val year = calendar[Calendar.YEAR]
        // The names are fixed English text whatever the device locale; the else branch covers 12.
        val monthStringRepresentation =
          when (month) {
            1 -> "January"
            2 -> "February"
            3 -> "March"
            4 -> "April"
            5 -> "May"
            6 -> "June"
            7 -> "July"
            8 -> "August"
            9 -> "September"
            10 -> "October"
            11 -> "November"
            else -> "December"
          }
        // No space follows the comma: day 5 of month 3 gives "March 5," with the year written
        // directly after it.
        formattedDate = "$monthStringRepresentation $day,$year"
      }
      (userAvatarImageView as PxTextView).text = formattedDate
    }
  }

  // getResourceName itself throws Resources.NotFoundException for an ID that does not exist.
  private fun missingView(id: Int) =
    NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

  companion object {
    private const val DEFAULT_STYLE = 0
  }
}
