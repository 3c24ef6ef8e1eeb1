/*
 * Shows the licensing request form for one photo, whose integer id must arrive in the fragment
 * arguments built by makeArgs and passed to newInstance. onViewCreated first reads that id and
 * then wires the scroll listener, toolbar, banner, location picker and three clickable text spans.
 * It also subscribes two observers to the view model's LiveData. The view model is created lazily
 * from the id, so that read has to come before the view model is first used. A place returned from
 * the autocomplete screen arrives in onActivityResult and is pushed into stateLiveData as a
 * Location, which reaches the observer registered on that LiveData.
 */
package com.ixnoto.viewer.licensing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels


import com.ixnoto.components.views.banners.BannerView
import com.ixnoto.core.models.Location
import com.ixnoto.viewer.R
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete

import extensions.setClickableText

import licensingdetails.LicensingDetailsViewModel
import licensingdetails.LicensingDetailsViewModelFactory
import licensingdetails.LicensingScrollChangeListener

import links.openUrl

import toolbars.setToolbarElevation

class LicensingDetailsFragment : Fragment() {

    /**
     * Holds -1 until onViewCreated reads the arguments; the factory below sees whatever value this
     * has when viewModelLazy.value is first read.
     */
    private var photoId: Int = -1

    /**
     * The factory lambda runs only on the first access to viewModelLazy.value and only when the
     * fragment's ViewModelStore has no model yet, so a model already kept across a configuration
     * change keeps its original id.
     */
    private val viewModelLazy: Lazy<LicensingDetailsViewModel> = viewModels<LicensingDetailsViewModel> {
        LicensingDetailsViewModelFactory(photoId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_licensing_details_request, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This throws only when the arguments bundle itself is null; a bundle without the key
        // makes Bundle.getInt return 0, not null.
        photoId = arguments?.getInt(EXTRA_PHOTO_ID) ?: throw IllegalArgumentException("photoId is null")

        requireView().findViewById<ScrollView>(R.id.scroll_view).setOnScrollChangeListener(
                LicensingScrollChangeListener(

                ))
        // Toolbar navigation just forwards to the activity's back handling.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        requireContext().setToolbarElevation(requireView().findViewById(R.id.toolbar), 4f)

        requireView().findViewById<BannerView>(R.id.status_banner)
                .setPositiveButtonClickListener(
                        BannerCloseClickListener(
                                14,
                                this
                        ))

        // One span object serves all three text views below, so onClick works out the source by
        // comparing the clicked view with each of them; only the learn-more view opens a URL.
        val learnMoreLinkSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                when (view) {
                    requireView().findViewById<TextView>(R.id.licensing_this_photo_learn_more_text_view) -> {
                        requireContext().openUrl(
                                resources.getString(R.string.px_licensing_release_url)
                        )
                    }
                    requireView().findViewById<TextView>(R.id.photographer_agrees_each_model_release_text_view) -> {
                    }
                    requireView().findViewById<TextView>(R.id.no_identifiable_people_text_view) -> {
                    }
                }
            }
            // Link text is drawn without underline, in primary_blue and fake bold, on top of the
            // default span styling from super.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(requireContext(), R.color.primary_blue)
                ds.isFakeBoldText = true
            }
        }

        requireView().findViewById<Button>(R.id.send_button).setOnClickListener {
        }

        requireView().findViewById<RelativeLayout>(R.id.location_layout).setOnClickListener(
                PlaceSearchClickListener(
                        14,
                        this
                ))

        requireView().findViewById<TextView>(R.id.licensing_this_photo_learn_more_text_view).setClickableText(
                resources.getString(R.string.licensing_in_order_to_license_this_photo),
                resources.getString(R.string.learn_more),
                learnMoreLinkSpan
        )
        requireView().findViewById<TextView>(R.id.photographer_agrees_each_model_release_text_view).setClickableText(
                resources.getString(R.string.licensing_photographer_agrees_each_model_release),
                resources.getString(R.string.learn_more),
                learnMoreLinkSpan
        )
        // Unlike the two views above, this one uses the submit-to-licensing label, yet it shares
        // the same span and its click branch.
        requireView().findViewById<TextView>(R.id.no_identifiable_people_text_view).setClickableText(
                resources.getString(R.string.licensing_no_identifiable_people_in_the_photo),
                resources.getString(R.string.licensing_submit_to_licensing_now),
                learnMoreLinkSpan
        )

        // Both observers are tied to viewLifecycleOwner, so they detach when the view is destroyed
        // and are added again with a fresh view.
        viewModelLazy.value.stateLiveData.observe(
                viewLifecycleOwner, LocationStateObserver(
                24, this
        )
        )

        viewModelLazy.value.onLocationResolvedLiveData.observe(
                viewLifecycleOwner, ResolvedLocationObserver(
                18, this
        )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // The result is ignored unless it is RESULT_OK, carries an Intent and has request code
        // 2001.
        if (Activity.RESULT_OK == resultCode && intent != null && requestCode == 2001) {
            val place: Place = Autocomplete.getPlaceFromIntent(intent)
            // A place without latLng gives 0.0 for both coordinates, and the place name becomes
            // formattedAddress; setValue runs on the main thread, where onActivityResult is
            // called, and notifies the observers of stateLiveData.
            viewModelLazy.value.stateLiveData.setValue(
                    Location(
                            latitude = place.latLng?.latitude ?: 0.0,
                            longitude = place.latLng?.longitude ?: 0.0,
                            formattedAddress = place.name,
                            placeId = place.id
                    )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        const val EXTRA_PHOTO_ID = "LicensingDetailsFragment.PHOTO_ID"

        const val EXTRA_BANNER_TIPS = "LicensingDetailsFragment.BANNER_TIPS"

        @JvmStatic
        fun getPhotoId(data: Intent): Int {
            return data.getIntExtra(EXTRA_PHOTO_ID, -1)
        }

        @JvmStatic
        fun getBannerTips(data: Intent): String? {
            return data.getStringExtra(EXTRA_BANNER_TIPS)
        }

        @JvmStatic
        fun makeArgs(photoId: Int): Bundle {
            return Bundle().apply {
                putInt(EXTRA_PHOTO_ID, photoId)
            }
        }

        @JvmStatic
        fun newInstance(args: Bundle): LicensingDetailsFragment {
            val fragment = LicensingDetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
