/*
 * Runs the follow request off the main thread and reports back on the main thread through the
 * DataBus, where the card's observers react.
 */
package app.modules.viewer.featured

import android.view.View
import android.widget.ProgressBar
import app.graphql.operations.ApiClient
import app.modules.data.bus.DataBus
import app.modules.data.bus.Signal
import com.ixnoto.viewer.R
import com.ixnoto.viewer.featuredphotographer.FeaturedPhotographerView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The card's follow button: follows (or unfollows) the photographer; the new state goes on the
 * bus as the user's (the card shows it) and as the follow-state signal (the button comes back).
 */
class FollowClickListener(val view: FeaturedPhotographerView) : View.OnClickListener {
    override fun onClick(clicked: View) {
        val user = view.user ?: return
        // The button stays disabled and the progress bar stays shown until the follow-state signal
        // for this user arrives, which blocks double taps.
        clicked.isEnabled = false
        view.findViewById<ProgressBar>(R.id.follow_progress_bar).visibility = View.VISIBLE
        val api = ApiClient.getInstance()
        // The request is chosen from the state the card shows now.
        val request = if (user.isFollowing) api.unfollowUser(user.id, null) else api.followUser(user.id, null)
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            val following = !user.isFollowing
            // Success flips the state and changes the count by one: with 10 followers, a follow
            // gives 11 and an unfollow gives 9.
            DataBus.getInstance().post(user.withFollowing(following)
                .withFollowersCount(user.followersCount + if (following) 1 else -1))
            // Signal.ON is one shared object; its value is set to this user's id just before it is
            // posted.
            DataBus.getInstance().post(Signal.ON.apply { value = user.id })
        }, {
            // On failure only the signal goes out, so the card keeps its old state and the button
            // comes back.
            DataBus.getInstance().post(Signal.ON.apply { value = user.id })
        })
    }
}
