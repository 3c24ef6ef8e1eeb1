package app.core2

import android.content.Context
import com.braze.configuration.BrazeConfigurationProvider

/**
 * Configuration provider that reads the data sync intervals, in milliseconds, for each
 * network quality.
 */
class DataSyncIntervalConfiguration(context: Context) : BrazeConfigurationProvider(context) {
    companion object {

    }

    /**
     * The configured value is read in seconds and converted to milliseconds, so the default 10
     * gives 10000.
     */
    fun getDataSyncGreatNetworkInterval(): Long {
        // We use 10 seconds as default for great network connection.
        return getIntValue(BrazeConfigurationProvider.b_2.DATA_SYNC_GREAT_NETWORK_INTERVAL_KEY.b(), 10).toLong() * 1000
    }

    /**
     * The default 30 seconds gives 30000 milliseconds.
     */
    fun getDataSyncGoodNetworkInterval(): Long {
        // We use 30 seconds as default for good network connection.
        return getIntValue(BrazeConfigurationProvider.b_2.DATA_SYNC_GOOD_NETWORK_INTERVAL_KEY.b(), 30).toLong() * 1000
    }

    /**
     * The default 60 gives 60000 milliseconds; toLong comes before the multiply so large values
     * cannot overflow Int.
     */
    fun getDataSyncBadNetworkInterval(): Long {
        // We use 1 minute as default for bad network connection.
        return getIntValue(BrazeConfigurationProvider.b_2.DATA_SYNC_BAD_NETWORK_INTERVAL_KEY.b(), 60).toLong() * 1000
    }
}
