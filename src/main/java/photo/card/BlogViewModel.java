/*
 * Holds one fixed sample blog post in LiveData, so a blog card can show preset content without
 * loading anything. The constructor sets the value with setValue, which LiveData allows only on
 * the main thread, so this view model must be created there.
 */
package photo.card;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixnoto.core.models.Blog;
import com.ixnoto.core.models.BlogBuilder;

public final class BlogViewModel extends ViewModel {
    public final MutableLiveData<Blog> blog = new MutableLiveData<>();

    public BlogViewModel() {
        this.blog.setValue(new BlogBuilder().id(4001).title("How to Build a Professio\u2026folio with Zero Clients").blogContent("Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat.").coverPhotoUrl("https://cdn-stage.example/photo/1001282541/q%3D50_h%3D450/v2?sig=SIGNATURE").readingTime(420).createdAt("2023-06-05 12:00:00").link("https://blog-stage.example/\u2026-get-high-response-rates").build());
    }
}
