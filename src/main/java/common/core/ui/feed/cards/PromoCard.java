/*
 * Groups the listener interface that promotion cards such as FeaturedPhotographerCard report user,
 * follow and photo taps to.
 */
package common.core.ui.feed.cards;

import android.view.View;

import com.ixnoto.core.models.User;
import com.ixnoto.sdk.models.Photo;

import java.util.List;

/** The feed's promotion cards. */
public final class PromoCard {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private PromoCard() {
    }

    /** A promoted user's actions: follow, open the profile, open one of the user's photos. */
    public interface ActionListener {
        void onFollowClicked(User user, View followButton);

        void onUserClicked(User user);

        void onPhotoClicked(Photo photo, List<Photo> photos);
    }
}
