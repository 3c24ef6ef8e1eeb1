/*
 * Shows mood galleries from a view model owned by the parent fragment. Gallery lists and errors
 * are observed for the lifetime of the view. Only non-empty lists replace the displayed items, and
 * errors are only logged. Tapping a card builds an Intent from that card's analyticsId and title
 * and starts an activity with it.
 */
package com.ixnoto.viewer.uicomponentstest.explore

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.ExploreMoodGalleriesBinding
import com.ixnoto.components.fragments.BaseViewBindingFragment
import explore.ui.MoodGalleriesViewModel

class ExploreMoodGalleriesComponentFragment :
    BaseViewBindingFragment<ExploreMoodGalleriesBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ExploreMoodGalleriesBinding.inflate(inflater, parent, false)

    /**
     * Scoped to the parent fragment, so this fragment reuses the parent's view model instance. It
     * throws if there is no parent fragment on first access.
     */
    private val viewModel by viewModels<MoodGalleriesViewModel>(
        { requireParentFragment() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Screen title string resource
        activity?.setTitle(2131952193)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel) {
            galleries.observe(viewLifecycleOwner) { galleries ->
                if (galleries.isNotEmpty()) {
                    binding.galleries.items = galleries
                }
            }

            error.observe(viewLifecycleOwner) { error ->
                error?.let {
                    Log.e("ExploreMoodGalleries", "error", error)
                }
            }
        }

        // The Intent comes from FeedAdapterAgent.INSTANCE.creatBitmapBounds. If the fragment has
        // no context when the card is tapped, the tap does nothing.
        binding.galleries.setCardClickListener { _, moodsGalleryCard ->
            context?.let { safeContext ->
                safeContext.startActivity(
                    app.feed.images.FeedAdapterAgent.INSTANCE.creatBitmapBounds(
                        safeContext,
                        moodsGalleryCard.analyticsId,
                        moodsGalleryCard.title
                    )
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = ExploreMoodGalleriesComponentFragment()
    }
}
