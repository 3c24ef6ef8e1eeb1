/*
 * Runs PhotoDetailView's no-argument click actions against the activity's current photo, where
 * kind picks the destination. Kind 0 opens the likes list, kind 1 opens the comments, and any
 * other value opens the profile of the user in selectedBy. Each branch casts the view's listener
 * to FocusViewSessionListener to reach that activity. A branch does nothing when there is no
 * listener or the activity has no current photo.
 */
package photodetail.focus

import comments.CommentNavigator
import sources.DiscoverSource
import app.focusview.FocusViewSessionListener
import navigation.ActivityNavigator
import app.navigation.Dispatcher
import com.ixnoto.components.fragments.userlist.LikesFragment
import com.ixnoto.viewer.photodetail.views.PhotoDetailView
import com.ixnoto.viewer.profile.ProfileFragment

class PhotoDetailClickAction(
    private val view: PhotoDetailView,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> view.photoDetailViewListener?.let { listener ->
                val activity = (listener as FocusViewSessionListener).activity
                // The likes list gets the photo id together with both likesCount and cnLikeCount,
                // with DiscoverSource.PHOTO as the source.
                activity.currentPhoto?.let { photo ->
                    ActivityNavigator.startFragment(
                        activity,
                        LikesFragment::class.java,
                        LikesFragment.makeArgs(
                            photo.likesCount,
                            photo.getId(),
                            photo.cnLikeCount,
                            DiscoverSource.PHOTO,
                        ),
                    )
                }
            }
            1 -> view.photoDetailViewListener?.let { listener ->
                val activity = (listener as FocusViewSessionListener).activity
                activity.currentPhoto?.let { photo ->
                    CommentNavigator.start(
                        activity,
                        CommentNavigator.createArgs(photo, false),
                    )
                }
            }
            else -> view.photoDetailViewListener?.let { listener ->
                val activity = (listener as FocusViewSessionListener).activity
                // The profile branch also needs selectedBy, and nothing is launched when it is
                // null. Only the user id is passed, and the other three profile arguments are
                // null.
                activity.currentPhoto?.let { photo ->
                    photo.selectedBy?.let { user ->
                        Dispatcher.launch(
                            activity,
                            ProfileFragment::class.java,
                            ProfileFragment.newArgs(user.id, null, null, null),
                        )
                    }
                }
            }
        }
    }
}
