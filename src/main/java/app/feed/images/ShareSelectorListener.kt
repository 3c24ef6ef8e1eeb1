package app.feed.images

import android.widget.ImageView
import android.widget.RadioGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.R
import app.dispatch.DispatchHolder
import com.ixnoto.core.utils.ShareSelectorBottomSheet

/**
 * id picks the bottom sheet type: 0 means ShareSelectorBottomSheet; target must be of that class or
 * the cast fails. (ShareSelectorBottomSheetV2 listens to its radio group itself.)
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
                        oldSheet.binding.image as ImageView
                    iv.setImageBitmap(oldSheet.previewBitmap)
                } else if (checkedId == R.id.share_selector_photo) {
                    DispatchHolder.getInstance()
                        .loadInto(imageUrl, oldSheet.binding.image as ImageView)
                }
            }
            // The V2 sheet listens to its own radio group; other ids do nothing.
            else -> {}
        }
    }

    init {
        this.target = target
        this.id = id
        this.imageUrl = imageUrl
    }
}
