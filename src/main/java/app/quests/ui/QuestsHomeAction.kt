package app.quests.ui

import android.content.Context
import android.net.Uri
import android.view.View
import app.core.AppGlobals
import app.core.ObserverCallback
import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars
import app.session.ApiEnvironment
import app.utils.parcel.ParcelUtils
import com.ixnoto.core.models.Quest
import com.ixnoto.core.rest.ResultState as State
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R
import com.ixnoto.viewer.quests.QuestsHomeFragment

/**
 * kind 0 opens the support inquiry page for a given code in an in-app web view, titled with the
 * inquiry string; kind 1 shows a quest load state. As an [ObserverCallback] (kind 2) it shows the
 * view model's messages in a snackbar over the screen.
 */
class QuestsHomeAction(val fragment: QuestsHomeFragment, val kind: Int) : (Any?) -> Unit, ObserverCallback {
    override fun onSnackbar(snackbarData: SnackbarMessage) {
        // -1 is the snackbar duration, as for the other quest screens' messages.
        Snackbars.makeFromData(fragment.requireView(), snackbarData, -1).show()
    }


    override fun invoke(value: Any?) {
        if (kind != 0) return QuestsHomeAction(value as StateResult<*>, fragment)
        val code = value as String
        val appContext = AppGlobals.getContext()
        // The stored API environment falls back to production when nothing is saved
        val environment = if (appContext == null) {
            ApiEnvironment.PRODUCTION
        } else {
            // valueOf throws if the saved name matches no ApiEnvironment constant, so the stored
            // string must be an exact enum name.
            ApiEnvironment.valueOf(
                appContext.getSharedPreferences("use_api_store", Context.MODE_PRIVATE)
                    .getString("use_api_key", "PRODUCTION") ?: "PRODUCTION"
            )
        }
        // Every environment maps to the same support URL; the when stays exhaustive, so a new enum
        // constant fails to compile here until it gets a branch.
        val url = when (environment) {
            ApiEnvironment.PRODUCTION, ApiEnvironment.STAGE, ApiEnvironment.DEV ->
                "https://support.example/overseas/#/im?code=${code}&projectType=exampleapp&foreignMediatype=exampleapp-Android.com-Quest"
        }
        val context = fragment.requireContext()
        ParcelUtils.startActivity(
            context,
            ParcelUtils.newWebViewIntent(fragment.requireContext(), Uri.parse(url), fragment.getString(R.string.weblicense_inquiry))
        )
    }
}
/**
 * Maps a quest load state onto the home screen; states other than loading, success and error leave
 * the views untouched.
 */
fun QuestsHomeAction(r0: StateResult<*>, fragment: QuestsHomeFragment) {
    when (r0.state) {
        State.LOADING -> {
            fragment.binding.questsList.adapter.let {
                // The loading footer is shown only while the list is empty, so a reload keeps
                // existing cards visible instead of a spinner.
                if (it.itemCount == 0) {
                    it.showFooter = true
                    it.notifyDataSetChanged()
                }
            }
            fragment.binding.featuredQuestsEmptyView.visibility = View.GONE
        }
        State.SUCCESS -> {
            fragment.binding.swipeRefreshLayout.isRefreshing = false
            fragment.binding.questsList.clearHighlight()
            fragment.binding.featuredQuestsEmptyView.visibility = View.GONE
            // Unchecked cast: success data is assumed to be a List of Quest, otherwise this throws
            // ClassCastException.
            val list = r0.data as List<Quest>
            // An empty result hides the featured frame rather than showing the empty view, which
            // is kept for errors.
            if (list.isEmpty()) {
                fragment.binding.featuredQuestsFrameLayout.visibility = View.GONE
            } else {
                fragment.binding.featuredQuestsFrameLayout.visibility = View.VISIBLE
                fragment.binding.questsList.setQuests(list)
            }
        }
        State.ERROR -> {
            fragment.binding.swipeRefreshLayout.isRefreshing = false
            fragment.binding.questsList.clearHighlight()
            fragment.binding.featuredQuestsEmptyView.visibility = View.VISIBLE
        }
        else -> {}
    }
}
