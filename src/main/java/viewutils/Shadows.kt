package viewutils

import android.content.Context
import android.view.View
import ui.ServiceLocator

/** Lifts [view] by [elevationDp] (the toolbar and bottom bars of the upload steps). */
fun addShadow(context: Context, view: View, elevationDp: Float) = ServiceLocator.applyElevation(context, view, elevationDp)
