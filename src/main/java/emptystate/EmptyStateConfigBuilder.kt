package emptystate

import android.view.View
import app.banner.EmptyStateConfig

/** Builds an empty state with an icon, a title and a button that runs [listener]. */
class EmptyStateConfigBuilder {
    var listener: View.OnClickListener? = null
    private var title = 0
    private var icon = 0
    private var buttonTitle = 0

    fun setTitle(titleRes: Int) { title = titleRes }
    fun setIcon(iconRes: Int) { icon = iconRes }
    fun setButtonTitle(buttonTitleRes: Int) { buttonTitle = buttonTitleRes }

    fun build(): EmptyStateConfig = EmptyStateConfig.Builder().apply {
        titleRes = title
        iconRes = icon
        buttonTextRes = buttonTitle
        onButtonClick = listener
    }.build()
}
