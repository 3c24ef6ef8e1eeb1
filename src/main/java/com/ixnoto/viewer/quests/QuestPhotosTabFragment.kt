/*
 * Shows one quest's photos in a tab: the shortlist or the inspiration gallery, as the tab type in
 * the arguments decides. Once the view exists, it reads the arguments, sets up the horizontal chip
 * row and observes the activity-scoped quest details result. Each non-null quest fills the chips
 * and swaps in a fresh PhotosFragment for the matching endpoint. A missing quest shows that tab's
 * empty-state banner instead. buildQueryParams reads the tab type, so a non-null topic may be
 * passed only after onViewCreated has set it.
 */
package com.ixnoto.viewer.quests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.components.fragments.photosfragment.PhotosFragment
import com.ixnoto.core.models.QuestTopic
import com.ixnoto.core.rest.QueryMap
import app.banner.EmptyStateConfig
import com.ixnoto.viewer.R
import app.quests.tabs.QuestPhotosTabBinding as EmptyStateListBinding
import app.quests.ui.QuestDetailsViewModel
import quests.QuestPhotosTabType
import androidx.recyclerview.widget.LinearLayoutManager
import app.foryou.listeners.FeedListener
import chips.ChipItem
import chips.TopicChipsAdapter

class QuestPhotosTabFragment : BaseViewBindingFragment<EmptyStateListBinding>() {

    /**
     * Set from the arguments in onViewCreated. Bundle.getInt gives 0 when the key is absent, so -1
     * remains only if there were no arguments at all.
     */
    var questId: Int = -1
    /**
     * Falls back to INSPIRATION when the arguments hold no type. Reading it before onViewCreated
     * assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var questPhotosTabType: QuestPhotosTabType

    /**
     * Assigned again on every non-null quest emission, and reading it before the first one throws.
     */
    lateinit var photosFragment: PhotosFragment

    /**
     * Scoped to the activity, so fragments of that activity asking for this ViewModel share one
     * questResult. First access needs the fragment to be attached.
     */
    val questViewModel: QuestDetailsViewModel by lazy {
        ViewModelProvider(requireActivity()).get(QuestDetailsViewModel::class.java)
    }

    /**
     * Shown in place of photos when the shortlist tab has no quest. The inspiration banner below
     * differs only in its title and message.
     */
    private val shortlistEmptyState = EmptyStateConfig.newBannerBuilder().apply {
        iconResId = R.drawable.ic_star_outline
        titleId = R.string.quest_details_empty_state_shortlist_title
        messageId = R.string.quest_details_empty_state_shortlist_message
    }.buildBanner()

    private val inspirationEmptyState = EmptyStateConfig.newBannerBuilder().apply {
        iconResId = R.drawable.ic_star_outline
        titleId = R.string.quest_details_empty_state_inspiration_title
        messageId = R.string.quest_details_empty_state_inspiration_message
    }.buildBanner()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EmptyStateListBinding {
        return EmptyStateListBinding.inflate(inflater, container, false)
    }

    /**
     * Starts from the loaded quest's id, which is null while no quest is loaded. A non-null topic
     * adds its questTopicId on the shortlist tab or its inspirationGalleryId on any other tab. A
     * null topic leaves only the quest id entry.
     */
    fun buildQueryParams(questTopic: QuestTopic?): QueryMap {
        val quest = questViewModel.questResult.value?.data
        return QueryMap("questId", quest?.id).apply {
            questTopic?.let { questTopic ->
                when (questPhotosTabType) {
                    QuestPhotosTabType.SHORTLIST -> {
                        put(questTopic.questTopicId, "questTopicId")
                    }

                    else -> {
                        put(questTopic.inspirationGalleryId, "inspirationGalleryId")
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without arguments none of the setup below runs: no chip layout, no adapter and no
        // observer.
        arguments?.let { args ->
            questId = args.getInt(KEY_QUEST_ID)
            questPhotosTabType = arguments?.getParcelable<QuestPhotosTabType>(KEY_QUEST_PHOTOS_TAB_TYPE)
                ?: QuestPhotosTabType.INSPIRATION
            binding.chipsRecyclerView.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            binding.chipsRecyclerView.adapter = chipsAdapter

            questViewModel.questResult.observe(viewLifecycleOwner) { result ->
                val quest = result?.data
                // Covers both a null result and a result without data. The chips and any photos
                // child already shown are left as they were.
                if (quest == null) {
                    binding.emptyStateRecyclerView.setEmptyState(
                        if (questPhotosTabType == QuestPhotosTabType.SHORTLIST) shortlistEmptyState else inspirationEmptyState
                    )
                    binding.emptyStateRecyclerView.showEmptyState()
                    return@observe
                }

                // The quest's topics as chips; a picked chip filters the photos by its topic (ChipView).
                chipsAdapter.items = quest.topics.orEmpty().map { ChipItem(it.topicName, false) }
                // Also hides the row when the quest's topic list is null, since orEmpty maps it to
                // no chips.
                binding.chipsRecyclerView.visibility = if (chipsAdapter.items.isEmpty()) View.GONE else View.VISIBLE
                // The first query is filtered by quest id alone.
                val endpoint = if (questPhotosTabType == QuestPhotosTabType.SHORTLIST) "/quests/shortlist" else "/quests/inspirations"
                val fragment = PhotosFragment.newInstance(buildQueryParams(questTopic = null), quest, endpoint)
                photosFragment = fragment
                // replace drops any PhotosFragment already in the container, so repeated emissions
                // do not stack children.
                childFragmentManager.beginTransaction()
                    .replace(R.id.photos_fragment_container, fragment)
                    .commit()
            }
        }
    }

    /** The quest's topic chips (the chips row); each chip reaches this tab through its listener. */
    val chipsAdapter: TopicChipsAdapter by lazy { TopicChipsAdapter(FeedListener(25, this)) }

    companion object {
        /**
         * Arguments read in onViewCreated: an Int quest id and a Parcelable QuestPhotosTabType.
         */
        const val KEY_QUEST_ID = "QuestPhotosTabFragment.KEY_QUEST_ID"
        const val KEY_QUEST_PHOTOS_TAB_TYPE = "QuestPhotosTabFragment.KEY_QUEST_PHOTOS_TAB_TYPE"
    }
}
