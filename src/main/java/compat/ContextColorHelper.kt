/*
 * Exposes static wrappers over ContextCompat, AppCompatResources and DrawableCompat; with
 * @JvmStatic, Java callers reach them as plain static methods. Several names route to the same
 * call: resolveColor to getColor, loadDrawable to getDrawable, and applyTint and tint to setTint.
 * Those aliases therefore behave exactly like their targets, and a change to a target changes all
 * of its aliases.
 */
package compat

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Colour and drawable lookups by resource id, and drawable tinting, for the views and screens.
 */
object ContextColorHelper {

    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    @JvmStatic
    fun resolveColor(context: Context, colorRes: Int): Int = getColor(context, colorRes)

    @JvmStatic
    fun getDrawable(context: Context, drawableRes: Int): Drawable? =
        AppCompatResources.getDrawable(context, drawableRes)

    @JvmStatic
    fun loadDrawable(context: Context, drawableRes: Int): Drawable? = getDrawable(context, drawableRes)

    @JvmStatic
    fun setTint(drawable: Drawable, color: Int) = DrawableCompat.setTint(drawable, color)

    @JvmStatic
    fun applyTint(drawable: Drawable, color: Int) = setTint(drawable, color)

    @JvmStatic
    fun tint(drawable: Drawable, color: Int) = setTint(drawable, color)

    @JvmStatic
    fun setTintList(drawable: Drawable, colors: ColorStateList?) = DrawableCompat.setTintList(drawable, colors)

    @JvmStatic
    fun setTintMode(drawable: Drawable, mode: PorterDuff.Mode) = DrawableCompat.setTintMode(drawable, mode)

    /** A string by resource id (androidx core's ContextCompat.getString, of core 1.12). */
    @JvmStatic
    fun getString(context: Context, stringRes: Int): String = context.getString(stringRes)
}
