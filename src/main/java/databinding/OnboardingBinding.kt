/*
 * Binds the onboarding layout, which inflate always creates without a parent. The root is stored
 * as both rootView and mainLayout. The overlay, pager and next button are looked up by id. The
 * button, pager and overlay are also exposed under further names that all return the same objects.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.viewbinding.BoundView
import com.ixnoto.components.views.inputs.ProgressButton
import com.ixnoto.viewer.R

/**
 * The views of activity_new_onboarding: the pages' pager, the next button, the snackbar host and [contentView], the
 * overlay that covers the pages while they switch.
 */
class OnboardingBinding(
    private val rootView: View,
    @JvmField val mainLayout: View,
    @JvmField val contentView: View,
    @JvmField val viewPager: ViewPager,
    @JvmField val nextButton: ProgressButton,
) : BoundView {

    /** The next button under the pages' names for it. */
    @JvmField
    val progressButton: ProgressButton = nextButton

    @JvmField
    val btnProgress: ProgressButton = nextButton

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OnboardingBinding {
            // A null parent leaves the root detached. LayoutInflater then has no parent to create
            // layout params from the root's own layout attributes, so whoever shows it must add
            // it.
            val root = inflater.inflate(R.layout.activity_new_onboarding, null, false)
            return OnboardingBinding(
                root,
                root,
                root.findViewById(R.id.onboarding_overlay),
                root.findViewById(R.id.onboarding_pager),
                root.findViewById(R.id.onboarding_next_button),
            )
        }
    }

    /** The pager and the overlay under the page switch's names for them. */
    val pager: View get() = viewPager

    val overlay: View get() = contentView
}
