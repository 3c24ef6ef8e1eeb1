/*
 * Builds a photo list's arguments from a search query and shows that list as a child fragment
 * filling one frame. A caller gets a Bundle from one of the makeArgs overloads and sets it as this
 * fragment's arguments. onViewCreated then hands the same Bundle to PhotosFragmentV2.newInstance.
 * The older QueryParams overload converts its values and goes through the main overload.
 */
package app.core.screens.search.results;

import androidx.fragment.app.Fragment;

import app.core.widget.DownloadListener;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import analytics.FeedSource;
import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2;
import com.ixnoto.core.rest.QueryMap;
import com.ixnoto.core.viewlogger.ViewsLogger;
import com.ixnoto.viewer.R;

/**
 * A search's results list, opened with its title and query parameters in its arguments; its host
 * hears the offline downloads of the list.
 */
public class SearchResultsFragment extends Fragment {

    public static final String KEY_QUERY_PARAMS = "query_params";
    public static final String KEY_TITLE = "title";

    private DownloadListener downloadListener;

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    // jdisc2: the list itself, the built photo list (PhotosFragmentV2) on the query, as this screen's child.

    /**
     * The arguments of a search's results: the query on the endpoint, where "/generic" asks the query's "__url" (an
     * API URL with its own query, e.g. a discover section's), the list's view source and its title.
     */
    public static Bundle makeArgs(QueryMap query, String endpoint, ViewsLogger.ViewSource source, String title,
                                  boolean isGraphql, String listId, Bundle extras) {
        // The entries go into a fresh QueryMap, so removing "__url" below leaves the caller's map
        // untouched.
        QueryMap params = new QueryMap();
        params.params.putAll(query.params);
        // "__url" is always dropped from the sent parameters, even when the endpoint is not
        // "/generic" and the URL goes unread.
        Object url = params.params.remove("__url");
        if ("/generic".equals(endpoint) && url != null) {
            Uri uri = Uri.parse(url.toString());
            String path = uri.getPath();
            // A path of "/v1/photos/search" becomes "/photos/search", because substring(3) drops
            // "/v1" and keeps the leading slash. Any other path is used whole, and a URL with no
            // path leaves the endpoint null.
            endpoint = path != null && path.startsWith("/v1/") ? path.substring(3) : path;
            for (String name : uri.getQueryParameterNames()) {
                // URL parameters fill only the names the caller did not set, so the caller's
                // values win on a clash. put takes the value first and the name second, and
                // getQueryParameter gives the first value of a repeated name.
                if (!params.containsKey(name)) params.put(uri.getQueryParameter(name), name);
            }
        }
        // The view source is matched to a FeedSource by label. With a null source or no match, the
        // list is tracked as Other, and the loop does not stop at a match.
        FeedSource feedSource = FeedSource.Other;
        for (FeedSource each : FeedSource.values()) {
            if (source != null && each.getLabel().equals(source.label)) feedSource = each;
        }
        // The Bundle starts as the photo list's own arguments, and this class's query and title
        // keys are added on top, so the child reads the same Bundle.
        Bundle args = PhotosFragmentV2.makeArgs(params, endpoint, feedSource, listId, isGraphql, title, extras);
        args.putSerializable(KEY_QUERY_PARAMS, params);
        args.putString(KEY_TITLE, title);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout list = new FrameLayout(inflater.getContext());
        list.setId(R.id.search_results_list);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child manager restores the list itself, so a new list is added only
        // when the frame is empty. commitNow makes the child exist before this method returns.
        if (getChildFragmentManager().findFragmentById(R.id.search_results_list) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.search_results_list, PhotosFragmentV2.newInstance(getArguments()))
                    .commitNow();
        }
    }

    // jdisc3: the older discover grid's "See all".

    /** The results of the older screens' query (a discover group's "__url", with a location's coordinates). */
    public static Bundle makeArgs(app.shared.network.request.QueryParams query, String endpoint,
                                  ViewsLogger.ViewSource source, String title) {
        // Each value of the old query is put under its own key; put takes the value first.
        QueryMap params = new QueryMap();
        for (java.util.Map.Entry<String, Object> entry : query.values.entrySet()) {
            params.put(entry.getValue(), entry.getKey());
        }
        // Older callers always get a non-GraphQL list with no list id and no extras.
        return makeArgs(params, endpoint, source, title, false, null, null);
    }
}
