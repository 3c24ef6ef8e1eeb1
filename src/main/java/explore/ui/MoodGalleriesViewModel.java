package explore.ui;

import androidx.lifecycle.B_2;
import androidx.lifecycle.T_2;

import com.ixnoto.core.models.ImageData;
import com.ixnoto.core.models.MoodGallery;
import com.ixnoto.core.models.Photo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.P_2;
import kotlin.collections.x_2;

/**
 * Four fixed galleries. Each has a cover photo built from the URL at the same index.
 */
public final class MoodGalleriesViewModel extends T_2 {

    public final B_2 galleriesLiveData = new B_2();
    public final B_2 unusedLiveData = new B_2();
    /**
     * Index i becomes the cover image of the i-th gallery.
     */
    public final List photoUrls = x_2.e(new String[]{"https://images-stage.example/photo/1013774955/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE", "https://images-stage.example/photo/1013774958/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE", "https://images-stage.example/photo/1013774954/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE", "https://images-stage.example/photo/1013774956/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE"});

    public MoodGalleriesViewModel() {
        ArrayList galleries = new ArrayList();
        // Cover photo ids (100, 101, 110, 111) are separate from gallery ids (240–243). Only the
        // id and the images map carry data; everything else is null, false or zero.
        Photo coverPhoto = new Photo(100, null, null, null, 0, 0,
                false, false, false, 0, 0, 0, null, null,
                null, null, false, false, 0.0, null, 0.0,
                0, false, 0, null, null, null,
                null, null, null, 0.0, 0.0, null,
                null, null, 0, null,
                P_2.b(new Pair(26, new ImageData(26, (String) this.photoUrls.get(0), null, null, false, 28, null))),
                null, null, null, null, null, false, null,
                false, false, false, null, -2, 131039, null);
        // Across the four galleries the boolean alternates false, true, false, true. The count
        // runs 45, 45, 50, 48, and 376 is the same for all.
        galleries.add(new MoodGallery(240, "Tranquil Terrains", "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
                null, null, null, null, false, 0, 45,
                coverPhoto, 376, null));
        Photo coverPhoto2 = new Photo(101, null, null, null, 0, 0,
                false, false, false, 0, 0, 0, null, null,
                null, null, false, false, 0.0, null, 0.0,
                0, false, 0, null, null, null,
                null, null, null, 0.0, 0.0, null,
                null, null, 0, null,
                P_2.b(new Pair(26, new ImageData(26, (String) this.photoUrls.get(1), null, null, false, 28, null))),
                null, null, null, null, null, false, null,
                false, false, false, null, -2, 131039, null);
        galleries.add(new MoodGallery(241, "Zen Cities", "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
                null, null, null, null, true, 0, 45,
                coverPhoto2, 376, null));
        Photo coverPhoto3 = new Photo(110, null, null, null, 0, 0,
                false, false, false, 0, 0, 0, null, null,
                null, null, false, false, 0.0, null, 0.0,
                0, false, 0, null, null, null,
                null, null, null, 0.0, 0.0, null,
                null, null, 0, null,
                P_2.b(new Pair(26, new ImageData(26, (String) this.photoUrls.get(2), null, null, false, 28, null))),
                null, null, null, null, null, false, null,
                false, false, false, null, -2, 131039, null);
        galleries.add(new MoodGallery(242, "Breath of the Wild", "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut.",
                null, null, null, null, false, 0, 50,
                coverPhoto3, 376, null));
        Photo coverPhoto4 = new Photo(111, null, null, null, 0, 0,
                false, false, false, 0, 0, 0, null, null,
                null, null, false, false, 0.0, null, 0.0,
                0, false, 0, null, null, null,
                null, null, null, 0.0, 0.0, null,
                null, null, 0, null,
                P_2.b(new Pair(26, new ImageData(26, (String) this.photoUrls.get(3), null, null, false, 28, null))),
                null, null, null, null, null, false, null,
                false, false, false, null, -2, 131039, null);
        galleries.add(new MoodGallery(243, "Whimsical Wander ust", "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut.",
                null, null, null, null, true, 0, 48,
                coverPhoto4, 376, null));
        // Only the gallery list is published; nothing else is set here.
        this.galleriesLiveData.k(CollectionsKt.J(galleries));
    }
}
