/*
 * Binds any small layout that has a root and six children, so one class serves several screens.
 * The constructor stores the children in the views array in the order given, and slot reads them
 * by 1-based position. kind defaults to 0 through the generated overloads. Most getters map to
 * fixed slots. A few choose their slot by kind, so the same getter reads different views in
 * different layouts. Getters of different layouts share slots, so only the names meant for the
 * caller's kind read the view that their name describes.
 */
package app.dispatch4

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * The views of one small layout: its root and six children in the order the screen gives them.
 * kind names the layout, and each layout reaches its children under its own names: 10 and 17 the
 * licensing rows, 12 the most-liked row, 13 the onboarding welcome page, 15 the upload item and 0
 * the tour's content.
 */
class MoodCardBinding @JvmOverloads constructor(
    private val rootView: View,
    first: View,
    second: View,
    third: View,
    fourth: View,
    fifth: View,
    sixth: View,
    @JvmField val kind: Int = 0,
) : ViewBinding {
    /**
     * Slot n is views[n - 1], so slot(1) is first and slot(6) is sixth.
     */
    @JvmField val views: Array<View> = arrayOf(first, second, third, fourth, fifth, sixth)

    override fun getRoot(): View = rootView

    /**
     * Positions outside 1..6 throw ArrayIndexOutOfBoundsException; every getter here passes a
     * constant inside that range.
     */
    private fun slot(position: Int): View = views[position - 1]

    // Licensing rows (10, 17); leadingView, coverView and iconView mean other slots in 12 and 0.
    val leadingView: View get() = slot(if (kind == 12) 2 else if (kind == 0) 4 else 1)
    /**
     * For leadingView above, kind 12 reads slot 2, kind 0 reads slot 4 and every other kind reads
     * slot 1.
     */
    val textView: View get() = slot(2)
    val primaryView: View get() = slot(3)
    val secondaryView: View get() = slot(4)
    val tertiaryView: View get() = slot(5)
    val lastView: View get() = slot(6)

    // Upload item (15).
    val discoverabilityProgressView: View get() = slot(1)
    val loadingCover: View get() = slot(2)
    val photoView: View get() = slot(3)
    val releaseStateIcon: View get() = slot(4)
    val requiredFieldsStateIcon: View get() = slot(5)
    val watermarkIcon: View get() = slot(6)

    // Most-liked row (12) and tour content (0).
    val addToGalleryButton: View get() = slot(1)
    val avatarImageView: View get() = slot(2)
    val mostLikedGalleryTitle: View get() = slot(6)
    /**
     * trailingButton and addToGalleryButton both read slot 1, and secondaryButton reads slot 2
     * like avatarImageView.
     */
    val trailingButton: View get() = slot(1)
    /**
     * Example: kind 12 gives slot 3, the third view; every other kind, including 0, gives slot 1.
     */
    val coverView: View get() = slot(if (kind == 12) 3 else 1)
    val secondaryButton: View get() = slot(2)
    /**
     * Example: kind 12 gives slot 4, and every other kind gives slot 3.
     */
    val iconView: View get() = slot(if (kind == 12) 4 else 3)
    val listView: View get() = slot(5)
    val captionView: View get() = slot(6)
    /**
     * title and subtitle cast their slots to TextView, so a layout that passes another view type
     * there throws ClassCastException when these are read.
     */
    val title: TextView get() = slot(4) as TextView
    val subtitle: TextView get() = slot(5) as TextView

    // Onboarding welcome page (13).
    val avatar: View get() = slot(if (kind == 12) 2 else 1)
    /**
     * For avatar above, kind 12 reads slot 2 and every other kind reads slot 1.
     */
    val changePhotoText: View get() = slot(2)
    val firstnameEditText: View get() = slot(3)
    val lastnameEditText: View get() = slot(4)
    val usernameEditText: View get() = slot(5)
    val usernameEditTextLayout: View get() = slot(6)
}
