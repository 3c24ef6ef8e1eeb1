package com.google.android.gms.internal.cast

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/**
 * The app's own merged static helpers under this name (the Cast SDK has no such class).
 */
object r_2 {

    /** The drawable resource [drawableRes], themed for [context]. */
    @JvmStatic
    fun k(context: Context, drawableRes: Int): Drawable? = AppCompatResources.getDrawable(context, drawableRes)
}
