/*
 * Shows a full-width white banner with the number of days left in the current month, today
 * included, as a plural string. The count is computed once in the constructor, so a view kept
 * across midnight keeps the old number.
 */
package activities

import com.ixnoto.viewer.R
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageTextBinding
import app.core.dipToPx
import app.feed.images.DateFormats
import app.quests.ui.ClickDispatcher
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class DaysLeftView : ConstraintLayout {
    val binding: ImageTextBinding
    var onContentClick: ((ActivityNotificationItem) -> Unit)? = null
    var item: ActivityNotificationItem? = null
    constructor(context: Context) : super(context, null, 0) {
        LayoutInflater.from(context).inflate(R.layout.image_text_layout, this)
        binding = ImageTextBinding.bind(this)
        layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundResource(R.drawable.bg_white_rectangle)
        val padding = 16.dipToPx()
        val paddingSmall = 12.dipToPx()
        setPadding(padding, paddingSmall, padding, paddingSmall)
        // Days remaining until the end of the current month, today included
        val currentTime = Calendar.getInstance(Locale.getDefault()).getTime()
        val endTime = DateFormats.endOfCurrentMonth()
        val milliDiff = endTime.getTime() - currentTime.getTime()
        // DAYS.convert drops any part day, and 1 is added for today: 2.5 days until
        // endOfCurrentMonth gives 2 + 1 = 3.
        val daysLeft  = TimeUnit.DAYS.convert(milliDiff, TimeUnit.MILLISECONDS).toInt() + 1
        // daysLeft both picks the plural form and fills its placeholder.
        binding.textView.setText(context.getResources().getQuantityString(R.plurals.vespa_tagger_vv, daysLeft, Integer.valueOf(daysLeft)))
        setOnClickListener(ClickDispatcher(14, this))
    }
}
