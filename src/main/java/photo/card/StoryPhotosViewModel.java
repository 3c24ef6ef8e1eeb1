package photo.card;

import androidx.lifecycle.B_2;
import androidx.lifecycle.T_2;

import com.ixnoto.core.models.ImageData;
import com.ixnoto.core.models.PhotoBuilder;
import com.ixnoto.core.models.User;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.P_2;
import kotlin.collections.x_2;

/**
 * Preview model whose LiveData holds a User, not a Story, with four photos attached through the
 * user.
 */
public final class StoryPhotosViewModel extends T_2 {

    public final B_2 story = new B_2();
    /**
     * The order of the URLs decides which photo gets which URL, because the builders below read
     * them by index 0 to 3.
     */
    public final List<String> photoUrls = x_2.e(new String[]{"https://cdn-stage.example/photo/1013774955/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE", "https://cdn-stage.example/photo/1013774958/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE", "https://cdn-stage.example/photo/1013774954/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE", "https://cdn-stage.example/photo/1013774956/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE"});

    public StoryPhotosViewModel() {
        // Built in the same order as photoUrls; reordering one without the other mismatches ids
        // and URLs.
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(new PhotoBuilder().id(1013774955).width(2000).height(1333).images(P_2.b(new Pair(26, new ImageData(26, this.photoUrls.get(0), null, null, false, 28, null)))).build());
        arrayList.add(new PhotoBuilder().id(1013774958).width(2000).height(1331).images(P_2.b(new Pair(26, new ImageData(26, this.photoUrls.get(1), null, null, false, 28, null)))).build());
        // Height 1259 gives the widest aspect ratio of the four photos.
        arrayList.add(new PhotoBuilder().id(1013774954).width(2000).height(1259).images(P_2.b(new Pair(26, new ImageData(26, this.photoUrls.get(2), null, null, false, 28, null)))).build());
        arrayList.add(new PhotoBuilder().id(1013774956).width(2000).height(1334).images(P_2.b(new Pair(26, new ImageData(26, this.photoUrls.get(3), null, null, false, 28, null)))).build());
        // The photo list goes into a User constructor slot, so the argument position must stay
        // aligned with User's parameter order.
        this.story.k(new User(1000, "Jordan", null, null, null, null, null, null, null, "Wuhan", "Hubei", "China", null, null,
                null, null, 0, 0, null, 0, 0, true, false,
                "https://cdn.example/user_avatar/1003/q%3D85_w%3D300_h%3D300/v2?webp=true&v=16&sig=SIGNATURE",
                null, 0, null, false, false, 0, false, arrayList, false, null, 0, 0, null, null, 0, null, null, false, false,
                false, false, 0, 2136994300, 16383, null));
    }
}
