/*
 * Supplies ViewPager pages in one of two modes, fixed by the constructor used. The one-argument
 * constructor gives mode 0: two onboarding form pages, whose live fragments are kept in an array
 * in items so other code can reach them. The two-argument constructor gives mode 1: one
 * FocusViewFragment per photo in an ArrayList held in items, which setItems and addItems change
 * before asking the pager to rebuild. items is untyped, so each access casts it to the shape the
 * mode implies.
 */
package app.onboarding.support

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.onboarding.form.FormPageFragment
import com.ixnoto.viewer.onboarding.pages.OnboardingEmailListFragment
import com.ixnoto.viewer.onboarding.pages.OnboardingWelcomeFragment
import com.ixnoto.viewer.photodetail.FocusViewFragment

class OnboardingPagerAdapter : FragmentStatePagerAdapter {
    val mode: Int
    /**
     * Holds two FormPageFragment slots in mode 0. In mode 1 it is null until setItems stores the
     * photo list, so the count, lookups and the photos getter need setItems to run first.
     */
    var items: Any? = null

    /** The form pages (mode 0) under the next button's name for them. */
    val fragments: Any? get() = items

    constructor(fragmentManager: FragmentManager) : super(fragmentManager, 0) {
        mode = 0
        items = arrayOfNulls<FormPageFragment>(2)
    }

    constructor(fragmentManager: FragmentManager, behavior: Int) : super(fragmentManager, behavior) {
        mode = 1
    }

    override fun getCount(): Int {
        return when (mode) {
            0 -> 2
            else -> (items as ArrayList<Photo>).size
        }
    }

    override fun getItemPosition(obj: Any): Int {
        return if (mode != 1) {
            super.getItemPosition(obj)
        } else {
            // position none: the pager recreates every page on change
            -2
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        when (mode) {
            0 -> {
                // super returns the fragment already held or restored for this position, or makes
                // one through getItem, so the slot holds the fragment the pager shows there.
                val fragment = super.instantiateItem(container, position) as FormPageFragment
                (items as Array<FormPageFragment?>)[position] = fragment
                return fragment
            }
            else -> return super.instantiateItem(container, position)
        }
    }

    override fun getItem(i: Int): Fragment {
        when (mode) {
            // getCount is 2 in this mode, so the pager never asks for the blank fallback.
            0 -> return when (i) {
                0 -> OnboardingWelcomeFragment()
                1 -> OnboardingEmailListFragment()
                else -> Fragment()
            }
            else -> {
                // The photo reaches the page only as a Parcelable argument under
                // FocusViewFragment.KEY_PHOTO.
                val photo = (items as ArrayList<Photo>)[i]
                val args = Bundle()
                args.putParcelable(FocusViewFragment.KEY_PHOTO, photo)
                val fragment = FocusViewFragment()
                fragment.arguments = args
                return fragment
            }
        }
    }

    /** Mode 1: the photos of the pages. */
    val photos: ArrayList<Photo> get() = items as ArrayList<Photo>

    /** Mode 1: the pages become one per photo of [photos]. */
    fun setItems(photos: List<Photo>) {
        items = ArrayList(photos)
        notifyDataSetChanged()
    }

    /** Mode 1: pages for the next loaded photos. */
    fun addItems(photos: List<Photo>) {
        // Appends to the same list that items holds, through the photos getter.
        this.photos.addAll(photos)
        notifyDataSetChanged()
    }

    /** Mode 1: the page's photo is replaced by its newer copy [photo] (same id). */
    fun updatePhotoItem(photo: Photo) {
        val index = findPhotoIndex(photo.id)
        // An id not found in the list leaves the list unchanged.
        if (index != -1) photos[index] = photo
    }

    fun findPhotoIndex(photoID: Int): Int {
        // A linear scan returns the first index whose id, converted to Int, equals photoID. For
        // ids 10, 12 and 15 and photoID 12, the result is 1; no match gives -1.
        for (i in 0 until (items as ArrayList<Photo>).size) {
            if ((items as ArrayList<Photo>)[i].id.toInt() == photoID) {
                return i
            }
        }
        return -1
    }
}
