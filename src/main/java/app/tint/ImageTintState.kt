/*
 * Holds three loosely typed slots, an Int `type` and untyped `target` and `data`, and each method
 * gives them its own meaning by casting. For image tinting, `target` is an ImageView and `data` a
 * TintInfo. `inflate` puts a gradient Shader in `target` or a ColorStateList in `data`, and
 * `build` turns the slots into an AccessTokenPayload. `append` treats `data` as a chain of
 * five-slot chunks, while `growBuffer` and `detectEncoding` treat it as a byte buffer, with `type`
 * giving how many leading bytes are available. Calling a method whose casts don't match what the
 * slots hold fails with a cast exception, so an instance is only usable through methods matching
 * how it was built.
 */
package app.tint

import tint.TintInfo
import view.ViewCompat
import widget.ImageViewCompat
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.support.v4.media.session.StyledAttributes
import android.util.AttributeSet
import android.util.Xml
import android.widget.ImageView
import app.dispatch4.DrawableCompat
import app.dispatch4.DrawableTintHelper
import app.dispatch4.Tintable
import app.diskcache.Identifiable
import com.ixnoto.viewer.upload.category.ChooseCategoryFragment
import com.google.android.gms.internal.cast.DrawableLoader
import com.google.android.gms.internal.measurement.AnalyticsHolder
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import content.FontCallback
import content.ColorStateListInflater
import gradient.GradientAttrs
import app.ui.styleables.StyleableAttrs

/**
 * The three slots are mutable and reused: several methods rewrite `type`, `target` or `data` as
 * they work.
 */
