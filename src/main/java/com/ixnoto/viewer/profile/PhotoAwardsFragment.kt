/*
 * Supplies ListFragment with the endpoint, request parameters and adapter for a user's PhotoAward
 * items. The user id comes lazily from KEY_USER_ID in the arguments, which must be present or
 * requireArguments throws.
 */
package com.ixnoto.viewer.profile

import app.ui.MostLikedAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.models.PhotoAward
import com.ixnoto.core.rest.QueryMap
import decorations.SpacingItemDecoration
import app.util.dipToPx

private const val ITEM_SPACING = 16
private const val ITEM_VERTICAL_OFFSET = 0
private const val ITEM_HORIZONTAL_OFFSET = 0
private const val ITEM_BOTTOM_OFFSET = 0

class PhotoAwardsFragment :
    ListFragment<PhotoAward>() {
    private val userId by lazy { requireArguments().getInt(KEY_USER_ID) }

    private lateinit var photoAwardsAdapter: MostLikedAdapter

    override fun getEndpoint(): String = "/photo_awards"

    override fun createRequestParams(): QueryMap {
        // Requests page 1 with rpp 12 and the user id; a missing id key reads as 0.
        return QueryMap(
            "page", 1,
            "rpp", 12,
            "userId", userId,
        )
    }

    override fun setUpAdapter() {
        photoAwardsAdapter =
            MostLikedAdapter(this@PhotoAwardsFragment, requireContext()).also {
                listAdapter = it
            }
        with(binding.recyclerView) {
            adapter = photoAwardsAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                SpacingItemDecoration(
                    ITEM_SPACING.dipToPx(),
                    ITEM_BOTTOM_OFFSET,
                    ITEM_VERTICAL_OFFSET,
                    ITEM_HORIZONTAL_OFFSET,
                ),
            )
            setErrorState(adapterConfig)
            // Stops this list from passing its scrolls to nested-scrolling parents.
            isNestedScrollingEnabled = false
        }
    }

    companion object {
        const val KEY_USER_ID = "PhotoAwardsFragment.ARG_USER_ID"
    }
}
