package app.core.screens.search.results;

import androidx.fragment.app.Fragment;

import app.core.widget.DownloadListener;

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
}
