/*
 * The views of layout resource_card_view, looked up by id on the view that holds them (what the
 * Kotlin Android Extensions compiler plugin, which Kotlin 2 no longer has, made for this layout).
 */
package kotlinx.android.synthetic.main.resource_card_view.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixnoto.viewer.R

/**
 * These search the receiver and its descendants on every read, so call them on the card's own
 * view. The first view found with the id wins.
 */
val View.resource_card_bg: ImageView get() = findViewById(R.id.resource_card_bg)
val View.resource_card_overlay: View get() = findViewById(R.id.resource_card_overlay)
val View.title_text_view: TextView get() = findViewById(R.id.title_text_view)
val View.resource_type_text_view: TextView get() = findViewById(R.id.resource_type_text_view)
val View.time_text_view: TextView get() = findViewById(R.id.time_text_view)
/**
 * Other layouts use the same id, for example profile_header. If such a view sits inside the
 * receiver ahead of the card's, the lookup returns that one instead.
 */
val View.location_text_view: TextView get() = findViewById(R.id.location_text_view)
val View.price_text_view: TextView get() = findViewById(R.id.price_text_view)
