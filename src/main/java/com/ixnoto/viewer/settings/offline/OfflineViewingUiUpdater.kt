/*
 * Applies values pushed to the offline-viewing screen onto its view binding, and the constructor's
 * type picks how each value is handled. With type 0 the value must be a ProgressDetailItem whose
 * used and total are Numbers, and it fills the progress bar and the used, available and summary
 * texts. With any other type the value must be a Boolean membership flag. True sets up the spans
 * on the learn-more text and shows the info card, while false sets the helper text and hides the
 * card. Each call dereferences fragment.binding with !!, so it must only run while the fragment's
 * binding is set.
 */
package com.ixnoto.viewer.settings.offline

import android.graphics.Typeface
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.ixnoto.viewer.R
import details.ProgressDetailItem
import app.text.KeyNameMapper

class OfflineViewingUiUpdater(
    private val fragment: OfflineViewingFragment,
    private val type: Int
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (type) {
            0 -> {
                with(value as ProgressDetailItem<*, *, *>) {
                    // The bar's primary progress is the used amount and its secondary progress is
                    // the total, so the gap between the two marks is what is still available.
                    fragment.binding!!.progressBar.progress = (used as Number).toInt()
                    val totalCount = total as Number
                    fragment.binding!!.progressBar.secondaryProgress = totalCount.toInt()
                    val usedCount = used
                    fragment.binding!!.usedText.text = fragment.getString(R.string.used_v2, usedCount)
                    // Both values are truncated to Int before subtracting, so used 300 and total
                    // 2348 show 2048 available.
                    fragment.binding!!.availableText.text =
                        fragment.getString(R.string.available, totalCount.toInt() - (usedCount as Number).toInt())
                    fragment.binding!!.summaryText.text = fragment.getString(R.string.storage_summary_v2, label)
                }
            }
            else -> {
                val isMembershipEnabled = value as Boolean
                if (isMembershipEnabled) {
                    val learnMoreText = fragment.binding!!.offlineViewingInfoLearnMore
                    val fullText = fragment.getString(R.string.learn_more_with_features)
                    val linkTargetTexts =
                        arrayOf(fragment.getString(R.string.learn_more), fragment.getString(R.string.features))
                    val linkStyles: Array<Any> = arrayOf(UnderlineSpan(), StyleSpan(Typeface.BOLD))
                    val linkListeners: Array<ClickableSpan> = arrayOf(
                        LearnMoreLinkSpan(fragment),
                        SecondLinkSpan(fragment)
                    )
                    // The target texts, styles and listeners are built in the same order, with
                    // learn-more first and features second, so keep the three arrays in step when
                    // editing any of them.
                    KeyNameMapper.applySpans(
                        learnMoreText, fullText, linkTargetTexts, linkStyles, linkListeners
                    )
                } else {
                    fragment.binding!!.helperInput.helperText =
                        fragment.resources.getString(R.string.offline_viewing_helper_text)
                            .replace("*", "")
                }
                val infoCard = fragment.binding!!.offlineViewingInfoCard
                // The card is shown on both branches' outcome: visible for an enabled membership
                // and gone otherwise, so it is reset on every call.
                infoCard.visibility = if (isMembershipEnabled) View.VISIBLE else View.GONE
            }
        }
    }
}
