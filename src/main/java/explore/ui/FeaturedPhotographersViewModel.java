/*
 * Builds five sample users in the constructor and publishes the list once through usersLiveData,
 * which getPhotographers exposes. Each user gets one of the avatarUrls and, for four of them, a
 * list of photos. Each photo has an id, a width, a height and an images map with one entry keyed
 * 26 that holds an ImageData for a URL from photoUrls. The error LiveData exists only so callers
 * can observe it.
 */
package explore.ui;

import androidx.lifecycle.LiveData;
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

public final class FeaturedPhotographersViewModel extends ViewModel {

    /**
     * Raw-typed holder that receives the user ArrayList at the end of the constructor.
     */
    public final MutableLiveData usersLiveData = new MutableLiveData();
    public final MutableLiveData photosLiveData = new MutableLiveData();
    /**
     * Indexes 0 to 3 pair with photo ids 1013774955, 1013774958, 1013774954 and 1013774956 in the
     * builders below, so reordering this list changes which URL each id shows.
     */
    public final List photoUrls = CollectionsKt.listOf(new String[]{"https://images-stage.example/photo/1013774955/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE", "https://images-stage.example/photo/1013774958/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE", "https://images-stage.example/photo/1013774954/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE", "https://images-stage.example/photo/1013774956/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE"});
    /**
     * The third entry is the avatar of each of the last three users.
     */
    public final List avatarUrls = CollectionsKt.listOf(new String[]{"https://images.example/user_avatar/1006755393/q%3D85_w%3D300_h%3D300/v2?webp=true&v=3&sig=SIGNATURE", "https://images.example/user_avatar/1009082085/q%3D85_w%3D300_h%3D300/v2?webp=true&v=1&sig=SIGNATURE", "https://images.example/user_avatar/8423865/q%3D85_w%3D300_h%3D300/v2?webp=true&v=16&sig=SIGNATURE"});

