package app.feed.images

import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageStats
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * Callback for the hidden `PackageManager.getPackageSizeInfo(...)` method, which is called reflectively.
 * Android invokes it asynchronously with a populated [PackageStats] object.
 *
 * This callback converts the stats payload to emitted bytes and forwards to the [ObservableEmitter]:
 * cache + data + code size.
 */
class PackageStatsCallback(private val emitter: ObservableEmitter<Long>) : IPackageStatsObserver.Stub() {
    override fun onGetStatsCompleted(pStats: PackageStats, succeeded: Boolean) {
        // The succeeded flag is ignored, so a failed query still emits whatever the stats hold.
        val packageSize = pStats.cacheSize + pStats.dataSize + pStats.codeSize
        emitter.onNext(packageSize)
        // onComplete follows every onNext, so each call yields exactly one value.
        emitter.onComplete()
    }
}
