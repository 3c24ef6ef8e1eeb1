package app.feed.images

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageManager
import android.os.Environment
import android.os.storage.StorageManager
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import java.io.IOException

/**
 * [ObservableOnSubscribe] implementation that reports the storage size of the viewer package.
 *
 * Behavior depends on [mode]:
 *
 * - **Mode 0:** Uses [StorageStatsManager] to query app + data bytes (data includes cache) for [packageName].
 * - **Any other mode:** Invokes the hidden `PackageManager#getPackageSizeInfo` API via reflection
 *   with [PackageStatsCallback], which emits cache + data + code bytes.
 */
class PackageSizeProvider(val context: Context, val mode: Int) : ObservableOnSubscribe<Long> {

    /**
     * This name is fixed, so the reported size is for this package whatever app context is passed
     * in.
     */
    val packageName = "com.ixnoto.viewer"

    override fun subscribe(emitter: ObservableEmitter<Long>) {
        val pkgName = packageName
        val ctx = context

        when (mode) {
            0 -> {
                var size = 0L
                try {
                    val storageStatsManager = ctx.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                    val storageManager = ctx.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                    // Only the internal data volume is measured, so app data on adopted or
                    // external storage is not counted.
                    val volume = storageManager.getUuidForPath(Environment.getDataDirectory())

                    val uid = try {
                        // When the lookup fails, uid is -1 and queryStatsForUid is still called
                        // with it.
                        ctx.packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA).uid
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        -1
                    }

                    val stats = storageStatsManager.queryStatsForUid(volume, uid)
                    size = stats.appBytes + stats.dataBytes
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                emitter.onNext(size)
                emitter.onComplete()
            }
            else -> {
                val pm: PackageManager = ctx.packageManager
                // A hidden method is looked up by reflection, and getMethod throws if it is not
                // there, before any onNext.
                @Suppress("DiscouragedApi")
                val method =
                    PackageManager::class.java.getMethod(
                        "getPackageSizeInfo",
                        String::class.java,
                        IPackageStatsObserver::class.java
                    )
                val callback = PackageStatsCallback(emitter)
                // The result comes later through the callback, which calls onNext and onComplete, so
                // this branch does neither itself.
                method.invoke(pm, pkgName, callback)
            }
        }
    }
}
