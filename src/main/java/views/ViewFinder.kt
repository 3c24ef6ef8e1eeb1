/*
 * Stateless static helpers for Java and Kotlin callers. Every id lookup, under each of its names,
 * ends in findChildViewById. The rest tint views, round their corners, test on-screen visibility,
 * set start margins, resolve colour attributes and hand out empty-state builders. The shape
 * helpers go together: setRoundedCorners turns dp into px and calls applyShapedElevation. Both
 * elevation helpers consult isDarkTheme before they build a MaterialShapeDrawable background.
 */
package views

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBindings
import app.banner.EmptyStateConfig
import com.google.android.material.color.DynamicColors
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Looks up the views of an inflated layout for the bindings and custom views. Every lookup
 * returns null when the view with that id is not in the tree; callers cast the result.
 */
object ViewFinder {

    /**
     * ViewBindings searches only the children of rootView and their subtrees, so a rootView that
     * is not a ViewGroup gives null and rootView never matches its own id.
     */
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    /**
     * findChildView, findView, findChild and find are further names for the same lookup, with the
     * same null result.
     */
    @JvmStatic
    fun findChildView(rootView: View, id: Int): View? = findChildViewById(rootView, id)

    @JvmStatic
    fun findView(rootView: View, id: Int): View? = findChildViewById(rootView, id)

    @JvmStatic
    fun findChild(rootView: View, id: Int): View? = findChildViewById(rootView, id)

    @JvmStatic
    fun find(rootView: View, id: Int): View? = findChildViewById(rootView, id)

    /**
     * The colour list at [index] of [attributes]: a colour state list resource when the attribute
     * names one, else its plain colour; null when the attribute is absent.
     */
    @JvmStatic
    fun getColorStateList(context: Context, attributes: TypedArray, index: Int): ColorStateList? {
        if (attributes.hasValue(index)) {
            val resourceId = attributes.getResourceId(index, 0)
            // getResourceId gives 0 when the attribute holds a plain colour rather than a
            // resource, so the AppCompat path is skipped for it.
            if (resourceId != 0) {
                val colors = AppCompatResources.getColorStateList(context, resourceId)
                if (colors != null) return colors
            }
        }
        // Reached for a plain colour, for an absent attribute (TypedArray returns null then), or
        // for a resource that AppCompat returned null for.
        return attributes.getColorStateList(index)
    }

    /**
     * Emits once the number of bytes that the app's data directory takes on disk (ViewerApp checks
     * it at start against the free space of the data partition).
     */
    @JvmStatic
    fun observeViews(context: Context): io.reactivex.Observable<Long> =
        io.reactivex.Observable.fromCallable {
            (context.filesDir.parentFile ?: context.filesDir).walkTopDown().filter { it.isFile }.sumOf { it.length() }
        }

    /** [find] typed as the caller's view class (the home feed's cards: `find<TextView>(this, id)`). */
    @JvmStatic
    @JvmName("findTyped")
    @Suppress("UNCHECKED_CAST")
    fun <T : View> find(rootView: View, id: Int): T? = findChildViewById(rootView, id) as T?

    /** [findView] typed as the caller's view class (`findView<TextView>(this, id)`). */
    @JvmStatic
    @JvmName("findViewTyped")
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findView(rootView: View, id: Int): T? = findChildViewById(rootView, id) as T?

    /** A builder of an empty-state config; each name is one the screens use. */
    @JvmStatic
    fun emptyStateBuilder(): EmptyStateConfig.Builder = EmptyStateConfig.Builder()

    /**
     * Each builder function returns a fresh EmptyStateConfig.Builder, so callers never share
     * builder state.
     */
    @JvmStatic
    fun newEmptyStateBuilder(): EmptyStateConfig.Builder = EmptyStateConfig.Builder()

    @JvmStatic
    fun createBuilder(): EmptyStateConfig.Builder = EmptyStateConfig.Builder()

    @JvmStatic
    fun bannerParamsBuilder(): EmptyStateConfig.Builder = EmptyStateConfig.Builder()

    @JvmStatic
    fun newBannerParamsBuilder(): EmptyStateConfig.Builder = EmptyStateConfig.Builder()

    /** [find] under the onboarding welcome page's name for it. */
    @JvmStatic
    @JvmName("findChildTyped")
    fun <T : View> findChild(rootView: View, id: Int): T? = find<T>(rootView, id)

    // The tint, corner and on-screen helpers of the older tooltips, for their core.utils.ViewUtils spelling.

    /** An image view's image takes [color]; any other view's background does. */
    @JvmStatic
    fun tint(view: View, color: Int) {
        // valueOf gives a list that holds the same colour for every state, so pressed or disabled
        // states are not tinted differently.
        val tint = android.content.res.ColorStateList.valueOf(color)
        if (view is android.widget.ImageView) {
            androidx.core.widget.ImageViewCompat.setImageTintList(view, tint)
        } else {
            androidx.core.view.ViewCompat.setBackgroundTintList(view, tint)
        }
    }

