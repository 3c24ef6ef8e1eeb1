/*
 * create builds a PhotoKeywordsViewModel from the stored edit flag, photo id and keywords,
 * whatever modelClass asks for, through an unchecked cast to T.
 */
package keywords

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PhotoKeywordsViewModelFactory(
    private val editable: Boolean,
    imageUri: Uri?,
    private val photoId: Int?,
    private val keywords: ArrayList<Keyword?>?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PhotoKeywordsViewModel(editable, photoId, keywords) as T
    }
}
