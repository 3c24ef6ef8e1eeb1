/*
 * Routes photo and gallery menu clicks, and runs two deferred jobs for an RxJava Observable,
 * through a single class whose three untyped slots are read according to the integer `kind`. Each
 * branch casts the slots to the types it expects, so a caller must pair the kind with matching
 * values or the casts throw ClassCastException. As a menu listener, kind 0 handles the mood-card
 * slots and every other kind reads quest-card slots. As an ObservableOnSubscribe, kind 8 starts a
 * password change and kind 10 decodes an image, and other kinds emit nothing.
 */
package app.foryou.listeners

import android.content.ContentResolver
import android.net.Uri
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import app.graphql.operations.ApiClient
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.quests.QuestInfoTabFragment
import com.ixnoto.viewer.settings.ChangePasswordFragment
import com.ixnoto.viewer.settings.RequestResultConsumer
import app.core.ImageSize
import analytics.FeedSource as DiscoverSource
import app.feed.images.togglePhotoLike
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.ObservableEmitter as Emitter
import app.feed.images.ImageUtils
import app.dispatch4.MenuClickListener as MenuItemClickListener
import dialogs.AlertDialogHelper as Navigator
import app.quests.ui.QuestCardActions
import io.reactivex.rxjava3.core.ObservableOnSubscribe as SubscribeAction
import app.report.ViewFinder as ReportDialogs
import java.io.FileNotFoundException

// One callback object whose behaviour is chosen by `kind`; the three slots hold the captured values.
class PhotoMenuListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : MenuItemClickListener,
    SubscribeAction<Any> {

    /**
     * Drops `position` and `questId` and stores kind 7, so menu clicks take the quest-card branch
     * with slots holding actions, photo and fragment.
     */
    constructor(
        actions: QuestCardActions,
        photo: Photo?,
        position: Int,
        questId: Int,
        fragment: QuestInfoTabFragment
    ) : this(actions, photo, fragment, 7)

    override fun subscribe(emitter: Emitter<Any>) {
        when (kind) {
            8 -> {
                val currentPassword = first as String
                val newPassword = second as String
                val fragment = third as ChangePasswordFragment
                // The request runs on the io scheduler, and both its results and its errors are
                // handed to the same emitter through two RequestResultConsumer instances.
                val subscription = ApiClient.getInstance().changePassword(currentPassword, newPassword)
                    .subscribeOn(Schedulers.io())
                    .subscribe(RequestResultConsumer(emitter, 0), RequestResultConsumer(emitter, 2))
                // Stored in the fragment's `subscriptions` so the request's lifetime is tied to
                // that collection.
                fragment.subscriptions.add(subscription)
            }

            10 -> {
                val imageUri = first as Uri
                val requestedSize = second as ImageSize
                val contentResolver = third as ContentResolver
                try {
                    // A null result throws NullPointerException, which the catch below does not
                    // take, so it leaves `subscribe`; RxJava's Observable.create then delivers it
                    // to onError.
                    val bitmap = ImageUtils.decodeSampled(imageUri, requestedSize, contentResolver)!!
                    emitter.onNext(bitmap)
                    emitter.onComplete()
                } catch (e: FileNotFoundException) {
                    emitter.onError(e)
                }
            }

            else -> {}
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Stays true for every matched item id, so only ids that reach one of the fallthrough
        // branches report the click as unhandled.
        var handled = true
        when (kind) {
            0 -> {
                val card = first as MoodCardView
                val mood = third as MoodGallery
                val itemId = item.itemId
                if (itemId == 2131952916) {
                    val listener = card.moodCardListener
                    if (listener != null) {
                        // Only read when a listener exists, and the `!!` means this path requires
                        // a non-null anchor view in the second slot.
                        val anchor = (second as View?)!!
                        listener.onMoodGalleryClick(anchor, mood)
                    }
                } else if (itemId == 2131953157) {
                    val listener = card.moodCardListener
                    if (listener != null) {
                        listener.onMoodGalleryOpenExternal(mood)
                    }
                } else {
                    handled = false
                }
                return handled
            }

            else -> {
                val actions = first as QuestCardActions
                val fragment: Fragment = third as QuestInfoTabFragment
                val itemId = item.itemId
                val photo = second as Photo?
                if (itemId == 2131952647) {
                    actions.onMessageClicked(photo?.user)
                } else if (itemId == 2131953157) {
                    actions.onShareClicked(photo)
                } else if (itemId == 2131951700) {
                    actions.addToGallery(photo)
                } else if (itemId != 2131952251 && itemId != 2131953356) {
                    // This id is consumed, returning true with no effect.
                    if (itemId == 2131952234) {
                        // Handled without any further action.
                    } else if (itemId == 2131953099) {
                        // Both ids are forced non-null, so choosing this item with a null photo
                        // throws before the dialog is built.
                        val userId = photo?.userId!!
                        val photoId = photo?.id!!
                        val dialog = ReportDialogs.newInstance(userId, photoId)
                        val activity = actions.fragment.activity!!
                        val supportFragmentManager = activity.supportFragmentManager
                        dialog.show(supportFragmentManager, null)
                    } else if (itemId == 2131952095) {
                        val activity = fragment.requireActivity()
                        val context = fragment.requireContext()
                        val photoId = photo?.id!!
                        Navigator.startActivityForResult(activity, Navigator.createEditIntent(context, photoId), -1)
                    } else {
                        handled = false
                    }
                } else {
                    // Favourite / unfavourite
                    val viewModel = actions.fragment.viewModel
                    if (photo != null) {
                        photo.user?.following
                        val source = DiscoverSource.Quest
                        // The returned disposable goes into the view model's `disposables` so that
                        // collection can dispose it; a null photo skips the toggle but still
                        // returns true.
                        val subscription = togglePhotoLike(null, photo, source, null, false)
                        viewModel.disposables.add(subscription)
                    }
                }
                return handled
            }
        }
    }
}
