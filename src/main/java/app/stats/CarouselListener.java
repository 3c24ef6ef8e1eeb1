package app.stats;

import android.view.View;

import com.ixnoto.core.models.User;

/**
 * Joins user clicks and photo selection into one listener type.
 */
public interface CarouselListener extends UserClickListener, PhotoSelectionListener {

    // The followers carousel's taps (app.stats.StatsActionHandler; ActivitiesAdapter.callbacks hands the follower
    // tiles' taps on).

    /** The tap on a user in ActionListener's order of arguments. */
    @Override
    default void onUserClicked(View view, User user) {
        onUserClicked(user, view);
    }

    /** A follower tile's follow button; the photo carousels have none. */
    default void onFollowClicked(View followButton, User user) {
    }
}
