/*
 * Sends one "Search" analytics event per call, carrying the search type, the term and the result
 * count as parameters.
 */
package common.core.utils.analytics;

import analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/** Logs a search that ran: what was searched (e.g. "people"), the term and how many results it found. */
public final class SearchAnalytics {

    private SearchAnalytics() {
    }

    public static void logSearch(String type, String searchTerm, Integer resultsTotal) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("term", searchTerm);
        // resultsTotal is an Integer and may be null; HashMap accepts null values, so a null count
        // goes into the event unchanged.
        params.put("results", resultsTotal);
        // The type goes both into the parameters and into the event's second argument.
        AnalyticsTracker.logEvent("Search", type, params, null);
    }
}
