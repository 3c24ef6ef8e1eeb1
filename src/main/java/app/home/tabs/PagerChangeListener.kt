/*
 * Passes a pager's page selections to the screen it was built for, and ignores scrolling and
 * scroll-state changes.
 */
package app.home.tabs

import androidx.viewpager.widget.ViewPager
import com.ixnoto.viewer.upload.UploadFormActivityV2

/**
 * Page changes of a screen's pager, by [kind]. Kind 3: the upload form's photo pager; leaving a
 * photo keeps what was typed for it, and the form then shows the selected photo's details.
 */
class PagerChangeListener(@JvmField val kind: Int, @JvmField val target: Any) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        when (kind) {
            // Other kinds do nothing. For kind 3, target must be an UploadFormActivityV2, or the
            // cast fails.
            3 -> (target as UploadFormActivityV2).onPhotoPageSelected(position)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
