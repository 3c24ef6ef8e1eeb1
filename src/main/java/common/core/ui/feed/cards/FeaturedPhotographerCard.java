/*
 * Builds a vertical feed card with a name text above a follow button, and binds it to the first
 * User in a feed item's object list. bind writes the shared user field, and both click listeners
 * read it on each click. A click before any bind, or after binding an item without a user,
 * therefore does nothing. Name clicks and follow clicks go to the PromoCard.ActionListener given
 * at construction, and follow clicks also pass the button itself.
 */
package common.core.ui.feed.cards;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnoto.core.models.User;
import com.ixnoto.core.models.feedv2.FeedItem;
import com.ixnoto.viewer.R;

import app.client.core.util.FeedItemView;
import app.diskcache.Identifiable;

/** A "featured photographer" feed item: the photographer's name (opens the profile) and a follow button. */
public class FeaturedPhotographerCard extends LinearLayout implements FeedItemView {

    /** What the card tells besides the promoted user's actions. */
    public interface FollowListener {
    }

    public final int curationType;
    public final PromoCard.ActionListener actionListener;
    public final FollowListener followListener;
    public final TextView nameView;
    public final Button followButton;
    /**
     * Null until bind finds a User in the item, and reset to null by any later bind that finds
     * none.
     */
    public User user;

    public FeaturedPhotographerCard(Context context, int curationType, PromoCard.ActionListener actionListener,
            FollowListener followListener) {
        super(context);
        this.curationType = curationType;
        this.actionListener = actionListener;
        this.followListener = followListener;
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        // The ids make both views findable with findViewById on the card, since they are created
        // in code and not inflated from a layout.
        nameView.setId(R.id.featured_photographer_name);
        followButton = new Button(context);
        followButton.setId(R.id.featured_photographer_follow);
        addView(nameView);
        addView(followButton);
        // The listeners are set once here and read user when clicked, so rebinding needs no new
        // listeners.
        nameView.setOnClickListener(v -> {
            if (user != null) actionListener.onUserClicked(user);
        });
        followButton.setOnClickListener(v -> {
            if (user != null) actionListener.onFollowClicked(user, followButton);
        });
    }

    @Override
    public void bind(Identifiable item) {
        // The cast assumes bind only receives FeedItem instances; any other Identifiable throws
        // ClassCastException.
        FeedItem<?> feedItem = (FeedItem<?>) item;
        // Only the first object counts: a list [User A, User B] binds A, while a null or empty
        // list, or a first object that is not a User, leaves user null.
        user = feedItem.getObjects() != null && !feedItem.getObjects().isEmpty()
                && feedItem.getObjects().get(0) instanceof User ? (User) feedItem.getObjects().get(0) : null;
        // Setting an empty string clears a name left over from an earlier bind when this item has
        // no user.
        nameView.setText(user == null ? "" : user.getDisplayName());
        // When there is no user, or the user is not followed, the button shows the follow label;
        // only a followed user gets the unfollow label.
        followButton.setText(user != null && user.getFollowing() ? R.string.unfollow : R.string.follow);
    }
}
