/*
 * Supplies an endlessly scrolling carousel of three repeating cards: two list cards and one promo
 * banner in the middle. All content is built once in onCreateViewHolder, and onBindViewHolder does
 * nothing. The banner's text, image and claim button depend on the current user's tier, read at
 * holder-creation time. The claim callback must be set on the adapter before holders are created,
 * because each banner copies it then.
 */
package app.quests.ui

import app.loading.ProgressViewHolder as ViewHolderWrapper
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.claim.BannerCardView
import app.claim.ListCardView
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.ixnoto.viewer.databinding.BannerCardViewContentsBinding

class PromoBannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set this before the RecyclerView creates its first banner holder; later changes do not reach
     * banners that already exist.
     */
    public var onClaimButtonClick: (() -> Unit)? = null

    /**
     * A practically unbounded count lets the list scroll without end, and getItemViewType folds
     * every position into three repeating types.
     */
    override fun getItemCount() = Int.MAX_VALUE

    /**
     * Position modulo 3 picks the card, for example 7 % 3 = 1 gives the banner. The else branch
     * only fires for a negative position.
     */
    override fun getItemViewType(position: Int) = when (position % 3) {
        0 -> 0
        1 -> 1
        2 -> 2
        else -> throw IllegalArgumentException("Invalid position: $position")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = when (viewType) {
            0 -> ListCardView(context, 0)
            // Built in code rather than from a layout file, so the content is inflated into the
            // card and sized, rounded and elevated here.
            1 -> BannerCardView(context, null, 0).apply {
                LayoutInflater.from(context).inflate(R.layout.banner_card_view_contents, this)

    val binding = BannerCardViewContentsBinding.bind(this)

    this.layoutParams = FrameLayout.LayoutParams (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

    this.radius = context.resources
                    .getDimension(R.dimen.card_container_corner_radius)

    this.cardElevation = context.resources
                    .getDimension(R.dimen.card_container_elevation)

    val txt: SpannableString
    // The pro check runs before the awesome check, so a user with both flags sees the pro text.
    // With no current user, the free branch runs.
    if (User.currentUser?.isProUser == true) {
    binding.bannerImageView.visibility = View.GONE
    binding.claimButton.visibility = View.VISIBLE
    txt = SpannableString(context.getString(R.string.promo_card_description_pro))
    var start = StyleSpan(Typeface.BOLD)
    // indexOf finds the first occurrence of the pro word, and the span covers exactly its length.
    // The description string must contain that word, or indexOf returns -1 and the range is
    // invalid.
    txt.setSpan(start, txt.indexOf(context.getString(R.string.pro)), txt.indexOf(context.getString(R.string.pro)) + context.getString(R.string.pro).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    else if (User.currentUser?.isAwesomeUser == true) {
    binding.bannerImageView.visibility = View.GONE
    binding.claimButton.visibility = View.VISIBLE
    txt = SpannableString(context.getString(R.string.promo_card_description_awesome))
    val start = StyleSpan(Typeface.BOLD)
    txt.setSpan(start, txt.indexOf(context.getString(R.string.awesome)), txt.indexOf(context.getString(R.string.awesome)) + context.getString(R.string.awesome).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    else {
    binding.bannerImageView.visibility = View.VISIBLE
    binding.claimButton.visibility = View.GONE
    txt = SpannableString(context.getString(R.string.promo_card_description))
    var start = StyleSpan(Typeface.BOLD)
    txt.setSpan(start, txt.indexOf(context.getString(R.string.promo_card_description_free)), txt.indexOf(context.getString(R.string.promo_card_description_free)) + context.getString(R.string.promo_card_description_free).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    // A fresh StyleSpan is needed for the second range, because one span object attached twice
    // would only mark the last range.
    start = StyleSpan(Typeface.BOLD)
    txt.setSpan(start, txt.indexOf(context.getString(R.string.pro)), txt.indexOf(context.getString(R.string.pro)) + context.getString(R.string.pro).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    binding.promoDescription.text = txt

    // Inside apply, onClaimButtonClick refers to the card's own property, so a click invokes
    // whatever the card holds at click time.
    binding.claimButton.setOnClickListener { onClaimButtonClick?.invoke() }
            // Copies the adapter's current callback into the card, linking the adapter's public
            // property to the button.
            this.onClaimButtonClick = this@PromoBannerAdapter.onClaimButtonClick
            }
            2 -> ListCardView(context, 1)
            else -> throw IllegalArgumentException("Invalid viewType: $viewType")
        }

        return ViewHolderWrapper(view)
    }

    /**
     * Left empty because every card's content is fixed when its holder is created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
