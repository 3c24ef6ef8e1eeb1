/*
 * Shows the push notification channels in a RecyclerView. State comes from a
 * NotificationChannelsViewModel created for PUSH. onViewCreated builds the adapter, whose toggle
 * lambda calls updateNotificationSubscription on the view model. onActivityCreated then creates
 * that view model and attaches both LiveData observers. The lambda reads the lateinit viewModel
 * only when a switch is toggled, so the view model must be set by then. The action button goes to
 * the system settings, and returning with requestCode triggers refreshSubscriptions.
 */
package com.ixnoto.viewer.settings.notifications

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.banner.EmptyStateConfig.Builder as BannerParamsBuilder
import app.binding.PushNotificationsBinding
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.viewer.R
import decorations.SpacingItemDecoration as SpacingDecoration
import listeners.InsetsListener
import app.util.DensityUtils

class PushNotificationsFragment : BaseViewBindingFragment<PushNotificationsBinding>() {

    lateinit var viewModel: NotificationChannelsViewModel
    lateinit var adapter: NotificationChannelsAdapter
    /**
     * FragmentClickListener launches the system settings with this code, and onActivityResult
     * matches against it.
     */
    val requestCode = 1021
    /**
     * This is built when the fragment is constructed, and its retry button uses
     * FragmentClickListener index 1 to refetch.
     */
    private val errorState = BannerParamsBuilder().apply {
        iconResId = R.drawable.ic_error
        titleId = R.string.oops
        messageId = R.string.error_generic_fetch
        buttonTextResId = R.string.retry
        photoPrivacy = FragmentClickListener(this@PushNotificationsFragment, 1)
    }.buildBanner()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PushNotificationsBinding {
        return PushNotificationsBinding.inflate(inflater, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // ViewModel
        viewModel = ViewModelProvider(
            this,
            NotificationChannelsViewModelFactory(NotificationChannelsViewModel.NotificationType.PUSH)
        ).get(NotificationChannelsViewModel::class.java)

        // Observers
        viewModel.stateLiveData.observe(viewLifecycleOwner, PushNotificationsObserver(this, 0))
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.messageLiveData.observe(viewLifecycleOwner, PushNotificationsObserver(this, 1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with any other request code are ignored.
        if (requestCode == this.requestCode) {
            viewModel.refreshSubscriptions()
        }
    }

    // Fragment lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity?.title = getString(R.string.notifications)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is a 16dp gap converted to pixels for the list spacing.
        val gridGapPx = DensityUtils.dpToPx(16f)
        val context = requireContext()

        // Initialize adapter
        adapter = NotificationChannelsAdapter(context, NotificationChannelsViewModel.NotificationType.PUSH,
                { channelName, enabled -> viewModel.updateNotificationSubscription(channelName, enabled) })

        // Initialize views
        binding.recyclerView.apply {
            isNestedScrollingEnabled = false
            addItemDecoration(SpacingDecoration(gridGapPx, 0, 12, 0, true))
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because inside apply, adapter refers to the
            // RecyclerView's own property.
            adapter = this@PushNotificationsFragment.adapter
            setErrorState(errorState)
            emptyStateView = binding.emptyState
        }

        binding.actionButton.setOnClickListener(FragmentClickListener(this, 0))

        binding.scrollView.setOnScrollChangeListener(InsetsListener(18))
    }

    companion object {

        @JvmStatic
        fun newInstance() = PushNotificationsFragment()
    }
}
