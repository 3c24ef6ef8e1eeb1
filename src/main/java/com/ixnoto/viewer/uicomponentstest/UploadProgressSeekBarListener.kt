/*
 * Mirrors every seek bar change onto the upload item's progress animation and the status label,
 * whether it came from a drag or from code; the touch callbacks do nothing.
 */
package com.ixnoto.viewer.uicomponentstest

import android.widget.SeekBar
import app.callback.UploadItemHolder

/**
 * The upload progress demo's seek bar ([fragment]): its value moves the upload item's loading
 * cover ([holder]) and the value label.
 */
class UploadProgressSeekBarListener(
    private val fragment: UploadProgressComponentFragment,
    private val holder: UploadItemHolder
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        holder.setLoadingProgressAnimator(progress)
        fragment.binding.tvStatus.text = fragment.getString(2131951954, progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
