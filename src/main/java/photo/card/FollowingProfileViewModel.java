package photo.card;

import androidx.lifecycle.B_2;
import androidx.lifecycle.T_2;

import com.ixnoto.core.graphql.type.PickedStreams;
import com.ixnoto.core.models.FollowingProfileBuilder;
import com.ixnoto.core.models.User;

/**
 * Preview model for a followed-profile card that is already congratulated and picked as an
 * editor's choice.
 */
public final class FollowingProfileViewModel extends T_2 {
    public final B_2 profile = new B_2();

    public FollowingProfileViewModel() {
        // Positional constructor; argument order must match User exactly. Location fields fill the
        // city, region and country slots.
        User build = new User(1000, "Jordan", null, null, null, null, null, null, null, "Wuhan", "Hubei", "China", null,
                null, null, null, 0, 0, null, 0, 0, true, false,
                "https://cdn.example/user_avatar/1001/q%3D85_w%3D300_h%3D300/v2?webp=true&v=3&sig=SIGNATURE",
                null, 0, null, false, false, 0, false, null, false, null, 0, 0, null, null, 0, null, null, false, false,
                false, false, 0, -10489348, 16383, null);
        this.profile.k(new FollowingProfileBuilder().id(61441).user(build).isCongratulatedByMe(true).pickedStream(PickedStreams.EDITOR_CHOICE).build());
    }
}
