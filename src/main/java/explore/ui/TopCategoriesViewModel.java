/*
 * Builds one OnboardingCategory for each entry in photoUrls and publishes the list through
 * categoriesLiveData. Entry i gets a photo with id i, width 2000 and height 1333, with the i-th
 * URL in a single ImageData keyed 23, and the i-th name from categoryNames.
 */
package explore.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixnoto.core.models.ImageData;
import com.ixnoto.core.models.OnboardingCategory;
import com.ixnoto.core.models.Photo;
import com.ixnoto.core.models.PhotoBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

public final class TopCategoriesViewModel extends ViewModel {

    public final MutableLiveData<List<OnboardingCategory>> categoriesLiveData = new MutableLiveData<>();
    /**
     * There are eight URLs, and their order sets the category order.
     */
    public final List photoUrls = CollectionsKt.listOf(new String[]{"https://images-stage.example/photo/312770069/q%3D50_h%3D450/v2?sig=SIGNATURE", "https://images-stage.example/photo/1001307032/q%3D80_h%3D450/v2?sig=SIGNATURE", "https://images-stage.example/photo/1001291713/q%3D50_h%3D450/v2?sig=SIGNATURE", "https://images-stage.example/photo/1000241039/q%3D80_h%3D450/v2?sig=SIGNATURE", "https://images-stage.example/photo/312715209/q%3D50_h%3D450/v2?sig=SIGNATURE", "https://images-stage.example/photo/312679205/q%3D50_h%3D450/v2?sig=SIGNATURE", "https://images-stage.example/photo/1001287289/q%3D80_h%3D450/v2?sig=SIGNATURE", "https://images-stage.example/photo/1001228772/q%3D80_h%3D600/v2?sig=SIGNATURE"});
    /**
     * This must have at least as many entries as photoUrls, because the loop reads names by the
     * URL index and a shorter list would throw IndexOutOfBoundsException.
     */
    public final List categoryNames = CollectionsKt.listOf(new String[]{"Wonderlust", "Landscape", "People", "Fashion", "Fine Art", "Still Life", "Urban", "Commercial"});

    public TopCategoriesViewModel() {
        ArrayList categories = new ArrayList();
        int size = this.photoUrls.size();
        // Example: i = 2 gives a photo with id 2 and the third URL, wrapped in a category with id
        // 2 named People.
        for (int i = 0; i < size; i++) {
            PhotoBuilder builder = Photo.Companion.builder()
                    .id(i)
                    .width(2000)
                    .height(1333);
            // Key 23 appears both inside ImageData and as the map key; the other sample view
            // models use 26 in both places.
            ImageData imageData = new ImageData(23, (String) this.photoUrls.get(i), "", "", false);
            Photo photo = builder.images(MapsKt.mapOf(new Pair(23, imageData)))
                    .build();
            categories.add(new OnboardingCategory(i, photo, (String) this.categoryNames.get(i)));
        }
        this.categoriesLiveData.setValue(categories);
    }
}
