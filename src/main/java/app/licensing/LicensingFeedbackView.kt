/*
 * Builds and binds the card that shows licensing feedback: a title and HTML message, plus model or
 * property release files, an add-release button or a re-upload button, depending on the feedback
 * type. The init block inflates the layout, checks each required child and wraps the children in a
 * MoodCardBinding. It also creates one ReleaseFileListAdapter per release kind and attaches each
 * to its own RecyclerView. bind then fills the text and switches which views are visible. Button
 * taps go through FeedbackActionClickListener and file-row actions through the adapters'
 * callbacks, and all of them reach the LicensingStatusFragment via feedbackClickListener.
 */
package app.licensing

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.dipToPx
import decorations.SpacingItemDecoration
import app.diskcache.Identifiable
import app.dispatch4.MoodCardBinding
import app.feed.FeedPresenter
import app.recycler.ItemBindable
import views.ViewFinder as ViewLookup
import com.ixnoto.core.models.FeedbackType
import com.ixnoto.core.models.LicensingFeedbackCard
import com.ixnoto.viewer.R
import com.google.android.material.button.MaterialButton

/**
 * feedbackClickListener is internal so the click and file callbacks in this package can read its
 * fragment and forward actions to it.
 */
class LicensingFeedbackView(
    context: Context?,
    internal val feedbackClickListener: FeedPresenter
) : LinearLayout(context), ItemBindable {
    /**
     * Holds the six children found in init; bind casts each slot back to its concrete widget type.
     */
    private val binding: MoodCardBinding
    /**
     * Model-release rows are built with file type 0, and property-release rows below with file
     * type 1.
     */
    private val modelReleaseAdapter: ReleaseFileListAdapter
    private val propertyReleaseAdapter: ReleaseFileListAdapter
    private lateinit var feedbackCard: LicensingFeedbackCard

    init {
        LayoutInflater.from(context).inflate(R.layout.licensing_feedback_view, this, true)

        // Reports the first required child view that is missing by its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // Each required child is looked up by resource ID, and the first missing one stops
        // construction with a NullPointerException naming that resource.
        val leadingView = ViewLookup.findChildViewById(this, 2131362421)
            ?: missingView(2131362421)
        val textView = ViewLookup.findChildViewById(this, 2131362565) as TextView?
            ?: missingView(2131362565)
        val primaryView = ViewLookup.findChildViewById(this, 2131362811) as RecyclerView?
            ?: missingView(2131362811)
        val secondaryView = ViewLookup.findChildViewById(this, 2131362815) as MaterialButton?
            ?: missingView(2131362815)
        val tertiaryView = ViewLookup.findChildViewById(this, 2131362816) as RecyclerView?
            ?: missingView(2131362816)
        val lastView = ViewLookup.findChildViewById(this, 2131363348) as MaterialButton?
            ?: missingView(2131363348)

        // bind relies on this slot order: primaryView and tertiaryView are the RecyclerViews, and
        // secondaryView and lastView are the buttons.
        binding = MoodCardBinding(
            this,
            leadingView,
            textView,
            primaryView,
            secondaryView,
            tertiaryView,
            lastView,
            10
        )

        // The card fills the parent's width and wraps its content height, so it grows with its
        // lists.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL
        // context!! throws if the view was built without a context; after it Kotlin treats context
        // as non-null, so the second call passes it as is.
        modelReleaseAdapter = ReleaseFileListAdapter(context, this, context!!, 0)
        propertyReleaseAdapter = ReleaseFileListAdapter(context, this, context, 1)

        with(primaryView) {
            layoutManager = LinearLayoutManager(context)

            adapter = modelReleaseAdapter
            // Only the model list gets this 8-dip spacing decoration; the property list has none.
            addItemDecoration(
                SpacingItemDecoration(
                    8.dipToPx(),
                    0
                )
            )
            // A change duration of zero makes updated rows redraw at once instead of running the
            // default change animation.
            itemAnimator?.changeDuration = 0
        }

        with(tertiaryView) {
            layoutManager = LinearLayoutManager(context)

            adapter = propertyReleaseAdapter
            itemAnimator?.changeDuration = 0
        }
        // The re-upload listener never changes, so it is set once here, while secondaryView's
        // listener is replaced on every bind.
        lastView.setOnClickListener(
            FeedbackActionClickListener(
                this,
                2
            )
        )
    }

    /**
     * dataItem must be a LicensingFeedbackCard or the cast throws; the text is rebuilt in a fresh
     * builder on every bind.
     */
    override fun bind(dataItem: Identifiable) {
        feedbackCard = dataItem as LicensingFeedbackCard
        val spannableStringBuilder = SpannableStringBuilder()
        with(feedbackCard) {
            // A blank title adds nothing; otherwise bold covers the title and colon but not the
            // trailing space, e.g. "Note" gives "Note: " with the span over indices 0 to 5, that
            // is "Note:".
            if (!title.isBlank()) {
                val spannableString =
                    SpannableString("${title}: ")
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD), 0,
                    title.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.append(spannableString)
            }
            // With a blank message the text is only the bold title part, and it is empty when both
            // are blank.
            if (message.isBlank()) {
                (binding.textView as TextView).text = spannableStringBuilder
            } else {
                // The message is parsed as HTML, and LinkMovementMethod makes its links tappable.
                spannableStringBuilder.append(Html.fromHtml(message))
                (binding.textView as TextView).text = spannableStringBuilder
                (binding.textView as TextView).movementMethod = LinkMovementMethod.getInstance()
            }

            // The branches for the two release types show their own list and hide the other one.
            when (feedbackCard.feedbackType) {
                // Plain feedback shows only the text.
                FeedbackType.NORMAL -> {
                    (binding.primaryView as RecyclerView).visibility = GONE
                    (binding.tertiaryView as RecyclerView).visibility = GONE
                    (binding.secondaryView as MaterialButton).visibility = GONE
                    (binding.lastView as MaterialButton).visibility = GONE
                    (binding.leadingView as View).visibility = GONE
                }
                // Re-upload shows lastView, the button wired in init to
                // FeedbackActionClickListener type 2, which calls onReUploadPhotoClick.
                FeedbackType.RE_UPLOAD -> {
                    (binding.primaryView as RecyclerView).visibility = GONE
                    (binding.tertiaryView as RecyclerView).visibility = GONE
                    (binding.secondaryView as MaterialButton).visibility = GONE
                    (binding.lastView as MaterialButton).visibility = VISIBLE
                    (binding.leadingView as View).visibility = VISIBLE
                }
                // This branch removes the animator outright rather than only zeroing its change
                // duration as init does.
                FeedbackType.ADD_MODEL_RELEASE -> {
                    (binding.tertiaryView as RecyclerView).visibility = GONE
                    (binding.primaryView as RecyclerView).visibility = VISIBLE
                    (binding.primaryView as RecyclerView).itemAnimator = null
                    // The card's licensingReleaseFiles replace the rows shown in the model list.
                    modelReleaseAdapter.submitList(licensingReleaseFiles)
                    // Text and listener are set on each bind, so the shared secondaryView adds a
                    // model release here and a property release in the next branch.
                    val text = context.getText(R.string.add_photo_release)
                    (binding.secondaryView as MaterialButton).text = text
                    (binding.secondaryView as MaterialButton).visibility = VISIBLE
                    (binding.secondaryView as MaterialButton).setOnClickListener(
                        FeedbackActionClickListener(
                            this@LicensingFeedbackView,
                            0
                        )
                    )
                    (binding.lastView as MaterialButton).visibility = GONE
                    (binding.leadingView as View).visibility = VISIBLE
                }
                FeedbackType.ADD_PROPERTY_RELEASE -> {
                    (binding.primaryView as RecyclerView).visibility = GONE
                    (binding.tertiaryView as RecyclerView).itemAnimator = null
                    (binding.tertiaryView as RecyclerView).visibility = VISIBLE
                    // The same licensingReleaseFiles field feeds the property adapter in this
                    // case.
                    propertyReleaseAdapter.submitList(licensingReleaseFiles)
                    val text = context.getText(R.string.add_property_release)
                    (binding.secondaryView as MaterialButton).text = text
                    (binding.secondaryView as MaterialButton).visibility = VISIBLE
                    (binding.secondaryView as MaterialButton).setOnClickListener(
                        FeedbackActionClickListener(
                            this@LicensingFeedbackView,
                            1
                        )
                    )
                    (binding.lastView as MaterialButton).visibility = GONE
                    (binding.leadingView as View).visibility = VISIBLE
                }
            }
        }
    }
}
