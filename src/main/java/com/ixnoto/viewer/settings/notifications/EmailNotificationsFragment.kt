/*
 * Shows the user's email notification channels as a list of switches. onViewCreated builds the
 * adapter and configures the recycler view, and onActivityCreated then gets the EMAIL view model
 * and observes channelsResponse. updateChannels maps each response onto one of three outcomes: the
 * adapter's loading row, the bound channel list or the recycler's error banner. Toggles leave the
 * adapter through the ActionDispatcher it is given.
 */
package com.ixnoto.viewer.settings.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.EmptyStateConfig.Builder as BannerParamsBuilder
import app.binding.StatsType
import app.core.dipToPx
import app.onboarding.support.ActionDispatcher
import androidx.lifecycle.ViewModelProvider as AuthSession
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.models.NotificationSubscriptionsV2
import com.ixnoto.core.rest.Resource
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R
import decorations.SpacingItemDecoration as SpacingDecoration

class EmailNotificationsFragment : BaseViewBindingFragment<StatsType>() {

    companion object {
        @JvmStatic
        fun newInstance() = EmailNotificationsFragment()
    }

    /**
     * The retry listener reads viewModel only when it is tapped, and the banner shows only after
     * updateChannels has run, so viewModel is assigned by then.
     */
    val errorState =
        BannerParamsBuilder().apply {
                titleId = R.string.quest_challenge_error
                messageId = R.string.something_went_wrong
                iconResId = R.drawable.ic_emptystate_holdup_600
                buttonTextResId = R.string.retry
                // photoPrivacy carries the retry action, which calls refresh on the view model.
                photoPrivacy = View.OnClickListener { viewModel.refresh() }
        }.buildBanner()
    lateinit var viewModel: NotificationChannelsViewModel
    lateinit var adapter: NotificationChannelsAdapter

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): StatsType = StatsType.inflate(inflater, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // AuthSession is ViewModelProvider under another name. A model already held in this
        // fragment's viewModelStore is returned instead of a new one, so the EMAIL type set at
        // first creation holds across configuration changes.
        viewModel = AuthSession(viewModelStore,
            NotificationChannelsViewModelFactory(NotificationChannelsViewModel.NotificationType.EMAIL)
        ).get(NotificationChannelsViewModel::class.java)
        // The observer calls adapter, which onViewCreated has already assigned because that
        // callback runs earlier in the lifecycle; viewLifecycleOwner stops updates once the view
        // is destroyed.
        viewModel.channelsResponse.observe(viewLifecycleOwner, ::updateChannels)
    }

    private fun updateChannels(response: StateResult<*>) {
        when (response.state) {
            Resource.LOADING -> adapter.showLoading()
            Resource.SUCCESS -> {
                @Suppress("UNCHECKED_CAST")
                adapter.bind(response.extra as List<NotificationSubscriptionsV2.Channel>?)
            }
            // The recycler view shows the errorState banner registered in onViewCreated.
            Resource.ERROR -> binding.recyclerView.showErrorState()
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The title is set on every view creation, so it returns when the fragment is shown again.
        activity?.setTitle(getString(R.string.notification_email))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // 16 dp is converted to pixels and becomes the decoration's first spacing argument.
        val space = 16.dipToPx()
        adapter =
            NotificationChannelsAdapter(
                requireContext(),
                NotificationChannelsViewModel.NotificationType.EMAIL,
                ActionDispatcher(2, this)
            )
        binding.recyclerView.addItemDecoration(SpacingDecoration(space, 0, 12, 0, true))
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // The error and empty-state views are registered before any response arrives, so the first
        // update can switch to either.
        binding.recyclerView.setErrorState(errorState)
        binding.recyclerView.setEmptyStateView(binding.emptyStateView)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
            }
        })
    }
}
