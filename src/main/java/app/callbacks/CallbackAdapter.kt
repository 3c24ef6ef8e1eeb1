package app.callbacks

import android.content.Intent
import android.view.View
import app.core.InsetsHolder
import app.discover2.BellListener
import app.feed.images.toggleFollowUser
import app.navigation.Dispatcher
import app.scroll.ActionListener
import analytics.FeedSource
import com.ixnoto.core.models.User
import com.ixnoto.viewer.bell.ActivityFragment
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.quests.PulsepxViewMoreBottomSheet
import com.ixnoto.viewer.quests.QuestInfoTabFragment
import com.ixnoto.viewer.quests.QuestsFragment
import io.reactivex.rxjava3.core.ObservableEmitter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import storydetail.PhotoDetailViewListener

/**
 * Shared implementation of many callback interfaces. [kind] selects the behavior where a
 * method has more than one, and [target] is the object the callbacks act on:
 * 2 bell.ActivityFragment (follow buttons), 10
 * PulsepxViewMoreBottomSheet / else QuestsFragment (intents of deep links), 11
 * QuestInfoTabFragment (judge rows), 13 UploadFormActivityV2 (read through [target]), 14 an upload
 * request's emitter, 26 QuasaTixDetailActivity (read through [target]).
 * (The R8-merged roles of library internals: Firebase Analytics sessions and events, Crashlytics
 * loggers, GMS task continuations, the XMP path list of kind 4, dagger providers, appcompat and
 * material menu, swipe and sheet-insets callbacks, were taken out: no app code runs through them.
 * Kind 3, the focus photo's zoom listener, is photodetail.focus.PullBackRestorer.)
 */
class CallbackAdapter(val kind: Int, var target: Any?) : InsetsHolder, ActionListener,
    PhotoDetailViewListener, BellListener, Callback<Any?> {

    override fun onUserClicked(user: User?, view: View) {
        val activity = (target as QuestInfoTabFragment).requireActivity()
        // A missing user opens the profile with id -1.
        val userId = if (user != null) user.id else -1
        Dispatcher.startHeadlessWithTransition(
            activity,
            ProfileFragment::class.java,
            ProfileFragment.makeArgs(userId, null, view.transitionName, null),
            view
        )
    }

    override fun onUserFollow(view: View, user: User) {
        val fragment = target as ActivityFragment
        fragment.disposables.add(toggleFollowUser(user, view, FeedSource.Other, null))
    }

    override fun onUserUnfollow(view: View, user: User) {
        // toggleFollowUser unfollows a followed user.
        onUserFollow(view, user)
    }

    /** The story screen's stats taps: the tree gives this role no action. */
    override fun onStatsListener(model: Any?) {}

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (target as ObservableEmitter<Any?>).onError(t)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // A response is emitted and the emitter completed, so each call yields at most one value;
        // failure goes through onError instead.
        val emitter = target as ObservableEmitter<Any?>
        emitter.onNext(response)
        emitter.onComplete()
    }

    override fun openIntent(intent: Intent) {
        when (kind) {
            10 -> (target as PulsepxViewMoreBottomSheet).startActivity(intent)
            else -> (target as QuestsFragment).startActivity(intent)
        }
    }
}
