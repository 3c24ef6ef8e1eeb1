package views

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBindings
import app.banner.EmptyStateConfig

/**
 * Looks up the views of an inflated layout for the bindings and custom views. Every lookup
 * returns null when the view with that id is not in the tree; callers cast the result.
 */
object ViewFinder {

    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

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
            if (resourceId != 0) {
                val colors = AppCompatResources.getColorStateList(context, resourceId)
                if (colors != null) return colors
            }
        }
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

    @JvmStatic
    fun newEmptyStateBuilder(): EmptyStateConfig.Builder = EmptyStateConfig.Builder()

    @JvmStatic
    fun createBuilder(): EmptyStateConfig.Builder = EmptyStateConfig.Builder()

    @JvmStatic
    fun bannerParamsBuilder(): EmptyStateConfig.Builder = EmptyStateConfig.Builder()

    @JvmStatic
    fun newBannerParamsBuilder(): EmptyStateConfig.Builder = EmptyStateConfig.Builder()
}
