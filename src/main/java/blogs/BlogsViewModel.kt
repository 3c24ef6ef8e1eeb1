/*
 * Loads featured blogs page by page from the REST API and turns the JSON into Blog objects. Each
 * page is filtered against the ids already shown, so it only adds new blogs. Blogs seen before are
 * posted to blogUpdates instead, so observers can refresh those rows in place. shownIds is the
 * shared state, and it is reset whenever page 1 loads.
 */
package blogs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixnoto.core.models.Blog
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.rest.RestManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import lists.PagedListViewModel

/**
 * The pages of the featured blogs (GET blogs over [rest]). A blog that a later page brings again (the list moved
 * while it was paged) is not added twice: its fresh state goes out through [blogUpdates].
 */
class BlogsViewModel(private val rest: RestManager) :
    PagedListViewModel<Blog>(PagedResponse("/blogs", QueryMap()), null) {

    val blogUpdates = MutableLiveData<Blog>()

    private val shownIds = HashSet<Int>()

    override fun loadPage(response: PagedResponse, page: Int): Observable<Page<Blog>> =
        Observable.defer {
            val params = QueryMap()
            // The base params are copied so that page and rpp never land in the shared response's
            // map.
            params.params.putAll(response.params.params)
            params.put(page, "page")
            params.put(PAGE_SIZE, "rpp")
            rest.getResources(response.path, params)
        }.map { json ->
            val blogs = (json["blogs"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map(::blogOf)
            // When total_items is missing, the total falls back to this page's count.
            val total = (json["total_items"] as? Number)?.toInt() ?: blogs.size
            // hasMore compares the rows seen so far with the total. With a total of 45, page 2
            // gives 40 < 45, which is true, and page 3 gives 60, which is false.
            Page(blogs, page, total, page * PAGE_SIZE < total)
        }.observeOn(AndroidSchedulers.mainThread()).map { result ->
            if (result.page == 1) shownIds.clear()
            val (repeated, fresh) = result.items.partition { it.getId() in shownIds }
            fresh.forEach { shownIds.add(it.getId()) }
            // Each repeated blog reaches active observers as soon as it is set.
            repeated.forEach { blogUpdates.value = it }
            Page(fresh, result.page, result.totalCount, result.hasMore)
        }

    companion object {
        const val PAGE_SIZE = 20

        /** A blog of the REST API's JSON (snake_case keys; its reading time in seconds). */
        fun blogOf(json: Map<*, *>) = Blog(
            id = (json["id"] as Number).toInt(),
            title = json["title"] as? String,
            coverPhotoUrl = json["cover_photo_url"] as? String,
            readingTime = (json["reading_time"] as? Number)?.toInt() ?: 0,
            blogContent = json["content"] as? String,
            createdAt = json["created_at"] as? String,
            liked = json["liked"] == true,
            link = json["link"] as? String,
        )
    }
}

/**
 * Ignores modelClass and always builds a BlogsViewModel, so it is only valid for requesting that
 * type.
 */
class BlogsViewModelFactory(private val rest: RestManager) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BlogsViewModel(rest) as T
}
