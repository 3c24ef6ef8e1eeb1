/*
 * Provides a screen for editing the watermark switch, the EXIF switch and the EXIF values of an
 * upload, opened for a result through startInstance with a Bundle from makeArgs. onViewCreated
 * seeds the view model from those arguments and fills a read-only label and an editable input for
 * each EXIF field. onBackPressed merges the non-blank inputs into the view model's ExifData,
 * returns the switches and the data in a result Intent, and finishes the activity. The caller
 * reads that Intent back with getWatermark, getExif and getExifData. The companion fields
 * compactLayout and saveLabelVariant are shared by all instances and read only while the view is
 * being built.
 */
package com.ixnoto.viewer.upload.advdetails

import com.ixnoto.components.activities.FragmentStackActivity
import androidx.core.os.bundleOf
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding.FormScrollBinding
import app.update.BackPressHandler
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.models.ExifData
import viewmodels.AdvancedDetailsViewModel
import viewmodels.AdvancedDetailsViewModelFactory
import com.ixnoto.viewer.R

class AdvancedDetailsFragment : BaseViewBindingFragment<FormScrollBinding>(), BackPressHandler {
    /**
     * Assigned in onViewCreated. A back press before that point throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AdvancedDetailsViewModel

    /**
     * Each non-blank input replaces one field through a with* copy. viewModel.exif is read again
     * before each step, so earlier edits carry forward. A blank input leaves its field unchanged,
     * which means an emptied input does not clear a stored value.
     */
    override fun onBackPressed(): Boolean {
        val binding = binding
        if (!binding.inputTwo.text.isNullOrBlank()) {
            viewModel.setExif(
                viewModel.exif.withCamera(binding.inputTwo.text.toString())
            )
        }
        if (!binding.inputFive.text.isNullOrBlank()) {
            viewModel.setExif(
                viewModel.exif.withLens(binding.inputFive.text.toString())
            )
        }
        if (!binding.inputThree.text.isNullOrBlank()) {
            viewModel.setExif(
                viewModel.exif.withFocalLength(binding.inputThree.text.toString())
            )
        }
        if (!binding.inputSix.text.isNullOrBlank()) {
            viewModel.setExif(
                viewModel.exif.withShutterSpeed(binding.inputSix.text.toString())
            )
        }
        if (!binding.inputOne.text.isNullOrBlank()) {
            viewModel.setExif(
                viewModel.exif.withAperture(binding.inputOne.text.toString())
            )
        }
        if (!binding.inputFour.text.isNullOrBlank()) {
            viewModel.setExif(
                viewModel.exif.withIso(binding.inputFour.text.toString())
            )
        }

        // The result is set only while the fragment is attached to an activity.
        activity?.also {
            val result = Intent()
            result.putExtra(KEY_WATERMARK, viewModel.watermark)
            result.putExtra(KEY_EXIF, viewModel.isExifEnabled)
            result.putExtra(KEY_EXIF_DATA, viewModel.exif)
            it.setResult(Activity.RESULT_OK, result)
        }

        activity?.finish()
        // The enter animation is 0, so only the closing animation plays.
        activity?.overridePendingTransition(0, R.anim.advanced_details_close)
        // Always reports the back press as handled.
        return true
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FormScrollBinding = AdvancedDetailsForm.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments default to false for both switches. A missing or non-ExifData value
        // becomes an empty ExifData.
        val wm = arguments?.getBoolean(KEY_WATERMARK) ?: false
        val exif = arguments?.getBoolean(KEY_EXIF) ?: false
        val exifData = (arguments?.getSerializable(KEY_EXIF_DATA) as? ExifData) ?: ExifData()

        // ViewModelProvider hands back the existing view model when the fragment is recreated, so
        // the factory's arguments take effect only the first time.
        viewModel = ViewModelProvider(this, AdvancedDetailsViewModelFactory(wm, exif, exifData)).get(AdvancedDetailsViewModel::class.java)

        activity?.setTitle(resources.getString(2131951708))
        val binding = binding
        // A saveLabelVariant of 2 or more picks the first string, and 1 or less picks the second.
        binding.labelOne.text =
            getString(if (saveLabelVariant > 1) 2131951687 else 2131951686)
        binding.toggleTwo.isChecked = wm
        binding.toggleOne.isChecked = exif
        binding.rowTwo.visibility = View.GONE
        binding.rowOne.visibility = View.GONE
        // Each summary label shows "-" for a null or blank value. Otherwise the value goes through
        // a format-string resource, as with focal length, shutter speed, aperture and ISO below.
        binding.labelThree.text =
            if (!exifData.camera.isNullOrBlank()) exifData.camera else "-"
        // The inputs receive the raw value, even when it is null or blank.
        binding.inputTwo.setText(exifData.camera)
        binding.labelSix.text =
            if (!exifData.lens.isNullOrBlank()) exifData.lens else "-"
        binding.inputFive.setText(exifData.lens)
        binding.labelFour.text =
            if (exifData.focalLength.isNullOrBlank()) {
                "-"
            } else {
                resources.getString(2131952245).format(
                    exifData.focalLength
                )
            }
        binding.inputThree.setText(exifData.focalLength)
        binding.labelSeven.text =
            if (exifData.shutterSpeed.isNullOrBlank()) {
                "-"
            } else {
                resources.getString(2131953170).format(
                    exifData.shutterSpeed
                )
            }
        binding.inputSix.setText(exifData.shutterSpeed)
        binding.labelTwo.text =
            if (exifData.aperture.isNullOrBlank()) {
                "-"
            } else {
                resources.getString(2131951725).format(
                    exifData.aperture
                )
            }
        binding.inputOne.setText(exifData.aperture)
        binding.labelFive.text =
            if (exifData.iso.isNullOrBlank()) "-" else resources.getString(2131952339).format(
                exifData.iso
            )
        binding.inputFour.setText(exifData.iso)

        // Only the watermark switch's changes reach the view model here. The initial value wm is
        // not written back.
        binding.toggleTwo.setOnCheckedChangeListener { _, isChecked -> viewModel.switchEnabled = isChecked }

        // Only one of the two rows is shown, and only while the EXIF toggle is on.
        val rowThree = if (compactLayout) binding.rowOne else binding.rowTwo
        rowThree.visibility = if (binding.toggleOne.isChecked) View.VISIBLE else View.GONE
        binding.toggleOne.setOnCheckedChangeListener { _, isChecked ->
            // The EXIF section follows the toggle.
            viewModel.showExif = isChecked
            rowThree.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
    }

    companion object {
        const val KEY_WATERMARK: String = "AdvancedDetailsFragment.KEY_WATERMARK"
        const val KEY_EXIF: String = "AdvancedDetailsFragment.KEY_EXIF"
        const val KEY_EXIF_DATA: String = "AdvancedDetailsFragment.KEY_EXIF_DATA"

        /** The upload form reads the watermark switch and the EXIF switch under these names. */
        const val KEY_OPTIONAL_TOGGLE: String = KEY_WATERMARK
        const val KEY_DEFAULT_TOGGLE: String = KEY_EXIF

        /**
         * Read once per onViewCreated, so a later change does not affect a view that is already
         * built.
         */
        @JvmField
        var compactLayout: Boolean = false

        @JvmField
        var saveLabelVariant: Int = 1

        @JvmStatic
        fun newInstance(args: Bundle): AdvancedDetailsFragment {
            val f = AdvancedDetailsFragment()
            f.setArguments(args)
            return f
        }

        @JvmStatic
        fun startInstance(
            activity: Activity, args: Bundle, requestCode: Int,
        ) {
            // The result comes back to the caller under requestCode.
            FragmentStackActivity.startForResult(activity, AdvancedDetailsFragment::class.java, args, requestCode)
            activity.overridePendingTransition(R.anim.advanced_details_enter, R.anim.advanced_details_hold)
        }

        @JvmStatic
        fun getWatermark(data: Intent): Boolean = data.getBooleanExtra(KEY_WATERMARK, false)

        @JvmStatic
        fun getExif(data: Intent): Boolean = data.getBooleanExtra(KEY_EXIF, true)

        @JvmStatic
        fun getExifData(data: Intent): ExifData =
            data.getSerializableExtra(KEY_EXIF_DATA) as? ExifData ?: ExifData()

        /**
         * A null exif becomes true and a null useMobileApi becomes false. A null exifData is
         * stored as null, which onViewCreated replaces with ExifData().
         */
        @JvmStatic
        fun makeArgs(
            watermark: Boolean,
            photoCount: Int,
            exif: Boolean?,
            useMobileApi: Boolean?,
            exifData: ExifData?,
        ): Bundle = bundleOf(
            KEY_WATERMARK to watermark,
            KEY_EXIF to (exif ?: true),
            KEY_EXIF_DATA to exifData,
            "AdvancedDetailsFragment.KEY_PHOTO_COUNT" to photoCount,
            "AdvancedDetailsFragment.KEY_USE_MOBILE_API" to (useMobileApi ?: false)
        )
    }
}
