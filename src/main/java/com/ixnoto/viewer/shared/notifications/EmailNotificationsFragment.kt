/*
 * Shows the email notification channels as a list of switches and keeps the list in step with a
 * view model built for the EMAIL type. onViewCreated creates the adapter and wires the list, its
 * empty and error views, and a scroll hook for the app bar. onActivityCreated runs after it, then
 * creates the view model and observes the channel data, so the adapter already exists when the
 * first status arrives. Each switch toggle goes from the adapter's callback to the view model, and
 * the retry button in the error state asks the view model to fetch again.
 */
package com.ixnoto.viewer.shared.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.data.models.Resource
import app.common.ui.recyclerview.decorations.SpacingItemDecoration
import com.ixnoto.ui.emptystate.EmptyStateView
import com.ixnoto.ui.recyclerview.EmptyStateRecyclerView
import com.ixnoto.viewer.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import app.util.DensityUtils

class EmailNotificationsFragment: Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(): EmailNotificationsFragment {
            return EmailNotificationsFragment()
        }
    }

    // MARK: - View Model / Adapter

    lateinit var adapter: NotificationChannelsAdapter
    /**
     * Set in onActivityCreated. The retry callback in errorState reads it only when tapped, which
     * can happen only after the error state has been shown.
     */
    lateinit var viewModel: NotificationChannelsViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The factory passes the EMAIL type, so this view model serves email flags rather than
        // push flags. ViewModelProviders keeps one instance for this fragment across configuration
        // changes.
        viewModel = ViewModelProviders
            .of(this, NotificationChannelsViewModelFactory(NotificationChannelsViewModel.NotificationType.EMAIL))
            .get(NotificationChannelsViewModel::class.java)

        // The observer is tied to viewLifecycleOwner, so updates only arrive while the fragment's
        // view exists and stop when it is destroyed.
        viewModel.getChannelsLiveData().observe(viewLifecycleOwner, Observer {
            // .let turns the when into an expression, so every status has to be handled
            when (it?.status) {
                Resource.Status.LOADING_INITIAL_PAGE -> {
                    adapter.showLoadingIndicator()
                }
                Resource.Status.SUCCESS -> {
                    with (adapter) {
                        hideLoadingIndicator()
                        bind(it.data)
                    }
                }
                Resource.Status.ERROR -> {
                    adapter.hideLoadingIndicator()
                    // If an error comes while nothing is shown yet, the list is swapped for the
                    // full error state with its retry button. If rows are already shown, the data
                    // carried by the error is bound and an indefinite Snackbar reports the
                    // failure.
                    if (adapter.isEmpty()) {
                        requireView().findViewById<EmptyStateRecyclerView>(R.id.recycler_view).showEmptyOrErrorState()
                    } else {
                        adapter.bind(it.data)
                        view!!.let { rootView ->
                            Snackbar.make(rootView, rootView.resources.getString(R.string.cannot_reach_500px), Snackbar.LENGTH_INDEFINITE)
                                .k()
                        }
                    }
                }
                null -> throw NoWhenBranchMatchedException()
            }.let { }
        })
    }

    //MARK: - Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_email_notifications, container, false)

        activity?.title = getString(R.string.email_notifications)

        return view
    }

    /**
     * Built when the fragment is constructed, but its retry lambda reads viewModel only when it is
     * clicked.
     */
    val errorState: EmptyStateView.State = EmptyStateView.State(
        errorResId = R.drawable.ic_noconnection,
        errorMessageResId = R.string.cannot_reach_500px,
        retryButtonTextResId = R.string.retry,
        onRetryCallback = View.OnClickListener {
            viewModel.fetchNotificationSubscriptions()
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The 16dp spacing is converted to pixels once for the item decoration.
        val margin = DensityUtils.dpToPx(16.0f)
        // The adapter's toggle callback passes each switch change, as channel name and new value,
        // straight to the view model.
        adapter = NotificationChannelsAdapter(context, NotificationChannelsViewModel.NotificationType.EMAIL) { channelName, enabled ->
            viewModel.updateChannelSubscription(channelName, enabled)
        }

        view.findViewById<EmptyStateRecyclerView>(R.id.recycler_view).addItemDecoration(SpacingItemDecoration(margin, true))
        view.findViewById<EmptyStateRecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        view.findViewById<EmptyStateRecyclerView>(R.id.recycler_view).adapter = adapter
        view.findViewById<EmptyStateRecyclerView>(R.id.recycler_view).setErrorState(errorState)
        view.findViewById<EmptyStateRecyclerView>(R.id.recycler_view).setEmptyStateView(view.findViewById<EmptyStateView>(R.id.email_notifications_empty_state_view))

        view.findViewById<EmptyStateRecyclerView>(R.id.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The app bar is activated while the list can still scroll up, that is, while it
                // is not at its top. canScrollVertically(-1) becomes false once the list is back
                // at its start.
                activity?.findViewById<AppBarLayout>(R.id.app_bar_layout)?.isActivated = recyclerView.canScrollVertically(-1)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
