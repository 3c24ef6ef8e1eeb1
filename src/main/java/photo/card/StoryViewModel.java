package photo.card;

import androidx.lifecycle.B_2;
import androidx.lifecycle.T_2;

import com.ixnoto.core.models.ImageData;
import com.ixnoto.core.models.Photo;
import com.ixnoto.core.models.PhotoBuilder;
import com.ixnoto.core.models.Story;
import com.ixnoto.core.models.User;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.P_2;
import kotlin.collections.x_2;

/**
 * Preview model for a story card with two photos and an author.
 */
public final class StoryViewModel extends T_2 {

    public final B_2 story = new B_2();
    /**
     * The URLs are stored in a field so the photos below can reuse the same strings by index. The
     * field must be initialised before the constructor reads it.
     */
    public final List<String> photoUrls = x_2.e(new String[]{"https://cdn-stage.example/photo/1013774955/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE", "https://cdn-stage.example/photo/1013774958/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE"});

    public StoryViewModel() {
        // Each photo's id matches the number inside its URL. Heights 1333 and 1331 give slightly
        // different aspect ratios at width 2000.
        List photos = x_2.e(new Photo[]{new PhotoBuilder().id(1013774955).width(2000).height(1333).images(P_2.b(new Pair(26, new ImageData(26, this.photoUrls.get(0), null, null, false, 28, null)))).build(), new PhotoBuilder().id(1013774958).width(2000).height(1331).images(P_2.b(new Pair(26, new ImageData(26, this.photoUrls.get(1), null, null, false, 28, null)))).build()});
        User user = new User(1000, "Jordan", null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, 0, 0, null, 0, 0, true, false,
                "https://cdn.example/user_avatar/1003/q%3D85_w%3D300_h%3D300/v2?webp=true&v=16&sig=SIGNATURE",
                null, 0, null, false, false, 0, false, null, false, null, 0, 0, null, null, 0, null, null, false, false,
                false, false, 0, -10485764, 16383, null);
        // This model uses j to set the value, while the others use k.
        this.story.j(Story.Companion.builder().id(-1).viewCount(0).liked(false).photosInStory(photos).createdBy(user).headline("Excepteur sint occaecat cupidatat non proident, sunt in culpa ").fullStory("Officia sunt sint occaecat vskycupid, atatun Excepteur sint occaecat cupidatat nonser proident, sunt in culpa qui officia sunt on occaecat cupidata sint occaecat cupisy...").build());
    }
}
