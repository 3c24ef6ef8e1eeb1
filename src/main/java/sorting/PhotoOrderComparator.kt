/*
 * Sorts uploads that passed the human check first. Boolean order puts false before true, and
 * comparing second to first reverses that: if first passed and second did not,
 * false.compareTo(true) gives -1, so first comes first. Every kind compares this way.
 */
package sorting

import com.ixnoto.viewer.upload.PhotoUploadInfo2

/**
 * The order of the uploads on a licensing screen, by [kind]: 7 (the release screen) puts the
 * photos that passed the human check, which need a model release, before the others; the sort
 * being stable, each group keeps its order.
 */
class PhotoOrderComparator(private val kind: Int) : Comparator<PhotoUploadInfo2> {

    override fun compare(first: PhotoUploadInfo2, second: PhotoUploadInfo2): Int =
        when (kind) {
            else -> second.isHumanAiPassed().compareTo(first.isHumanAiPassed())
        }
}
