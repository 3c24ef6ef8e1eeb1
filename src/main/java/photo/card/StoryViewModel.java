/*
 * Supplies a sample editorial story card, two photos by one user with a headline and body text,
 * and logs the card's taps. Unlike the other sample view models, it publishes its item with
 * postValue.
 */
package photo.card;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixnoto.core.models.ImageData;
import com.ixnoto.core.models.Photo;
import com.ixnoto.core.models.PhotoBuilder;
import com.ixnoto.core.models.Story;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.foryou.items.StoryFeedItem;
import com.ixnoto.viewer.foryou.items.EditorialFeedCard;
import android.util.Log;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

public final class StoryViewModel extends ViewModel {

    public final MutableLiveData<StoryFeedItem> story = new MutableLiveData<>();
    /**
     * This list is filled before the constructor body runs, so indexes 0 and 1 are ready for the
     * photos built there.
     */
    public final List<String> photoUrls = CollectionsKt.listOf(new String[]{"https://cdn-stage.example/photo/1013774955/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE", "https://cdn-stage.example/photo/1013774958/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE"});

    public StoryViewModel() {
        // Photo ids match the numbers in their URLs, and each image entry reuses the URL at the
        // same index, so the list order must stay aligned with photoUrls.
        List photos = CollectionsKt.listOf(new Photo[]{new PhotoBuilder().id(1013774955).width(2000).height(1333).images(MapsKt.mapOf(new Pair(26, new ImageData(26, this.photoUrls.get(0), "", "", false)))).build(), new PhotoBuilder().id(1013774958).width(2000).height(1331).images(MapsKt.mapOf(new Pair(26, new ImageData(26, this.photoUrls.get(1), "", "", false)))).build()});
        User user = new User(1000, "Jordan", "", null, null, null, null, null, null, null, null, null, null, null,
                null, null, 0, 0, null, 0, 0, true, false,
                "https://cdn.example/user_avatar/1003/q%3D85_w%3D300_h%3D300/v2?webp=true&v=16&sig=SIGNATURE",
                null, 0, null, false, false, 0, false, null, false, null, 0, 0, null, null, 0, null, null, false, true,
                false, true, 0);
        // postValue hands the value to the main thread later. Until the posted task runs, getValue
        // on this LiveData can still return null right after construction. Observers receive the
        // item once the main loop has processed it.
        this.story.postValue(new StoryFeedItem(Story.Companion.builder().id(-1).viewCount(0).liked(false).photosInStory(photos).createdBy(user).headline("Excepteur sint occaecat cupidatat non proident, sunt in culpa ").fullStory("Officia sunt sint occaecat vskycupid, atatun Excepteur sint occaecat cupidatat nonser proident, sunt in culpa qui officia sunt on occaecat cupidata sint occaecat cupisy...").build()));
    }

    /** The demo's card taps are reported to the log: the tapped story, action or title. */
    public void storyClicked(StoryFeedItem storyFeedItem) {
        // The id is read through getStory, so an item without a story would throw here.
        Log.i(TAG, "story clicked: " + storyFeedItem.getStory().getId());
    }

    public void storyActionClicked(String description) {
        // The description is logged as given, and a null shows as the text null.
        Log.i(TAG, "story action clicked: " + description);
    }

    public void storyProminentTitleClicked(EditorialFeedCard feedCard) {
        // The card is joined into the message through its toString.
        Log.i(TAG, "story prominent title clicked: " + feedCard);
    }

    private static final String TAG = "StoryViewModel";
}
