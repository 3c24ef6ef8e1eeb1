/*
 * Loads resource lists one page at a time for PagedListViewModel. loadPage copies the response's
 * query and adds the page and page size. For a near-me list it also adds the coordinates from
 * lastLocation, then asks RestManager for the path. The JSON answer becomes a Page, with each
 * entry mapped into a Resource by resourceOf.
 */
package viewmodel

import android.annotation.SuppressLint
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Tasks
import com.ixnoto.core.models.DiscoverResourceType
import com.ixnoto.core.models.ImageData
import com.ixnoto.core.models.Location
import com.ixnoto.core.models.Resource
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.rest.RestManager
import io.reactivex.Observable
import lists.PagedListViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The pages of a resources list (discover, a user's, or a search) from the REST API. A list of
 * the resources near the user sends the device's last known location with the request.
 */
class ResourcesViewModel(
    response: PagedResponse?,
    searchPath: String?,
    private val locationClient: FusedLocationProviderClient
) : PagedListViewModel<Resource>(response, searchPath) {

    override fun loadPage(response: PagedResponse, page: Int): Observable<Page<Resource>> =
        Observable.defer {
            // Because this runs inside defer, the query is built only on subscription, and the
            // blocking wait in lastLocation happens where the observable is subscribed, not where
            // loadPage is called.
            val params = QueryMap()
            // The params are copied into a new map, so adding the page and coordinates leaves
            // response.params as it was.
            params.params.putAll(response.params.params)
            params.put(page, "page")
            params.put(PAGE_SIZE, "rpp")
            if (params.get("discoverResourceType") == DiscoverResourceType.NEAR_ME) {
                // With no location the request still goes out, just without latitude and
                // longitude.
                lastLocation()?.let {
                    params.put(it.latitude, "latitude")
                    params.put(it.longitude, "longitude")
                }
            }
            RestManager.getInstance().getResources(response.path, params)
        }.map { json ->
            val list = (json["resources"] as? List<*>).orEmpty().mapNotNull { (it as? Map<*, *>)?.let(::resourceOf) }
            val total = (json["total_items"] as? Number)?.toInt() ?: list.size
            // hasMore compares how far this page reaches with the total: page 2 of 45 items
            // reaches 40, so more follow, while page 3 reaches 60 and stops. Without total_items
            // the size of this page is used instead, and then page 1 or later never reports more.
            Page(list, page, total, page * PAGE_SIZE < total)
        }

    /** The device's last location, or null without the location permission or a fix. */
    @SuppressLint("MissingPermission")
    private fun lastLocation(): android.location.Location? =
        try {
            // Waits at most 10 seconds; a timeout, a missing permission or any other failure gives
            // null, and so does a device with no known fix.
            Tasks.await(locationClient.lastLocation, 10, TimeUnit.SECONDS)
        } catch (e: Exception) {
            null
        }

    companion object {
        const val PAGE_SIZE = 20

        /** A resource of the REST API's JSON (snake_case keys, times as "yyyy-MM-dd'T'HH:mm:ss.SSSZ"). */
        @JvmStatic
        fun resourceOf(json: Map<*, *>): Resource {
            val location = json["location"] as? Map<*, *>
            val creator = json["creator"] as? Map<*, *>
            // Images are keyed by their size, and a later image of the same size replaces an
            // earlier one.
            val images = (json["images"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().associate {
                // An image without a numeric size fails this cast, and so does a resource or
                // creator without a numeric id.
                val size = (it["size"] as Number).toInt()
                size to ImageData(size, it["url"] as? String ?: "", it["https_url"] as? String ?: "")
            }
            return Resource.builder()
                .id((json["id"] as Number).toInt())
                .typeName(json["type_name"] as? String)
                .title(json["title"] as? String)
                .description(json["description"] as? String)
                .startTime((json["start_time"] as? String)?.let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(it) })
                .timeZone(json["time_zone"] as? String)
                .link(json["link"] as? String)
                .customResourceType(json["custom_resource_type"] as? String)
                .price((json["price"] as? Number)?.toDouble() ?: 0.0)
                .currency(json["currency"] as? String)
                .location(location?.let { Location(formattedAddress = it["formatted_address"] as? String) })
                .creator(creator?.let {
                    // Creator fields other than id may be missing, and a missing username becomes
                    // an empty string.
                    User(id = (it["id"] as Number).toInt(), username = it["username"] as? String ?: "",
                        fullname = it["fullname"] as? String, avatarUrl = it["userpic_url"] as? String)
                })
                .images(images)
                .disabled(json["disabled"] as? Boolean)
                .build()
        }
    }
}
