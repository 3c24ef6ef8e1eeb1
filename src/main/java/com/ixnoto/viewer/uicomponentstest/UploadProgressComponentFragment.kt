package com.ixnoto.viewer.uicomponentstest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.UploadProgressBinding
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.upload.UploadPhase
import com.ixnoto.viewer.upload.PhotoUploadInfo2
import listeners.TextWatcherListener
import app.feed.card.TouchListener
import app.callback.UploadItemHolder
import app.util.dipToPx

/**
 * Demo screen that puts a single upload item in its container and lets the text field and seek bar
 * drive its progress.
 */
class UploadProgressComponentFragment :
    BaseViewBindingFragment<UploadProgressBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): UploadProgressComponentFragment = UploadProgressComponentFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.setTitle(2131951955)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        view.setOnTouchListener(TouchListener(6, this@UploadProgressComponentFragment))

        // Build the item holder to add it to the container.
        val uploadItemHolder = UploadItemHolder(
            context = requireContext(),
            itemWidth = 280.dipToPx
        ).apply {
            // Discoverability is both flagged hidden and its view set to GONE, so only the upload
            // progress part of the item shows.
            hideDiscoverability = true
            getDiscoverabilityProgressView().visibility = View.GONE
        }

        // Add the upload item view to the container.
        binding.flItemView.addView(uploadItemHolder)

        // Bind the view here.
        uploadItemHolder.bind(PhotoUploadInfo2(uploadStatus = UploadPhase.UPLOADING))

        // Set the default value and label.
        binding.etValue.hint = UploadItemHolder.defaultState.toString()
        binding.tvStatus.text = getString(2131951954, 0)

        // Add a text change listener.
        binding.etValue.addTextChangedListener(TextWatcherListener(1))

        // Add a seek bar listener such that the seek bar can be used to update the progress view.
        binding.favSeekbar.setOnSeekBarChangeListener(UploadProgressSeekBarListener(this@UploadProgressComponentFragment, uploadItemHolder))
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): UploadProgressBinding = UploadProgressBinding.inflate(inflater, container, false)

}
