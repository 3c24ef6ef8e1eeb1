/*
 * Opens the full-screen photo's comments by simulating a tap on its comment button whenever the
 * observed value is non-null.
 */
package events

import androidx.lifecycle.Observer
import com.ixnoto.viewer.photodetail.FocusViewActivity

/**
 * The photo full screen's one-off events (kind 4: a comment to open with the photo opens the
 * photo's comments, as the comment button does).
 */
class ActivityEventObserver(private val kind: Int, private val activity: FocusViewActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Null values are ignored, so clearing the LiveData after use does not reopen the
        // comments.
        if (value != null) activity.binding.controls.commentButton.performClick()
    }
}
