/*
 * Builds the feed's banner row in code. It adds one equal-width button per BANNERS entry, in list
 * order, and then a close button. Every tap goes to the FeatureBannerListener given at
 * construction, with the tapped FeatureBanner or as a dismissal. The list order, not the type
 * numbers, decides the layout: upload shows first even though its type is 5.
 */
package banners

import android.content.Context
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.viewer.R

/** A feature the feed's banner row points at; [type]: 1 offline viewing, 2 membership, 3 settings, 5 upload. */
class FeatureBanner(val type: Int, val titleRes: Int)

/** The feed's first row: a button a feature ([FeatureBanner]) and one that dismisses the row. */
class FeatureBannersView(context: Context, private val listener: FeatureBannerListener) : LinearLayout(context) {

    interface FeatureBannerListener {
        fun onBannerClick(banner: FeatureBanner)
        fun onBannerDismiss()
    }

    init {
        orientation = HORIZONTAL
        // The row is sized as a RecyclerView item that spans the list's full width and wraps its
        // content's height.
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        BANNERS.forEach { banner ->
            addView(Button(context).apply {
                setText(banner.titleRes)
                setOnClickListener { listener.onBannerClick(banner) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        // Added without layout params, the close button gets the horizontal LinearLayout default
        // of wrap content, so only the banners stretch.
        addView(ImageButton(context).apply {
            id = R.id.feature_banners_dismiss
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            // The content description lets accessibility services name this icon-only button.
            contentDescription = context.getString(R.string.feature_banners_dismiss)
            setOnClickListener { listener.onBannerDismiss() }
        })
    }

    companion object {
        val BANNERS = listOf(
            FeatureBanner(5, R.string.feature_banner_upload),
            FeatureBanner(1, R.string.feature_banner_offline),
            FeatureBanner(2, R.string.feature_banner_membership),
            FeatureBanner(3, R.string.feature_banner_settings),
        )
    }
}
