/*
 * Builds four sample MoodGallery objects in the constructor and publishes them once through
 * galleriesLiveData, which getGalleries exposes. Each gallery has a cover Photo whose images map
 * holds a single ImageData keyed 26 for one of the photoUrls, taken in order. getError returns a
 * second LiveData that this class never writes.
 */
package explore.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixnoto.core.models.ImageData;
import com.ixnoto.core.models.MoodGallery;
import com.ixnoto.core.models.Photo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class MoodGalleriesViewModel extends ViewModel {

    /**
     * Raw-typed holder for the gallery list; it receives the list once, at the end of the
     * constructor.
     */
    public final MutableLiveData galleriesLiveData = new MutableLiveData();
    public final MutableLiveData unusedLiveData = new MutableLiveData();
    /**
     * Index i is the cover of the i-th gallery, so a fifth gallery would need a fifth URL or must
     * reuse an index below 4.
     */
    public final List photoUrls = CollectionsKt.listOf(new String[]{"https://images-stage.example/photo/1013774955/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE", "https://images-stage.example/photo/1013774958/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE", "https://images-stage.example/photo/1013774954/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE", "https://images-stage.example/photo/1013774956/q%3D80_m%3D2000_s%3D1/v2?v=1&sig=SIGNATURE"});

    public MoodGalleriesViewModel() {
        ArrayList galleries = new ArrayList();
        // The four cover photos are built identically with Photo's full positional constructor;
        // only the id and the URL in the images map differ, and every other argument is a null, a
        // zero or a fixed flag.
        Photo coverPhoto = new Photo(100, null, null, null, 0, 0,
                false, true, false, 0, 0, 0, null, null,
                null, null, false, false, 0.0, null, 0.0,
                0, false, 0, null, null, null,
                null, null, null, 0.0, 0.0, null,
                null, null, 0, null,
                MapsKt.mapOf(new Pair(26, new ImageData(26, (String) this.photoUrls.get(0), "", "", false))),
                null, null, null, null, null, null, false, null,
                false, false, false, null);
        // Besides the id, title, text and cover, only the eighth argument (boolean) and the tenth
        // (integer) vary between galleries; here they are false and 45.
        galleries.add(new MoodGallery(240, "Tranquil Terrains", "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
                null, null, null, null, false, 0, 45,
                coverPhoto));
        Photo coverPhoto2 = new Photo(101, null, null, null, 0, 0,
                false, true, false, 0, 0, 0, null, null,
                null, null, false, false, 0.0, null, 0.0,
                0, false, 0, null, null, null,
                null, null, null, 0.0, 0.0, null,
                null, null, 0, null,
                MapsKt.mapOf(new Pair(26, new ImageData(26, (String) this.photoUrls.get(1), "", "", false))),
                null, null, null, null, null, null, false, null,
                false, false, false, null);
        // This one has true and 45.
        galleries.add(new MoodGallery(241, "Zen Cities", "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
                null, null, null, null, true, 0, 45,
                coverPhoto2));
        Photo coverPhoto3 = new Photo(110, null, null, null, 0, 0,
                false, true, false, 0, 0, 0, null, null,
                null, null, false, false, 0.0, null, 0.0,
                0, false, 0, null, null, null,
                null, null, null, 0.0, 0.0, null,
                null, null, 0, null,
                MapsKt.mapOf(new Pair(26, new ImageData(26, (String) this.photoUrls.get(2), "", "", false))),
                null, null, null, null, null, null, false, null,
                false, false, false, null);
        // It has a shorter description and uses false and 50.
        galleries.add(new MoodGallery(242, "Breath of the Wild", "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut.",
                null, null, null, null, false, 0, 50,
                coverPhoto3));
        Photo coverPhoto4 = new Photo(111, null, null, null, 0, 0,
                false, true, false, 0, 0, 0, null, null,
                null, null, false, false, 0.0, null, 0.0,
                0, false, 0, null, null, null,
                null, null, null, 0.0, 0.0, null,
                null, null, 0, null,
                MapsKt.mapOf(new Pair(26, new ImageData(26, (String) this.photoUrls.get(3), "", "", false))),
                null, null, null, null, null, null, false, null,
                false, false, false, null);
        // Uses true and 48; the title is stored exactly as written here.
        galleries.add(new MoodGallery(243, "Whimsical Wander ust", "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut.",
                null, null, null, null, true, 0, 48,
                coverPhoto4));
        // toList hands out a separate list, so later changes to the local ArrayList would not
        // reach observers.
        this.galleriesLiveData.setValue(CollectionsKt.toList(galleries));
    }

    /** The four galleries, as the demo screen reads them. */
    public LiveData<List<MoodGallery>> getGalleries() {
        return galleriesLiveData;
    }

    /** A failed load's error; the galleries are built here, so none is ever set. */
    public LiveData<Throwable> getError() {
        return unusedLiveData;
    }
}
