/*
 * Supplies a sample photographer with four story photos for a story-photos card and logs the
 * card's taps. The photo URLs sit in a public list, so a view can use the same addresses the
 * model's photos point at.
 */
package photo.card;

import android.util.Log;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixnoto.core.models.ImageData;
import com.ixnoto.core.models.PhotoBuilder;
import com.ixnoto.core.models.User;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

public final class StoryPhotosViewModel extends ViewModel {

    public final MutableLiveData<User> story = new MutableLiveData<>();
    /**
     * Field initializers run before the constructor body, so this list is already filled when the
     * constructor reads entries 0 to 3 from it.
     */
    public final List<String> photoUrls = CollectionsKt.listOf(new String[]{"https://cdn-stage.example/photo/1013774955/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE", "https://cdn-stage.example/photo/1013774958/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE", "https://cdn-stage.example/photo/1013774954/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE", "https://cdn-stage.example/photo/1013774956/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE"});

    public StoryPhotosViewModel() {
        // Each photo's id matches the number in its URL, and its image entry reuses the URL at the
        // same index, so photo i is tied to photoUrls.get(i). Heights vary from 1259 to 1334 at a
        // width of 2000, so the shapes differ slightly; for example, 2000 / 1333 is about 1.5.
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(new PhotoBuilder().id(1013774955).width(2000).height(1333).images(MapsKt.mapOf(new Pair(26, new ImageData(26, this.photoUrls.get(0), "", "", false)))).build());
        arrayList.add(new PhotoBuilder().id(1013774958).width(2000).height(1331).images(MapsKt.mapOf(new Pair(26, new ImageData(26, this.photoUrls.get(1), "", "", false)))).build());
        arrayList.add(new PhotoBuilder().id(1013774954).width(2000).height(1259).images(MapsKt.mapOf(new Pair(26, new ImageData(26, this.photoUrls.get(2), "", "", false)))).build());
        arrayList.add(new PhotoBuilder().id(1013774956).width(2000).height(1334).images(MapsKt.mapOf(new Pair(26, new ImageData(26, this.photoUrls.get(3), "", "", false)))).build());
        // The four photos are passed positionally into the User constructor, so the argument order
        // must match its declaration exactly.
        this.story.setValue(new User(1000, "Jordan", "", null, null, null, null, null, null, "Wuhan", "Hubei", "China", null, null,
                null, null, 0, 0, null, 0, 0, true, false,
                "https://cdn.example/user_avatar/1003/q%3D85_w%3D300_h%3D300/v2?webp=true&v=16&sig=SIGNATURE",
                null, 0, null, false, false, 0, false, arrayList, false, null, 0, 0, null, null, 0, null, null, false, true,
                false, true, 0));
    }

    /** The demo's taps are reported to the log: the photographer whose name was tapped, the source link. */
    public void storyProminentTitleClicked(User user) {
        // A null user would throw here, since getId is called without a check.
        Log.i(TAG, "prominent title clicked: " + user.getId());
    }

    public void linkToSourceTapped() {
        Log.i(TAG, "link to source tapped");
    }

    /**
     * TAG is a compile-time constant, so the methods above can use it even though it is declared
     * after them.
     */
    private static final String TAG = "StoryPhotosViewModel";
}
