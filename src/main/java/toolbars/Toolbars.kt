package toolbars

import android.view.View
import ui.ServiceLocator

/** Lifts [toolbar] by [elevationDp]. */
fun android.content.Context.setToolbarElevation(toolbar: View, elevationDp: Float) =
    ServiceLocator.setToolbarElevation(this, toolbar, elevationDp)
