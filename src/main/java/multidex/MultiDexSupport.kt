/*
 * Answers whether the running VM loads secondary dex files itself, by parsing the java.vm.version
 * system property.
 */
package multidex

import android.content.Context
import java.io.File

/**
 * Multidex for the application. From VM version 2.1 (ART, Android 5.0) the VM loads every dex file
 * of the APK itself, which is all that minSdk 23 runs on, so there is nothing to install.
 */
object MultiDexSupport {

    @JvmStatic
    val isVmMultidexCapable: Boolean
        get() {
            // A missing property, or one without a leading major.minor, gives false.
            val version = System.getProperty("java.vm.version") ?: return false
            val match = Regex("^(\\d+)\\.(\\d+)").find(version) ?: return false
            val major = match.groupValues[1].toInt()
            val minor = match.groupValues[2].toInt()
            // Example: "2.1.0" gives 2 and 1, so true; "1.6.0" gives false; "3.0" gives true.
            return major > 2 || (major == 2 && minor >= 1)
        }

    /** Only a VM without multidex support would need the secondary dex files of [sourceApk] installed. */
    @JvmStatic
    fun installDexes(context: Context, sourceApk: File, dataDir: File) {
        // Every call throws, with the VM version in the message.
        throw IllegalStateException("VM ${System.getProperty("java.vm.version")} cannot load secondary dex files")
    }
}
