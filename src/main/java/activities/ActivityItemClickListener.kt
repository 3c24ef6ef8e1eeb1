package activities

import android.view.View

/**
 * Types 0 to 2 forward the view's item to its extras, content or header handler; unset
 * handlers do nothing.
 */
class ActivityItemClickListener(
    private val header: ActivityNotificationView,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                header.onExtrasClick?.invoke(header.activityItem)
            }
            1 -> {
                header.onContentClick?.invoke(header.activityItem)
            }
            2 -> {
                header.onHeaderClick?.invoke(header.activityItem)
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
