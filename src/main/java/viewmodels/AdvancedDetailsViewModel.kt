/*
 * A ViewModel that holds an upload's watermark flag, its EXIF flag and its EXIF values, seeded by
 * the factory with starting values. switchEnabled and showExif read and write the same fields as
 * watermark and isExifEnabled, so a change made through one name shows through the other.
 */
package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixnoto.core.models.ExifData

/**
 * The advanced details of an upload being edited: the watermark switch, the EXIF switch and the
 * EXIF values.
 */
class AdvancedDetailsViewModel(
    var watermark: Boolean,
    var isExifEnabled: Boolean,
    exif: ExifData
) : ViewModel() {

    var exif: ExifData = exif
        private set

    /**
     * The setter of exif is private, so this call is the only way for outside code to replace the
     * EXIF values.
     */
    fun setExif(exif: ExifData) {
        this.exif = exif
    }

    /** The watermark switch. */
    var switchEnabled: Boolean
        get() = watermark
        set(value) { watermark = value }

    /** The EXIF switch. */
    var showExif: Boolean
        get() = isExifEnabled
        set(value) { isExifEnabled = value }
}

class AdvancedDetailsViewModelFactory(
    private val watermark: Boolean,
    private val exifEnabled: Boolean,
    private val exif: ExifData
) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked: whatever modelClass is asked for, the factory returns an
     * AdvancedDetailsViewModel built from the three values it was given.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AdvancedDetailsViewModel(watermark, exifEnabled, exif) as T
}
