/*
 * Supplies a fixed sample followed-profile card through LiveData. It holds a user built in place,
 * marked as congratulated by the viewer and picked for the editor's-choice stream.
 */
package photo.card;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixnoto.core.graphql.type.PickedStreams;
import com.ixnoto.core.models.FollowingProfile;
import com.ixnoto.core.models.FollowingProfileBuilder;
import com.ixnoto.core.models.User;

public final class FollowingProfileViewModel extends ViewModel {
    public final MutableLiveData<FollowingProfile> profile = new MutableLiveData<>();

    public FollowingProfileViewModel() {
        // The User constructor is positional, so every argument must stay in its declared order.
        // Shifting one would silently put a value in the wrong field wherever the types agree.
        User build = new User(1000, "Jordan", "", null, null, null, null, null, null, "Wuhan", "Hubei", "China", null,
                null, null, "", 0, 0, null, 0, 0, true, false,
                "https://cdn.example/user_avatar/1001/q%3D85_w%3D300_h%3D300/v2?webp=true&v=3&sig=SIGNATURE",
                null, 0, null, false, false, 0, false, null, false, null, 0, 0, null, null, 0, null, null, false, true,
                false, true, 0);
        // setValue must run on the main thread, so this view model has to be constructed there.
        this.profile.setValue(new FollowingProfileBuilder().id(61441).user(build).isCongratulatedByMe(true).pickedStream(PickedStreams.EDITOR_CHOICE).build());
    }
}