class ImageTintState(

    var type: Int,

    var target: Any?,

    var data: Any?
) : Tintable {

    /**
     * Forwards search text to a ChooseCategoryFragment held in `target`, passing `data` as the
     * item list and `type` unchanged.
     */
    override fun onQueryTextChange(newText: String) {
        (target as ChooseCategoryFragment).bindSearchViewAdapter(data as List<Identifiable>, type, newText)
    }

    /**
     * Does nothing when the view has no drawable. Otherwise the drawable is fixed first, then
     * tinted with the TintInfo in `data` against the view's current drawable state. A null `data`
     * leaves it untinted.
     */
    fun applyTint() {
        val imageView = target as ImageView
        val imageDrawable = imageView.drawable
        if (imageDrawable != null) {
            DrawableCompat.fixDrawable(imageDrawable)
            val d = data
            if (d != null) {
                val tintInfo = d as TintInfo
                DrawableTintHelper.tintDrawable(imageDrawable, tintInfo, imageView.drawableState)
            }

        }
    }

    /**
     * A resource id of 0 clears the image. Tint is reapplied last so that the newly set drawable
     * picks up the current TintInfo.
     */
    fun setResourceImage(resourceId: Int) {
        val imageView = target as ImageView
        if (resourceId != 0) {
            val drawable = DrawableLoader.getDrawable(imageView.context, resourceId)
            if (drawable != null) {
                DrawableCompat.fixDrawable(drawable)
            }
            // If loading returned null, the view's image is cleared just as for id 0.
            imageView.setImageDrawable(drawable)
        } else {
            imageView.setImageDrawable(null)
        }
        applyTint()
    }

    /**
     * `data` must hold a non-null Long expiration timestamp. If it is null, the exception message
     * reads "Missing required properties: tokenExpirationTimestamp". `target` passes through as an
     * optional String and `type` as is.
     */
    fun build(): AccessTokenPayload {
        var missingFields = ""
        if (data as Long? == null) {
            missingFields += " tokenExpirationTimestamp"
        }
        if (!missingFields.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missingFields)
        }

        return AccessTokenPayload(
            type,

            target as String?,
            data as Long
        )
    }

    override fun onQueryTextSubmit(query: String) {}

    // Values are stored in chunks of five slots; the last slot of a full chunk links to the next one.
    fun append(annotation: Any?) {
        // `type` is the next free slot in the current chunk.
        var index = type
        // When four slots are filled, slot 4 receives a link to a new chunk, `data` moves to that
        // chunk and writing restarts at 0. Starting from the no-arg constructor, appends one to
        // four fill slots 0 to 3 (type 4). The fifth append links a new chunk, writes its slot 0
        // and leaves type at 1.
        if (index == 4) {
            val newData = arrayOfNulls<Any>(5)
            (data as Array<Any?>)[4] = newData
            data = newData
            index = 0
        }
        (data as Array<Any?>)[index] = annotation
        type = index + 1

    }

    /**
     * Grows only when `i` exceeds the current size, and then by exactly one doubling, copying the
     * old bytes to the front. For example, size 8 with i 9 gives 16 bytes, while i 8 leaves the
     * buffer unchanged.
     */
    fun growBuffer(i: Int) {
        val buffer = data as ByteArray
        if (i > buffer.size) {
            data = ByteArray(buffer.size * 2)
            System.arraycopy(buffer, 0, data as ByteArray, 0, buffer.size)
        }
    }

    /**
     * The result is cached in `target`, so once set it is returned without looking at the bytes
     * again. Fewer than two available bytes gives UTF-8.
     */
    fun detectEncoding(): String {
        if (target as String? == null) {
            when {
                type < 2 -> target = "UTF-8"
                else -> {
                    // file big enough
                    val b4 = data as ByteArray
                    target = when {
                        // leading zero byte: UTF-32 or big-endian UTF-16
                        b4[0].toInt() == 0x00 -> {
                            when {
                                type >= 4 && b4[1].toInt() == 0x00 -> {
                                    // Bytes 2 and 3 are read only when `type` reports at least
                                    // four bytes.
                                    if ((b4[2].toInt() and 0xFF) == 0xFE && (b4[3].toInt() and 0xFF) == 0xFF) {
                                        "UTF-32BE"
                                    } else {
                                        "UTF-32"
                                    }
                                }
                                else -> "UTF-16BE"
                            }
                        }
                        (b4[0].toInt() and 0xFF) < 0x80 -> {
                            // For example, 41 42 gives UTF-8, 41 00 42 00 gives UTF-16LE and 41 00
                            // 00 00 gives UTF-32LE.
                            when {
                                b4[1].toInt() != 0x00 -> "UTF-8" // assume ASCII superset
                                type >= 4 && b4[2].toInt() == 0x00 -> {
                                    "UTF-32LE"
                                }
                                else -> "UTF-16LE"
                            }
                        }
                        (b4[0].toInt() and 0xFF) == 0xEF -> "UTF-8"
                        (b4[0].toInt() and 0xFF) == 0xFE -> "UTF-16"
                        // A first byte of 0x80 or more that is neither EF nor FE gives UTF-32 when
                        // byte 2 is zero, otherwise UTF-16.
                        type >= 4 && b4[2].toInt() == 0x00 -> "UTF-32"
                        else -> "UTF-16"
                    }
                }
            }
        }
        return target as String
    }

    /**
     * `target` keeps the first chunk, while `append` moves `data` on to the newest one.
     */
    constructor() : this(0, null, null) {
        data = arrayOfNulls<Any>(4 + 1)
        target = data

    }

    /**
     * `data` starts null, so `applyTint` leaves the drawable untinted until a TintInfo is stored.
     */
    constructor(target: ImageView) : this(0, target, null)

    constructor(type: Int) : this(type, null, null)

    /**
     * True only when `target` holds no shader and `data` is a stateful ColorStateList, as
     * `inflate` produces for a selector. A gradient always reports false.
     */
    fun hasStatefulTint(): Boolean {
        if (target as Shader? == null) {
            val colorStateList = data as ColorStateList?
            if (colorStateList != null && colorStateList.isStateful) {
                return true
            }
        }

        return false
    }
    /**
     * Reads the ImageView styled attributes and saves them against the view. Index 1 is used as
     * the image source only when the view has no drawable yet, with -1 marking a missing id.
     * Indices 2 and 3 set the tint list and tint mode only when present.
     */
    fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val view = target as ImageView
        val context = view.context
        val a: StyledAttributes = StyledAttributes.obtain(context, attrs, StyleableAttrs.imageView, defStyleAttr, 0)
        ViewCompat.saveAttributeData(view, view.context, StyleableAttrs.imageView, attrs, a.typedArray as TypedArray, defStyleAttr)

        try {
            var imageDrawable = view.drawable
            if (imageDrawable == null) {
                val imageSourceId = (a.typedArray as TypedArray).getResourceId(1, -1)
                if (imageSourceId != -1) {
                    imageDrawable = DrawableLoader.getDrawable(view.context, imageSourceId)
                    if (imageDrawable != null) {
                        view.setImageDrawable(imageDrawable)
                    }
                }
            }
            if (imageDrawable != null) {
                DrawableCompat.fixDrawable(imageDrawable)
            }

            if ((a.typedArray as TypedArray).hasValue(2)) {
                ImageViewCompat.setImageTintList(view, a.getColorStateList(2))
            }

            if ((a.typedArray as TypedArray).hasValue(3)) {
                ImageViewCompat.setImageTintMode(view, DrawableCompat.parseTintMode((a.typedArray as TypedArray).getInt(3, -1), null))
            }
        } finally {
            // The attributes are recycled in `finally` so this happens even if a lookup throws.
            a.recycle()
        }
    }

    companion object {
        /**
         * Skips to the first start tag and fails if the document has none. A root `gradient`
         * yields a shader in `target` with type 0. A root `selector` yields a ColorStateList in
         * `data` with its default color in `type`. Any other tag throws.
         */
        @Throws(IOException::class, XmlPullParserException::class)
        fun inflate(res: Resources, id: Int, theme: Resources.Theme?): ImageTintState {
            val parser = res.getXml(id)
            val attrs = Xml.asAttributeSet(parser)

            var type: Int
            while (parser.next().also { type = it } != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            }

            if (type != XmlPullParser.START_TAG) {
                throw XmlPullParserException("No start tag found")
            }

            val name = parser.name

            if (name == "gradient") {
                val gradientName = parser.name
                if (gradientName != "gradient") {
                    throw XmlPullParserException("${parser.positionDescription}: invalid gradient color tag $gradientName")
                }

                val startColor: Int
                val centerColor: Int
                val endColor: Int

                val endX: Float
                val endY: Float
                val centerX: Float
                val centerY: Float
                val gradientRadius: Float

                var tileMode = Shader.TileMode.CLAMP
                var gradientType = 0

                val array = FontCallback.obtainAttributes(res, theme, attrs, GradientAttrs.gradient)

                // Each attribute is read only when the tag carries it, otherwise it defaults to 0.
                // The indices are positions in `GradientAttrs.gradient`.
                val startX = if (FontCallback.hasAttribute(parser, "startX")) array.getFloat(8, 0f) else 0f
                val startY = if (FontCallback.hasAttribute(parser, "startY")) array.getFloat(9, 0f) else 0f
                endX = if (FontCallback.hasAttribute(parser, "endX")) array.getFloat(10, 0f) else 0f
                endY = if (FontCallback.hasAttribute(parser, "endY")) array.getFloat(11, 0f) else 0f
                centerX = if (FontCallback.hasAttribute(parser, "centerX")) array.getFloat(3, 0f) else 0f
                centerY = if (FontCallback.hasAttribute(parser, "centerY")) array.getFloat(4, 0f) else 0f
                gradientType = if (FontCallback.hasAttribute(parser, "type")) array.getInt(2, 0) else 0
                startColor = if (FontCallback.hasAttribute(parser, "startColor")) array.getColor(0, 0) else 0

                val hasCenterColor = FontCallback.hasAttribute(parser, "centerColor")
                centerColor = if (FontCallback.hasAttribute(parser, "centerColor")) array.getColor(7, 0) else 0

                endColor = if (FontCallback.hasAttribute(parser, "endColor")) array.getColor(1, 0) else 0

                // Tile mode 1 gives REPEAT, 2 gives MIRROR, and any other value or a missing
                // attribute gives CLAMP.
                tileMode = if (FontCallback.hasAttribute(parser, "tileMode")) when (array.getInt(6, 0)) {
                    1 -> Shader.TileMode.REPEAT
                    2 -> Shader.TileMode.MIRROR
                    else -> Shader.TileMode.CLAMP
                } else Shader.TileMode.CLAMP

                gradientRadius = if (FontCallback.hasAttribute(parser, "gradientRadius")) array.getFloat(5, 0f) else 0f

                array.recycle()

                // Children of the gradient tag sit one level deeper. The loop stops at the end of
                // the document or at an end tag shallower than that, which is the gradient's own
                // closing tag.
                val minimumDepth = parser.depth + 1

                var depth: Int

                var colorList: MutableList<Int> = ArrayList<Int>(20)
                var offsetList: MutableList<Float> = ArrayList<Float>(20)


                while (parser.next().also { type = it } != XmlPullParser.END_DOCUMENT &&
                    ((parser.depth.also { depth = it }) >= minimumDepth || type != XmlPullParser.END_TAG)
                ) {
                    // Only `item` tags directly inside the gradient are collected. Because `attrs`
                    // follows the parser's current tag, attributes are read from that item. An
                    // item missing either color or offset fails the whole inflation.
                    if (type == XmlPullParser.START_TAG && depth <= minimumDepth && parser.name == "item") {
                        val innerArray =
                            FontCallback.obtainAttributes(res, theme, attrs, GradientAttrs.gradientItem)

                        val hasColor = innerArray.hasValue(0)
                        val hasOffset = innerArray.hasValue(1)

                        if (!hasColor || !hasOffset) {
                            throw XmlPullParserException("${parser.positionDescription}: <item> tag requires a 'color' attribute and a 'offset' " + "attribute!")
                        }

                        val color = innerArray.getColor(0, 0)
                        val offset = innerArray.getFloat(1, 0f)


                        innerArray.recycle()

                        colorList.add(color)
                        offsetList.add(offset)
                    }
                }

                // Any item overrides the start, center and end colors. Without items, a gradient
                // with only startColor and endColor gets a two-color holder, and one that also has
                // centerColor gets three.
                var colors: AnalyticsHolder? = if (colorList.size > 0) AnalyticsHolder(colorList, offsetList) else null

                if (colors == null) {
                    colors = if (hasCenterColor) {
                        AnalyticsHolder(startColor, centerColor, endColor)
                    } else AnalyticsHolder(startColor, endColor)
                }

                // gradient type 1 is radial, 2 is sweep, anything else is linear
                val shader = when (gradientType) {
                    1 -> {
                        // A missing radius defaults to 0, so a radial gradient without a positive
                        // `gradientRadius` always fails.
                        if (gradientRadius <= 0f) {
                            throw XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type")
                        }
                        RadialGradient(centerX, centerY, gradientRadius, colors.colors as IntArray, colors.offsets as FloatArray, tileMode)
                    }


                    // A sweep gradient uses only the center and the colors; the start and end
                    // points and the tile mode are not used.
                    2 -> SweepGradient(centerX, centerY, colors.colors as IntArray, colors.offsets as FloatArray)

                    else -> {
                        LinearGradient(startX, startY, endX, endY, colors.colors as IntArray, colors.offsets as FloatArray, tileMode)
                    }
                }

                // `data` stays null, so `hasStatefulTint` reports false for every gradient.
                return ImageTintState(0, shader, null)


            } else if (name == "selector") {
                val defaultColor: Int
                // The selector is parsed by ColorStateListInflater from the current tag.
                val tint = ColorStateListInflater.createFromXml(res, parser, attrs, theme)

                defaultColor = tint.defaultColor


                return ImageTintState(defaultColor, null, tint)
            } else {
                throw XmlPullParserException("${parser.positionDescription}: unsupported complex color tag $name")
            }
        }

    }
}
