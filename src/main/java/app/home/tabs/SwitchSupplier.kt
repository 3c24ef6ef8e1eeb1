/*
 * Returns a value chosen by caseId: a session setting change, lists of subscription product ids, a
 * network monitor chosen by Android API level, a configured GraphQL client, a Gson instance,
 * feature labels, or a map from numeric category ids to PhotoCategory values. Any caseId outside 0
 * to 9, negatives included, yields a new KeywordsHolder. Nothing is cached here, so every call
 * runs its case again.
 */
package app.home.tabs

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.util.SparseArray
import app.billing.ListHolder
import app.core.BaseApplication
import app.core.CoreProvider
import app.diskcache.DiscoverFeatureLabels
import app.session.ApiEnvironment
import app.core.UserSessionStore
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.http.HttpMethod
import com.apollographql.apollo3.network.http.DefaultHttpEngine
import com.apollographql.apollo3.network.ws.DefaultWebSocketEngine
import com.google.gson.GsonBuilder
import network.ApiLevel24NetworkMonitor
import network.LegacyNetworkMonitor
import com.ixnoto.core.graphql.type.PhotoCategory
import com.ixnoto.core.rest.RestManager
import app.util.CommonHelpers
import keywords.KeywordsHolder

class SwitchSupplier(@JvmField val caseId: Int) : () -> Any? {
    override fun invoke(): Any? = when (caseId) {
        // Cases 0 and 7 do the same thing and return whatever setHideFreeTrial returns.
        0 -> UserSessionStore.getInstance().setHideFreeTrial(true)
        // Case 1 lists monthly and yearly ids, each with a discount variant; case 2 lists only the
        // two plain ids.
        1 -> ListHolder(listOf(
                "com.500px.memberships.awesome.one_month",
                "com.500px.memberships.awesome.one_month.discount",
                "com.500px.memberships.awesome.one_year",
                "com.500px.memberships.awesome.one_year.discount"
        ))
        2 -> ListHolder(listOf(
                "com.500px.memberships.awesome.one_month",
                "com.500px.memberships.awesome.one_year"
        ))
        // Returns the CoreProvider object itself.
        3 -> CoreProvider
        4 -> {
            val context: Context = BaseApplication.getContext()
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; the cast throws if the
            // service comes back null.
            val manager = context.getSystemService("connectivity") as ConnectivityManager
            // API 24 and newer get a monitor built from the manager alone, while older levels also
            // pass the context.
            if (Build.VERSION.SDK_INT >= 24) ApiLevel24NetworkMonitor(manager) else LegacyNetworkMonitor(context, manager)
        }
        5 -> {
            val builder = ApolloClient.Builder()
            // The stored environment falls back to production when no context is available
            val environment = if (BaseApplication.getContext() == null) {
                ApiEnvironment.PRODUCTION
            } else {
                // A stored name that matches no ApiEnvironment constant makes valueOf throw
                // IllegalArgumentException; a null read falls back to PRODUCTION.
                ApiEnvironment.valueOf(CommonHelpers.getStoredString(0, "use_api_store", "use_api_key", "PRODUCTION") ?: "PRODUCTION")
            }
            // The host is chosen by ordinal, so reordering the ApiEnvironment constants changes
            // which host each one reaches, and any ordinal above 2 throws
            // NoWhenBranchMatchedException.
            val restUrl = when (environment.ordinal) {
                0 -> "https://api.photoapp.example/v1/"
                1 -> "https://api.j79-stage.photoapp-internal.example/v1/"
                2 -> "https://api.j79-dev.photoapp-internal.example/v1/"
                else -> throw NoWhenBranchMatchedException()
            }
            // The GraphQL endpoint sits next to the REST API root
            builder.serverUrl(restUrl.removeSuffix("v1/") + "graphql")
            // The HTTP and WebSocket engines share the RestManager OkHttpClient, so its
            // configuration also applies to GraphQL calls.
            val okHttpClient = RestManager.getInstance().okHttpClient
            builder.httpEngine(DefaultHttpEngine(okHttpClient))
            builder.webSocketEngine(DefaultWebSocketEngine(okHttpClient))
            builder.httpMethod(HttpMethod.Post)
            // With automatic persisted queries, the query hash is sent by GET, and the full
            // document is sent by POST when the server does not know the hash.
            builder.autoPersistedQueries(HttpMethod.Get, HttpMethod.Post)
            builder.enableAutoPersistedQueries(true)
            builder.build()
        }
        6 -> {
            val builder = GsonBuilder()
            // In this pattern, Z stands for a numeric zone offset such as +0200.
            builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            builder.create()
        }
        7 -> UserSessionStore.getInstance().setHideFreeTrial(true)
        8 -> DiscoverFeatureLabels.get()
        // Keys are the numeric category ids, with -1 mapped to UNKNOWN__; SparseArray.get returns
        // null for an id not listed here.
        9 -> SparseArray<PhotoCategory>().apply {
            put(-1, PhotoCategory.UNKNOWN__)
            put(10, PhotoCategory.ABSTRACT)
            put(11, PhotoCategory.ANIMALS)
            put(29, PhotoCategory.AERIAL)
            put(5, PhotoCategory.BLACK_AND_WHITE)
            put(1, PhotoCategory.CELEBRITIES)
            put(9, PhotoCategory.CITY_AND_ARCHITECTURE)
            put(15, PhotoCategory.COMMERCIAL)
            put(16, PhotoCategory.CONCERT)
            put(20, PhotoCategory.FAMILY)
            put(14, PhotoCategory.FASHION)
            put(2, PhotoCategory.FILM)
            put(24, PhotoCategory.FINE_ART)
            put(23, PhotoCategory.FOOD)
            put(3, PhotoCategory.JOURNALISM)
            put(8, PhotoCategory.LANDSCAPES)
            put(12, PhotoCategory.MACRO)
            put(18, PhotoCategory.NATURE)
            put(30, PhotoCategory.NIGHT)
            put(7, PhotoCategory.PEOPLE)
            put(19, PhotoCategory.PERFORMING_ARTS)
            put(17, PhotoCategory.SPORT)
            put(6, PhotoCategory.STILL_LIFE)
            put(21, PhotoCategory.STREET)
            put(26, PhotoCategory.TRANSPORTATION)
            put(13, PhotoCategory.TRAVEL)
            put(22, PhotoCategory.UNDERWATER)
            put(27, PhotoCategory.URBAN_EXPLORATION)
            put(25, PhotoCategory.WEDDING)
            put(4, PhotoCategory.NUDE)
            put(31, PhotoCategory.BOUDOIR)
            put(0, PhotoCategory.UNCATEGORIZED)
        }
        else -> KeywordsHolder()
    }
}
