/*
 * Wraps a list so a lazy supplier can return it and BillingManager can filter it down to String
 * product ids. It also serves as a ViewModel factory that builds ReleaseUploadViewModel over the
 * same list.
 */
package app.billing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.upload.release.ReleaseUploadViewModel
import com.ixnoto.viewer.upload.PhotoUploadInfo2

/**
 * A list handed out by a lazy supplier (SwitchSupplier cases 1 and 2: the product ids of the paid
 * memberships, with or without their discounted variants), and the factory of the release upload
 * screen's view model over a list of uploads (ReleaseFragment).
 */
class ListHolder(@JvmField val list: List<*>) : ViewModelProvider.Factory {

    /**
     * get() and list are the same object. For create, the list must really be an ArrayList, or the
     * cast fails with ClassCastException.
     */
    fun get(): List<*> = list

    /** The release screen's view model over the uploads in [list] (the same list, not a copy). */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ReleaseUploadViewModel(list as ArrayList<PhotoUploadInfo2>) as T
}
