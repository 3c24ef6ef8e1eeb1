/*
 * Shows one resource's details, starting either from a full parcelled Resource or from only its id
 * in the fragment arguments. With a full resource, onViewCreated binds the header at once, sets
 * shared-element transition names and swaps the shimmers; in both cases it builds a view model
 * keyed by the id and observes its resource LiveData. onActivityCreated makes the status bar
 * translucent and installs an insets listener, and onDestroyView removes that flag again. All view
 * access goes through a per-view cache that must be emptied whenever the view hierarchy is
 * destroyed.
 */
package com.ixnoto.viewer.resources

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.lifecycle.ViewModelProviders
import avatars.AvatarClickListener
import com.ixnoto.components.fragments.BaseViewTrackingFragment
import com.ixnoto.components.views.textviews.PxTextView
import com.ixnoto.core.models.Resource
import com.ixnoto.viewer.R
import com.google.android.material.button.MaterialButton
import de.hdodenhof.circleimageview.CircleImageView
import app.feed.images.DateFormats as DateFormatter
import formatting.CurrencyFormatter
import app.dispatch.ImageLoader
import insets.InsetsListener
import java.util.HashMap
import menus.MoreClickListener
import navigation.BackClickListener
import observers.ResourceObserver
import androidx.core.view.ViewCompat
import resourcedetails.ResourceDetailsViewModel
import resourcedetails.ResourceDetailsViewModelFactory
import resourcedetails.ShareClickListener
import styling.TextViewUtils

class ResourceDetailsFragment : BaseViewTrackingFragment() {

    companion object {
        const val KEY_RESOURCE = "ResourceDetailsFragment.KEY_RESOURCE"
        const val KEY_RESOURCE_ID = "ResourceDetailsFragment.KEY_RESOURCE_ID"

        /**
         * Attaches the given bundle unchanged, so callers should build it with one of the makeArgs
         * overloads.
         */
        @JvmStatic
        fun newInstance(args: Bundle): ResourceDetailsFragment {
            val fragment = ResourceDetailsFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun makeArgs(resource: Resource): Bundle {
            val args = Bundle()
            args.putParcelable(KEY_RESOURCE, resource)
            return args
        }

        /**
         * Stores only the id under KEY_RESOURCE_ID, which sends onViewCreated down its id-only
         * branch.
         */
        @JvmStatic
        fun makeArgs(resourceId: Int): Bundle {
            return ResourceIdArgs.createArgs(resourceId)
        }
    }

    private lateinit var viewModel: ResourceDetailsViewModel

    /**
     * Stays null when the fragment is opened by id only, which leaves the tracking map empty.
     */
    private var resource: Resource? = null

    /**
     * Holds -1 only until onViewCreated assigns it from the resource or the arguments.
     */
    private var resourceId: Int = -1

    /**
     * Maps a view id to its looked-up view; entries belong to the current view hierarchy only.
     */
    private var viewCache = mutableMapOf<Int, View>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_resource_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A present key with a null value still enters this branch and fails on the next line.
        if (arguments?.containsKey(KEY_RESOURCE) == true) {
            val resourceNulllable = arguments?.getParcelable<Resource>(KEY_RESOURCE)
            resource = resourceNulllable ?: throw IllegalArgumentException("resource is null")

            // Taking the id from the resource keeps the view model keyed the same way as in the
            // id-only path.
            resourceId = resource!!.id
            bindResource(resource!!)

            (findCachedView(R.id.resource_header_bg) as ImageView).transitionName = "resource_card_bg"
            findCachedView(R.id.resource_header_overlay)!!.transitionName = "resource_card_overlay"
            (findCachedView(R.id.resource_header_title) as TextView).transitionName = "title_text_view"
            (findCachedView(R.id.resource_type_text_view) as PxTextView).transitionName = "resource_type_text_view"
            (findCachedView(R.id.date_time_text_view) as PxTextView).transitionName = "time_text_view"
            (findCachedView(R.id.price_text_view) as PxTextView).transitionName = "price_text_view"

            // The top shimmer is hidden because the header is already bound, while the bottom
            // shimmer is shown.
            findCachedView(R.id.resource_detail_shimmer)!!.visibility = View.GONE
            findCachedView(R.id.resource_detail_bottom_shimmer)!!.visibility = View.VISIBLE
        } else {
            // Bundle.getInt returns 0 for a missing key, so this throws only when there are no
            // arguments at all.
            resourceId = arguments?.getInt(KEY_RESOURCE_ID) ?: throw IllegalArgumentException("resourceId is null")
        }

        val factory = ResourceDetailsViewModelFactory(resourceId)
        // The provider creates the model through the factory only once per fragment scope; later
        // calls return the existing model, keeping its original id.
        viewModel = ViewModelProviders.of(this, factory).get(ResourceDetailsViewModel::class.java)

        (findCachedView(R.id.resource_toolbar_back_button) as ImageFilterView).setOnClickListener(BackClickListener(25, this))
        (findCachedView(R.id.resource_toolbar_share_button) as ImageFilterView).setOnClickListener(ShareClickListener(0, this))
        (findCachedView(R.id.resource_toolbar_more_button) as ImageFilterView).setOnClickListener(MoreClickListener(1, this))
        (findCachedView(R.id.avatar_image_view) as CircleImageView).setOnClickListener(AvatarClickListener(6, this))

        val context = requireContext()
        TextViewUtils.setTextColorGradient(
            context,
            findCachedView(R.id.resource_details_text_View) as TextView,
            4.0f
        )

        val context1 = requireContext()
        TextViewUtils.setTextColorGradient(
            context1,
            findCachedView(R.id.bottom_layout) as FrameLayout,
            8.0f
        )

        (findCachedView(R.id.learn_more_button) as MaterialButton).setOnClickListener(LearnMoreClickListener(29, this))

        // Tied to viewLifecycleOwner so the observer is removed when the view is destroyed rather
        // than when the fragment is.
        viewModel.resource.observe(viewLifecycleOwner, ResourceObserver(2, this))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Zero clears every system UI visibility flag on the decor view.
        activity?.window?.decorView?.systemUiVisibility = 0

        // The same constant is passed as value and mask, so only the translucent status flag is
        // switched on.
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )

