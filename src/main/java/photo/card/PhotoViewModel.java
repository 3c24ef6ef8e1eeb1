/*
 * Provides one sample photo feed item: a 6240 by 4160 photo, a 3:2 shape since 6240 / 4160 = 1.5.
 * It has a single image entry and an owner set only through id, name and avatar.
 */
package photo.card;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixnoto.core.models.ImageData;
import com.ixnoto.core.models.Photo;
import com.ixnoto.core.models.PhotoBuilder;
import com.ixnoto.core.models.UserBuilder;

import cards.PhotoFeedItem;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PhotoViewModel extends ViewModel {
    public final MutableLiveData<PhotoFeedItem> photo;

    public PhotoViewModel() {
        Photo build = new PhotoBuilder().id(0).width(6240).height(4160).images(MapsKt.mapOf(new Pair(26, new ImageData(26, "https://cdn.example/photo/1071460818/q%3D50_w%3D1000_of%3D1/v2?sig=SIGNATURE", "", "", false)))).user(new UserBuilder().id(0).username("Casey").avatarUrl("https://cdn.example/user_avatar/1002/q%3D85_w%3D300_h%3D300/v2?webp=true&v=3&sig=SIGNATURE").build()).build();
        // The initial value goes in through the MutableLiveData constructor, so observers get it
        // as soon as they attach.
        this.photo = new MutableLiveData<>(new PhotoFeedItem(build));
    }
}
