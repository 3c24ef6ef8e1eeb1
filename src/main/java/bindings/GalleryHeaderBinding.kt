package bindings

import android.view.View

/**
 * The views of the share selector sheet (ShareSelectorBottomSheet, [kind] 13): the share button,
 * the large preview, the two option images and their radio group.
 */
class GalleryHeaderBinding(
    @JvmField val root: View,
    @JvmField val button: View,
    @JvmField val image: View,
    @JvmField val primary: View,
    @JvmField val secondary: View,
    @JvmField val radioGroup: View,
    @JvmField val kind: Int,
) {
    /** The large preview, which the decoded preview bitmap is shown in. */
    @JvmField val previewImageView: View = image

    /** The options' radio group under its other name. */
    @JvmField val groupView: View = radioGroup

    /** The share options, as the upload screen's share button (UploadItemClickListener) names them. */
    @JvmField val shareOptions: View = radioGroup
}
