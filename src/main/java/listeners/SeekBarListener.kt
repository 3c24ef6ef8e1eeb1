/*
 * Mirrors the seek bar's value into the demo fragment's progress view and status label on every
 * change, whether the change comes from the user or from code.
 */
package listeners

import android.widget.SeekBar
import com.ixnoto.viewer.uicomponentstest.DiscoverabilityComponentFragment

/**
 * The discoverability demo's seek bar ([fragment]): its value moves the progress bar and its label.
 */
class SeekBarListener(private val fragment: DiscoverabilityComponentFragment) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        fragment.binding.discoverabilityProgressView.setProgressWithAnimator(progress)
        // The progress is passed as the format argument of the status string.
        fragment.binding.tvStatus.text = fragment.getString(2131951954, progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