    /** Rounds the corners of a shape background by [radius] px; other backgrounds stay as they are. */
    @JvmStatic
    fun setCornerRadius(view: View, radius: Float) {
        (view.background as? android.graphics.drawable.GradientDrawable)?.let {
            (it.mutate() as android.graphics.drawable.GradientDrawable).cornerRadius = radius
        }
    }

    /** True when [view] is shown and at least [minVisiblePx] of its height (all of a shorter view) is on screen. */
    @JvmStatic
    fun isVisibleOnScreen(view: View, minVisiblePx: Int): Boolean {
        val visible = android.graphics.Rect()
        // isShown is false when the view or any ancestor is hidden or the view is detached;
        // getGlobalVisibleRect is false when the view is clipped away entirely.
        if (!view.isShown || !view.getGlobalVisibleRect(visible)) return false
        // The threshold is capped at the view's height. A 40 px tall view with minVisiblePx 100
        // needs only 40 px visible, while a 200 px view with 120 px showing passes a threshold of
        // 100.
        return visible.height() >= minOf(minVisiblePx, view.height)
    }

    // The shape and elevation helpers of app.support.ServiceLocator (an R8 merge that stays out of
    // the build), for their callers' ServiceLocator, util.ServiceLocator and ui.ViewUtils spellings.

    /** Gives [view] a surface background with the overlay of [elevation]; nothing changes in the dark theme. */
    @JvmStatic
    fun applyElevationOverlay(context: Context, view: View?, elevation: Float?) {
        // Every exception raised in the block is recorded and swallowed, not only the null ones,
        // so the caller never sees a failure.
        try {
            if (isDarkTheme(context)) return

            // A null elevation or view throws here and is caught below, so the view is left
            // unchanged and the exception goes to Crashlytics.
            val overlay = MaterialShapeDrawable.createWithElevationOverlay(context, elevation!!)
            view!!.background = overlay
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Replaces the background of view with one MaterialShapeDrawable that rounds each corner by
     * its own radius and carries the elevation overlay. Any earlier background drawable is
     * dropped.
     */
    @JvmStatic
    fun applyShapedElevation(context: Context, view: View?, elevation: Float?, topLeftRadius: Float?, topRightRadius: Float?, bottomLeftRadius: Float?, bottomRightRadius: Float?) {
        // Any null radius, elevation or view throws to the caller.
        val model = ShapeAppearanceModel.builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, topLeftRadius!!)
            .setTopRightCorner(CornerFamily.ROUNDED, topRightRadius!!)
            .setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeftRadius!!)
            .setBottomRightCorner(CornerFamily.ROUNDED, bottomRightRadius!!)
            .build()

        val overlay = MaterialShapeDrawable.createWithElevationOverlay(
            context,
            if (isDarkTheme(context)) 0f else elevation!!
        ).apply {
            // The shape is set on the same drawable that carries the overlay, so a single
            // background gives both the corners and the surface colour.
            shapeAppearanceModel = model
        }
        view!!.background = overlay
    }

    @JvmStatic
    fun isDarkTheme(context: Context): Boolean {
        // 0x30 and 0x20 are the platform night-mode mask and its night-yes value.
        val darkModeOn: Boolean = (context.resources.configuration.uiMode and 0x30) == 0x20
        val dynamicThemes = DynamicColors.isDynamicColorAvailable()
        // True only when night mode is off and dynamic colour is unavailable. For example, a
        // uiMode of 0x11 masks to 0x10, which is not 0x20, so darkModeOn is false; without dynamic
        // colour the result is then true.
        return darkModeOn.not() && dynamicThemes.not()
    }

    /** Gives [view] a surface background whose top corners are rounded by [radiusDp] dp. */
    @JvmStatic
    fun setRoundedCorners(context: Context, view: View, radiusDp: Float) {
        // For example, 8 dp at a density of 2.75 gives 22 px for each top corner. The bottom
        // corners and the elevation stay 0.
        val radius = radiusDp * context.resources.displayMetrics.density
        applyShapedElevation(context, view, 0f, radius, radius, 0f, 0f)
    }

    /** Sets the start margin of [view] to [marginStart] px, for the core.utils.ViewUtils spelling. */
    @JvmStatic
    fun setMarginStart(view: View, marginStart: Int) {
        // Views whose layout params carry no margins are left unchanged.
        val params = view.layoutParams as? android.view.ViewGroup.MarginLayoutParams ?: return
        params.marginStart = marginStart
        // Setting the params back on the view requests a new layout, so the new margin takes
        // effect.
        view.layoutParams = params
    }

    // kfeeds2: the older feed card's corner radius

    /** [value] dp in px, as a float (a corner radius). */
    @JvmStatic
    fun dp(value: Int): Float = value * android.content.res.Resources.getSystem().displayMetrics.density
}