    public FeaturedPhotographersViewModel() {
        ArrayList users = new ArrayList();
        ArrayList firstPhotos = new ArrayList();
        // Every photo below follows this pattern: width 2000, its own height, and a single-entry
        // images map whose key 26 matches the first ImageData argument.
        PhotoBuilder builder = new PhotoBuilder().id(1013774955).width(2000).height(1333);
        ImageData imageData = new ImageData(26, (String) this.photoUrls.get(0), "", "", false);
        Pair pair = new Pair(26, imageData);
        // This is the same list as firstPhotos, so the four adds below fill the photo list that
        // the first user receives.
        ArrayList firstPhotosRef = firstPhotos;
        firstPhotosRef.add(builder.images(MapsKt.mapOf(pair)).build());
        firstPhotosRef.add(new PhotoBuilder().id(1013774958).width(2000).height(1331).images(MapsKt.mapOf(new Pair(26, new ImageData(26, (String) this.photoUrls.get(1), "", "", false)))).build());
        firstPhotosRef.add(new PhotoBuilder().id(1013774954).width(2000).height(1259).images(MapsKt.mapOf(new Pair(26, new ImageData(26, (String) this.photoUrls.get(2), "", "", false)))).build());
        firstPhotosRef.add(new PhotoBuilder().id(1013774956).width(2000).height(1334).images(MapsKt.mapOf(new Pair(26, new ImageData(26, (String) this.photoUrls.get(3), "", "", false)))).build());
        // User's constructor is fully positional: the avatar is the 24th argument and the photo
        // list the 32nd, so a shifted argument lands silently in another field of the same type.
        users.add(new User(1000, "Jordan", "", null, null, null, null,
                null, null, "Wuhan", "Hubei", "China", null, null, null,
                null, 0, 0, null, 0, 0, true, false, (String) this.avatarUrls.get(0),
                null, 0, null, false, false, 0, false, (List) firstPhotos,
                false, null, 0, 0,
                null, null, 0, null, null,
                false, true, false, true, 0));
        // The second user gets the photos for URL indexes 1 to 3, rebuilt as new objects rather
        // than taken from the first user's list.
        ArrayList secondPhotos = new ArrayList();
        secondPhotos.add(new PhotoBuilder().id(1013774958).width(2000).height(1331).images(MapsKt.mapOf(new Pair(26, new ImageData(26, (String) this.photoUrls.get(1), "", "", false)))).build());
        secondPhotos.add(new PhotoBuilder().id(1013774954).width(2000).height(1259).images(MapsKt.mapOf(new Pair(26, new ImageData(26, (String) this.photoUrls.get(2), "", "", false)))).build());
        secondPhotos.add(new PhotoBuilder().id(1013774956).width(2000).height(1334).images(MapsKt.mapOf(new Pair(26, new ImageData(26, (String) this.photoUrls.get(3), "", "", false)))).build());
        users.add(new User(1001, "Taylor", "", null, null, null, null,
                null, null, "Hangzhou", "Zhejiang", "China", null,
                null, null, null, 0, 0, null, 0, 0, false, false,
                (String) this.avatarUrls.get(1), null, 0, null, false, false, 0,
                false, (List) secondPhotos, false, null, 0, 0, null,
                null, 0, null, null, false, true, false, true,
                0));
        // The third user gets the photos for indexes 0 and 3 only.
        ArrayList thirdPhotos = new ArrayList();
        thirdPhotos.add(new PhotoBuilder().id(1013774955).width(2000).height(1333).images(MapsKt.mapOf(new Pair(26, new ImageData(26, (String) this.photoUrls.get(0), "", "", false)))).build());
        thirdPhotos.add(new PhotoBuilder().id(1013774956).width(2000).height(1334).images(MapsKt.mapOf(new Pair(26, new ImageData(26, (String) this.photoUrls.get(3), "", "", false)))).build());
        users.add(new User(1010, "Casey Sample", "", null, null, null, null,
                null, null, "Philadelphia", "PA", "United States", null,
                null, null, null, 0, 0, null, 0, 0, false,
                false, (String) this.avatarUrls.get(2), null, 0, null,
                false, false, 0, false, (List) thirdPhotos,
                false, null, 0, 0, null,
                null, 0, null, null, false, true,
                false, true, 0));
        // The fourth user has a single photo, index 0.
        ArrayList fourthPhotos = new ArrayList();
        fourthPhotos.add(new PhotoBuilder().id(1013774955).width(2000).height(1333).images(MapsKt.mapOf(new Pair(26, new ImageData(26, (String) this.photoUrls.get(0), "", "", false)))).build());
        users.add(new User(1011, "Morgan Example", "", null, null, null, null,
                null, null, "Toronto", "ON", "Canada", null,
                null, null, null, 0, 0, null, 0, 0, false, false,
                (String) this.avatarUrls.get(2), null, 0, null, false, false, 0, false,
                (List) fourthPhotos, false, null, 0, 0, null, null,
                0, null, null, false, true, false, true,
                0));
        // The fifth user shares the fourth's name, place and avatar but has id 1012 and null where
        // the photo list goes, so it is the one sample without photos.
        users.add(new User(1012, "Morgan Example", "", null, null, null, null,
                null, null, "Toronto", "ON", "Canada", null,
                null, null, null, 0, 0, null, 0, 0, false, false,
                (String) this.avatarUrls.get(2), null, 0, null, false, false, 0, false,
                null, false, null, 0, 0, null, null,
                0, null, null, false, true, false, true,
                0));
        // setValue is LiveData's main-thread setter and is called once, after all five users are
        // added.
        this.usersLiveData.setValue(users);
    }

    /** The sample users, as the demo screen reads them. */
    public LiveData<List<User>> getPhotographers() {
        // The raw MutableLiveData is returned through the typed LiveData signature as an unchecked
        // conversion.
        return usersLiveData;
    }

    /** A failed load's error; the samples are built here, so none is ever set. */
    public LiveData<Throwable> getError() {
        return errorLiveData;
    }

    /**
     * Although it is declared after the getters, this field initializer runs before the
     * constructor body, so getError never returns null.
     */
    private final MutableLiveData<Throwable> errorLiveData = new MutableLiveData<>();
}
