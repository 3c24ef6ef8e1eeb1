package app.banner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes

import com.ixnoto.viewer.R.styleable as AttributeStyleables
import com.ixnoto.viewer.R

/**
 * Superclass for banner views that display a title and a message.
 */
abstract class TitleMessageLayout(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    var titleView: TextView? = null
    var messageView: TextView? = null

    /**
     * Runs during LinearLayout construction, so subclass overrides of inflateLayout and
     * configureChildViews execute before the subclass's own fields are initialized.
     */
    init {
        // subclasses inflate appropriate layout
        inflateLayout()

        // keep subviews centered
        gravity = Gravity.CENTER
        orientation = LinearLayout.VERTICAL

        // subclasses may provide custom functionality after inflation
        configureChildViews()

        // initialize text views
        titleView = findViewById(R.id.titleView)
        messageView = findViewById(R.id.messageView)

        // set text elements (if set)
        if (attrs != null) {
            // Without attributes the text views keep whatever the inflated layout gave them and
            // are neither shown nor hidden here.
            context.obtainStyledAttributes(attrs, AttributeStyleables.titleMessageLayout).apply {
                val titleId = getResourceId(3, 0)
                val messageId = getResourceId(1, 0)
                // Reads styleable index 4 for the title colour, falling back to a colour resource
                // when the attribute is absent.
                val titleColor = getColor(4, resources.getColor(2131100533))

                titleView?.setTextColor(titleColor)
                // Recycled before binding text; titleId and messageId are already read into
                // locals, so the typed array is not touched again.
                recycle()

                bindText(titleView, titleId)
                bindText(messageView, messageId)
            }
        }
    }

    /** Inflate appropriate layout resource provided by subclasses */
    abstract fun inflateLayout()

    /**
     * Called on inflation to allow layouts to configure child views if necessary.
     */
    abstract fun configureChildViews()

    companion object {
        /**
         * Binds [resId] (if set) to [textView], otherwise hides the given [textView].
         */
        @JvmStatic
        fun bindText(textView: TextView?, @StringRes resId: Int) {
            // A resource id of 0 means the attribute was not set; the view is then GONE so it
            // takes no space in the vertical layout.
            if (resId != 0) {
                textView?.visibility = View.VISIBLE
                textView?.setText(resId)
            } else {
                textView?.visibility = View.GONE
            }
        }
    }
}