        // The listener is attached to the root MotionLayout, so inset changes for the whole screen
        // pass through it.
        ViewCompat.setOnApplyWindowInsetsListener(
            findCachedView(R.id.resource_details_root_layout) as MotionLayout,
            InsetsListener(6, this)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the flag set in onActivityCreated so the screens shown next are not left
        // translucent.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Drops references to the destroyed views; without this a recreated view would be served
        // stale views from the cache.
        clearViewCache()
    }

    /**
     * Only the header fields are bound here; the header image is loaded only when the resource
     * yields a URL, with medium grey as the placeholder colour.
     */
    fun bindResource(resource: Resource) {
        resource.getImageUrlForSize(23)?.let {
            ImageLoader.getInstance().load(it, findCachedView(R.id.resource_header_bg) as ImageView, R.color.medium_grey)
        }

        (findCachedView(R.id.resource_header_title) as TextView).text = resource.title ?: ""
        (findCachedView(R.id.resource_type_text_view) as PxTextView).text = resource.getResourceTypeName(resources)

        // The date row is hidden rather than left empty when there is no start time.
        if (resource.startTime != null) {
            (findCachedView(R.id.date_time_text_view) as PxTextView).visibility = View.VISIBLE
            (findCachedView(R.id.date_time_text_view) as PxTextView).text = DateFormatter.formatDate(resource.startTime)
        } else {
            (findCachedView(R.id.date_time_text_view) as PxTextView).visibility = View.GONE
        }

        // Only a price of exactly 0.0 shows the free label; otherwise, for price 12.5 and currency
        // EUR, the text is the formatted amount, a space, then EUR.
        val priceString = if (resource.price == 0.0) {
            resources.getString(R.string.free)
        } else {
            CurrencyFormatter.formatAmount(resource.price) + " " + resource.currency
        }
        (findCachedView(R.id.price_text_view) as PxTextView).text = priceString
        (findCachedView(R.id.details_price_text_view) as TextView).text = priceString
    }

    /**
     * Returns an empty map when no resource has been parcelled.
     */
    override fun getTrackingProperties(): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            resource?.let { resource ->
                put("resourceId", resource.id)

                // Any type name outside these four, including a null one, is reported as other.
                val typeAnalytics = when(resource.typeName) {
                    "WorkshopResource" -> "workshop"
                    "LivestreamResource" -> "livestream"
                    "ArticleResource" -> "article"
                    "VideoResource" -> "video"
                    else -> "other"
                }
                put("resourceType", typeAnalytics)

                // -1 stands in for the owner id when the resource has no creator.
                put("resourceOwnerId", resource.creator?.id ?: -1)
            }
        }
    }

    /**
     * For username user1 and id 42 this builds /android/p/user1/resource/42; StringBuilder appends
     * the text null when the resource or creator is missing.
     */
    override fun getTrackingPath(): String? {
        return StringBuilder("/android/p/")
            .append(resource?.creator?.username)
            .append("/resource/")
            .append(resourceId)
            .toString()
    }

    // Looks a view up once and caches it until the view hierarchy is destroyed.
    private fun findCachedView(viewId: Int): View? {
        // The cache is checked before any lookup in the hierarchy.
        var cachedView = viewCache.get(viewId)
        if(cachedView == null) {
            // Returns null before the view exists or after it is gone; null results are not
            // cached, so a later call looks again.
            cachedView = view?.findViewById(viewId)

            if (cachedView != null) {
                viewCache.put(viewId, cachedView)
            }
        }

        return cachedView
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Builds the id-only bundle that makeArgs(Int) returns and that the else branch of
     * onViewCreated reads.
     */
    object ResourceIdArgs {
        @JvmStatic
        fun createArgs(resourceId: Int): Bundle {
            val args = Bundle()
            args.putInt(KEY_RESOURCE_ID, resourceId)
            return args
        }
    }
}
