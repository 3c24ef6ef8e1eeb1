/*
 * Gives the whole process one Picasso-based image loader and also holds two navigation helpers.
 * getInstance creates the holder on first use from the application context, and every later caller
 * gets that same holder and its Picasso memory cache. Each load method builds a request through
 * request, which picks the Picasso overload from the source's runtime type. It then adds sizing,
 * placeholders or a callback and starts it with into, fetch or get. Many methods and getters are
 * only further names for the same few operations, so changing one core method changes all of its
 * names.
 */
package app.dispatch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import app.core.BaseApplication
import app.navigation.Dispatcher
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import java.io.File

/**
 * The app's image loader: loads a URL, Uri or file into an ImageView through Picasso. Also starts a
 * fragment in the fragment stack activity.
 */
class DispatchHolder private constructor(context: Context) {
    /**
     * Built from the application context, so the shared Picasso does not keep an Activity alive.
     * Because the holder is a singleton, all screens share this one instance and its cache.
     */
    @JvmField val picasso: Picasso = Picasso.Builder(context.applicationContext).build()

    // The Picasso instance and this loader under the names that callers use.
    val client: Picasso get() = picasso
    val source: Picasso get() = picasso
    val engine: Picasso get() = picasso
    val requestManager: Picasso get() = picasso
    val imageLoader: DispatchHolder get() = this
    val imageLoaderComponent: DispatchHolder get() = this
    val component: DispatchHolder get() = this
    val loader: DispatchHolder get() = this
    val delegate: DispatchHolder get() = this
    /** The loader behind the older feed cards' ImageLoader.getInstance().provider. */
    val provider: DispatchHolder get() = this

    /**
     * Picks the Picasso overload by runtime type: a Uri or File is loaded as itself, an Int as a
     * drawable resource id, and anything else by its toString. For example, a URL string loads as
     * that URL.
     */
    private fun request(source: Any?): RequestCreator = when (source) {
        is Uri -> picasso.load(source)
        is File -> picasso.load(source)
        is Int -> picasso.load(source)
        else -> picasso.load(source?.toString())
    }

    fun loadInto(url: Any?, imageView: ImageView) {
        request(url).into(imageView)
    }

    /** The first client's photo at the image size [size] (its URL for that size). */
    fun loadImageForPhotoAtSize(photo: com.ixnoto.models.Photo, size: Int, imageView: ImageView) =
        loadInto(photo.getImageUrlForSize(size), imageView)

    /** Fetches the image at [url] into the cache ahead of its showing. */
    fun prefetch(url: String?) {
        // fetch downloads and caches the image without a target, so a later load of the same
        // source can be served from cache.
        request(url).fetch()
    }

    /** The placeholder resource shows until the image arrives, and stays when it fails. */
    fun loadWithOptions(url: Any?, imageView: ImageView, placeholderRes: Int) {
        request(url).placeholder(placeholderRes).error(placeholderRes).into(imageView)
    }

    fun loadWithPlaceholder(url: Any?, imageView: ImageView, placeholder: Drawable?, callback: Callback?) {
        val creator = request(url)
        // The placeholder is applied only when one is given; callback, when not null, hears
        // onSuccess or onError for this load.
        if (placeholder != null) creator.placeholder(placeholder)
        creator.into(imageView, callback)
    }

    fun loadWithPlaceholder(url: Any?, imageView: ImageView, placeholderRes: Int) {
        loadWithOptions(url, imageView, placeholderRes)
    }

    /** Scaled down, never up, to fit height x width; the colour shows while it loads. */
    fun loadImageInto(source: Any?, imageView: ImageView, height: Int, width: Int, placeholderColorRes: Int) {
        // The parameters arrive height first, but resize takes width first. For example,
        // loadImageInto(src, view, 200, 300, c) asks for 300 wide by 200 high, and centerInside
        // keeps the whole image inside that box.
        request(source).resize(width, height).centerInside().onlyScaleDown().placeholder(placeholderColorRes).into(imageView)
    }

    fun loadFitInside(url: Any?, imageView: ImageView) {
        // fit waits until the view has been measured and then resizes to its size.
        request(url).fit().centerInside().into(imageView)
    }

    /** Blocks until the image is decoded, so it must not run on the main thread. */
    fun loadBitmapFromUri(context: Context, uri: Uri): Bitmap = request(uri).get()

    // The names that the older screens use.
    fun load(url: Any?, imageView: ImageView) = loadInto(url, imageView)

    fun load(url: Any?, imageView: ImageView, placeholderRes: Int) = loadWithOptions(url, imageView, placeholderRes)

    fun load(url: Any?, width: Int, imageView: ImageView) {
        // A height of 0 keeps the aspect ratio. For example, a 2000x1000 image at width 500 loads
        // as 500x250; with onlyScaleDown, a 400-wide image stays at 400.
        request(url).resize(width, 0).onlyScaleDown().into(imageView)
    }

    fun loadImage(url: Any?, imageView: ImageView) = loadInto(url, imageView)

    fun loadImage(url: Any?, imageView: ImageView, placeholderRes: Int) = loadWithOptions(url, imageView, placeholderRes)

    fun loadImageWithPlaceholder(url: Any?, imageView: ImageView, placeholderRes: Int) = loadWithOptions(url, imageView, placeholderRes)

    fun loadAvatar(url: Any?, imageView: ImageView) = loadInto(url, imageView)

    fun loadCoverImage(url: Any?, imageView: ImageView) = loadFitInside(url, imageView)

    fun display(url: Any?, imageView: ImageView) = loadInto(url, imageView)

    /** The photo's image at the API's [size] code (e.g. 23), when it carries one. */
    fun loadPhoto(photo: com.ixnoto.core.models.Photo?, size: Int, imageView: ImageView) =
        loadInto(photo?.getImageUrlForSize(size), imageView)

    companion object {
        @Volatile
        private var shared: DispatchHolder? = null

        // Renames the Java getter, because the default name getInstance would clash on the JVM
        // with the getInstance() function below.
        @get:JvmName("instanceValue")
        val instance: DispatchHolder
            get() = getInstance()

        // Synchronized creation plus the volatile field means the first caller builds the holder,
        // and every caller on any thread gets that same one.
        @JvmStatic
        @Synchronized
        fun getInstance(): DispatchHolder =
            shared ?: DispatchHolder(BaseApplication.appContext).also { shared = it }

        /** Opens [fragmentClass] with [args] in the fragment stack activity. */
        @JvmStatic
        fun startFragment(context: Context, fragmentClass: Class<*>, args: Bundle?) {
            Dispatcher.launch(context, fragmentClass, args)
        }

        /** The quest list's arguments: active or past quests, licensing or photo quests. */
        @JvmStatic
        fun buildArgs(isActive: Boolean, isLicensing: Boolean): Bundle = Bundle().apply {
            // The quest list reads its mode back under these two exact keys, so a renamed key
            // would leave it at its default.
            putBoolean("isActiveQuests", isActive)
            putBoolean("isLicensingQuests", isLicensing)
        }
    }
}
