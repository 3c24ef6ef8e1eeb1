/*
 * Hosts a user list for one photo under a title built from the photo's like count. The arguments
 * made by makeArgs carry a total count, a photo id, a second like count and a discover source.
 * onCreateView inflates the layout and checks that its three required views exist. onViewCreated
 * sets the activity title and nests a UserListFragmentV2 in the container, passing the photo id,
 * second count and source on to it; the child is added only on a first creation.
 */
package com.ixnoto.components.fragments.userlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings.findChildViewById
import bundles.getSerializableCompat
import com.ixnoto.components.R
import com.ixnoto.components.views.LayoutViews
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.core.formatCount
import sources.DiscoverSource

class LikesFragment : Fragment() {

    companion object {
        @JvmField
        val KEY_LIKES_COUNT = UserListFragmentV2::class.java.name + ".ARG_LIKES_COUNT"
        @JvmField
        val KEY_PHOTO_ID = UserListFragmentV2::class.java.name + ".PHOTO_ID"
        @JvmField
        val KEY_CN_LIKE_COUNT = UserListFragmentV2::class.java.name + ".ARG_CN_LIKE_COUNT"
        @JvmField
        val KEY_SOURCE = UserListFragmentV2::class.java.name + ".SOURCE"

        /**
         * Packs the four values that onViewCreated reads back; a null source is stored as a null
         * entry and reads back as null.
         */
        @JvmStatic
        fun makeArgs(totalLikesCount: Int, photoId: Int, cnLikeCount: Int, source: DiscoverSource?): Bundle {
            return Bundle().apply {
                putInt(KEY_LIKES_COUNT, totalLikesCount)
                putInt(KEY_PHOTO_ID, photoId)
                putInt(KEY_CN_LIKE_COUNT, cnLikeCount)
                putSerializable(KEY_SOURCE, source)
            }
        }

        @JvmStatic
        fun newInstance(args: Bundle): LikesFragment {
            val instance = LikesFragment()
            instance.arguments = args
            return instance
        }
    }

    lateinit var binding: LayoutViews

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_likes, container, false)
        // Tracks the view that is checked, so the error names the missing one
        var missingId = R.id.collapsing_toolbar
        // Checks the three views in order and stops at the first absent one, so missingId names
        // exactly that view in the exception below; the root must also be a CoordinatorLayout for
        // the cast to succeed.
        if (findChildViewById<CollapsingToolbarLayout>(root, R.id.collapsing_toolbar) != null) {
            missingId = R.id.container
            if (findChildViewById<FrameLayout>(root, R.id.container) != null) {
                missingId = R.id.tips_text_view
                val tipsTextView = findChildViewById<TextView>(root, R.id.tips_text_view)
                if (tipsTextView != null) {
                    val layout = root as CoordinatorLayout
                    binding = LayoutViews(17, layout, tipsTextView)
                    return layout
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments bundle each count and id falls back to zero, but requireArguments on
        // the source read then throws.
        val totalLikesCount = arguments?.getInt(KEY_LIKES_COUNT) ?: 0
        val photoId = arguments?.getInt(KEY_PHOTO_ID) ?: 0
        val cnLikeCount = arguments?.getInt(KEY_CN_LIKE_COUNT) ?: 0
        val source = getSerializableCompat(requireArguments(), KEY_SOURCE, DiscoverSource::class.java)
        // The plural form is chosen from the raw count while the shown number is formatted, e.g. a
        // count of 1 picks the singular entry.
        activity?.title = requireContext().resources.getQuantityString(
            R.plurals.likes,
            totalLikesCount,
            formatCount(totalLikesCount.toLong())
        )

        // Only on a first creation: after recreation the child fragment manager restores the child
        // itself, and replacing it again would build a second list and lose its state.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.container, Bundle().apply {
                    // The photo id goes under the child's user-or-photo key, which
                    // UserListFragmentV2 reads into its photoId.
                    putInt(UserListFragmentV2.KEY_USER_OR_PHOTO_ID, photoId)
                    putInt(UserListFragmentV2.KEY_CN_LIKE_COUNT, cnLikeCount)
                    putSerializable(UserListFragmentV2.KEY_SOURCE, source)
                }.let { args -> UserListFragmentV2().also { it.arguments = args } }, null)
                .commit()
        }
        (binding.d as TextView).visibility = View.GONE
    }
}
