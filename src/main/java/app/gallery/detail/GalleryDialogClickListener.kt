package app.gallery.detail

import android.content.DialogInterface
import app.graphql.operations.ApiClient
import api.ApiClientMapper
import api.DeleteGalleryMutation
import api.FlatMapAdapter
import api.ResponseMapper
import com.ixnoto.core.graphql.type.DeleteGalleryInput
import com.ixnoto.core.rest.QueryKeyComparator
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment
import app.gallery.FunctionConsumer
import galleryactions.GalleryDetailActionConsumer
import java.util.TreeMap

/**
 * Dialog button handler whose behaviour is picked by action: 0 and 1 both publish the gallery, any
 * other value deletes it.
 */
class GalleryDialogClickListener(
    private val fragment: GalleryDetailFragment,
    private val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> fragment.detailViewModel.publishGallery(fragment.galleryId)
            1 -> fragment.detailViewModel.publishGallery(fragment.galleryId)
            else -> {
                val viewModel = fragment.detailViewModel
                val galleryId = fragment.galleryId
                val gallery = fragment.gallery
                // Lazily create the shared API client
                if (ApiClient.instance == null) {
                    synchronized(ApiClient::class.java) {
                        if (ApiClient.instance == null) {
                            ApiClient.instance = ApiClient()
                        }
                    }
                }
                val apiClient = ApiClient.instance!!
                val params = arrayOf<Any>("galleryId", galleryId)
                // Keys are held in a TreeMap ordered by QueryKeyComparator, so lookups go through
                // that comparator rather than equals.
                val queryParams = TreeMap<String, Any>(QueryKeyComparator())
                val key = params[0]
                val value = params[1]
                // Keys must be Strings; anything else throws before a request is made.
                if (key !is String) {
                    throw IllegalArgumentException("QueryMap keys only support the String type")
                }
                queryParams[key] = value
                // The gallery id is read back from the query map and turned into a string for the
                // mutation input.
                val deleteGallery = P1.o_2.b(
                    apiClient.apolloClient()
                        .b(DeleteGalleryMutation(DeleteGalleryInput(galleryId = queryParams["galleryId"].toString())))
                        .F()
                )
                    .flatMap(FlatMapAdapter(4, ApiClientMapper(apiClient, 20)))
                    .flatMap(FlatMapAdapter(5, ResponseMapper(26)))
                    .subscribeOn(Y8.e_2.c)
                    .subscribe(
                        GalleryDetailActionConsumer(6, gallery, viewModel),
                        FunctionConsumer(20, GalleryEventHandler(viewModel, 3))
                    )
                // Registered with the view model's disposables so the request is disposed along
                // with the view model.
                viewModel.disposables.c(deleteGallery)
            }
        }
    }
}
