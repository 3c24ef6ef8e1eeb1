/*
 * Stateless forwarding helpers: each one wraps a library call, fills a Bundle or calls a static
 * method of another class, and none keeps anything between calls.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources

/**
 * Small static helpers of the app's views and dialogs: a themed drawable, the bottom sheet's
 * arguments, a view's elevation and the purchase confirmation dialog.
 */
object ViewHelpers {

    /** The drawable resource [drawableRes], themed for [context]. */
    @JvmStatic
    fun getDrawable(context: Context, drawableRes: Int): Drawable? = AppCompatResources.getDrawable(context, drawableRes)

    /** The arguments of an EllipseBottomSheetDialog (bars shown in landscape, width share, dim). */
    @JvmStatic
    fun ellipseBottomSheetArgs(barVisible: Boolean, widthScale: Float, backgroundDimEnabled: Boolean): Bundle = Bundle().apply {
        // The keys are literal strings, so nothing at compile time ties them to the dialog that
        // reads them; a renamed key must change on both sides.
        putBoolean("EllipseBottomSheetDialog.BAR_VISIBLE", barVisible)
        // widthScale is stored unchecked, so any float, including 0 or a value above 1, goes into
        // the bundle.
        putFloat("EllipseBottomSheetDialog.WIDTH_SCALE", widthScale)
        putBoolean("EllipseBottomSheetDialog.ARG_BACKGROUND_DIM_ENABLED", backgroundDimEnabled)
    }

    /** Raises [view] (a toolbar, a card) to [elevationDp] dp ([ui.ServiceLocator.setToolbarElevation]). */
    @JvmStatic
    fun setElevation(context: Context, view: View, elevationDp: Float) = ui.ServiceLocator.setToolbarElevation(context, view, elevationDp)

    /** The purchase confirmation dialog for the membership renewing on [renewDate] (the first upgrade screen's). */
    @JvmStatic
    fun newPurchaseConfirmationDialog(renewDate: String): com.ixnoto.viewer.membership.PurchaseConfirmationDialog =
        com.ixnoto.viewer.membership.PurchaseConfirmationDialog.newInstance(renewDate)
}
