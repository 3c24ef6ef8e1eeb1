/*
 * Builds share bottom sheets and shows or hides the soft keyboard. createShareSheet packs its
 * arguments into a Bundle under the sheet's own argument keys and attaches it before returning the
 * fragment, so the sheet can read them once shown. toggleKeyboard gets the input method service
 * from the app-wide context and acts on the given view.
 */
package app.feed.images

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.core.AppGlobals
import com.ixnoto.core.utils.ShareSelectorBottomSheetV2

object ShareSheetHelper {

    fun createShareSheet(
        legacyId: Int?,
        type: String,
        previewUrl: String?,
        slug: String? = null,
        username: String? = null,
        canonicalPath: String? = null
    ): ShareSelectorBottomSheetV2 {
        val shareSheet = ShareSelectorBottomSheetV2()
        val bundle = Bundle()
        bundle.putString(ShareSelectorBottomSheetV2.TYPE_ARG, type)
        bundle.putString(ShareSelectorBottomSheetV2.PREVIEW_URL_ARG, previewUrl)
        bundle.putString(ShareSelectorBottomSheetV2.SLUG_ARG, slug)
        bundle.putString(ShareSelectorBottomSheetV2.USERNAME_ARG, username)
        bundle.putString(ShareSelectorBottomSheetV2.CANONICAL_PATH_ARG, canonicalPath)
        // A null legacyId leaves the key out entirely rather than storing a default int.
        legacyId?.let { bundle.putInt(ShareSelectorBottomSheetV2.LEGACY_ID_ARG, it) }
        shareSheet.arguments = bundle
        return shareSheet
    }

    fun toggleKeyboard(view: View?, toggle: KeyboardToggle) {
        // A null view or a missing service makes the call do nothing.
        view?.let {
            val inputMethodManager = AppGlobals.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            if (toggle === KeyboardToggle.HIDE) {
                inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
            } else if (toggle === KeyboardToggle.SHOW) {
                inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
