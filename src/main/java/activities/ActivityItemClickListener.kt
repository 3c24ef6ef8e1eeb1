package activities

import android.view.View

/**
 * Types 0 to 2 forward the view's item to its primary, secondary or tertiary handler; unset
 * handlers do nothing.
 */
class ActivityItemClickListener(
    private val header: ActivityNotificationView,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                header.onPrimaryClick?.invoke(header.activityItem)
            }
            1 -> {
                header.onSecondaryClick?.invoke(header.activityItem)
            }
            2 -> {
                header.onTertiaryClick?.invoke(header.activityItem)
            }
            3 -> {
                // Delegates to the content layout so other areas behave like a content tap.
                header.binding.contentLayout.performClick()
            }
            else -> {
                header.binding.contentLayout.performClick()
            }
        }
    }
}
