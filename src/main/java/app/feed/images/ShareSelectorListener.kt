package app.feed.images

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.R
import app.dispatch.DispatchHolder
import app.callbacks2.ActionDispatcher
import com.ixnoto.core.utils.ShareSelectorBottomSheet
import com.ixnoto.core.utils.ShareSelectorBottomSheetV2

/**
 * id picks the bottom sheet type: 0 means ShareSelectorBottomSheet, and any other value means
 * ShareSelectorBottomSheetV2. target must be of the matching class or the cast fails.
 */
class ShareSelectorListener(target: BottomSheetDialogFragment, imageUrl: String, id: Int) :
    RadioGroup.OnCheckedChangeListener {
    val target: BottomSheetDialogFragment
    val imageUrl: String
    val id: Int
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        when (id) {
            0 -> {
                val oldSheet = target as ShareSelectorBottomSheet
                // The card option shows the prebuilt preview bitmap. The photo option loads
                // imageUrl into the same ImageView.
                if (checkedId == R.id.share_selector_card) {
                    val iv: ImageView =
                        oldSheet.binding.cardPreviewIv
                    iv.setImageBitmap(oldSheet.previewBitmap)
                } else if (checkedId == R.id.share_selector_photo) {
                    DispatchHolder.getInstance()
                        .loadInto(imageUrl, oldSheet.binding.cardPreviewIv)
                }
            }
            else -> {
                val sheet: ShareSelectorBottomSheetV2 = target as ShareSelectorBottomSheetV2
                if (checkedId == R.id.share_selector_card) {
                    sheet.binding.previewImageView.setImageBitmap(sheet.previewBitmap)
                    // On the V2 sheet the card preview hides the unavailable group, the photo
                    // label and the link text, and shows the preview image.
                    sheet.binding.unavailableGroup.visibility = View.GONE
                    sheet.binding.previewImageView.visibility = View.VISIBLE
                    sheet.binding.photoLabelTextView.visibility = View.GONE
                    sheet.binding.linkTextView.visibility = View.GONE
                } else if (checkedId == R.id.share_selector_photo) {
                    DispatchHolder.getInstance().loadWithPlaceholder(
                        imageUrl, sheet.binding.previewImageView,
                        ContextCompat.getDrawable(
                            sheet.requireContext(),
                            2131100658
                        ),
                        ActionDispatcher(22, sheet)
                    )
                    // The link text is shown with the photo preview only when it holds some text.
                    // Empty or null text keeps it hidden.
                    sheet.binding.linkTextView.visibility =
                        if (!TextUtils.isEmpty(sheet.binding.linkTextView.text)) View.VISIBLE else View.GONE
                }
            }
        }
    }

    init {
        this.target = target
        this.id = id
        this.imageUrl = imageUrl
    }
}
