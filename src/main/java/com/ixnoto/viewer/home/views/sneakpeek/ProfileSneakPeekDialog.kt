/*
 * Shows a user's display name, avatar and a photo grid in a modal dialog that is full width and
 * only as tall as its content. newInstance stores the User in the arguments. onCreateView reads it
 * back and records the screen orientation. onViewCreated then uses both to link a view model keyed
 * by username, fill the header and set up a grid of at most two rows. The arguments must be set
 * before the view is created, because onViewCreated asserts that the user is non-null.
 */
package com.ixnoto.viewer.home.views.sneakpeek

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import app.banner.EmptyStateConfig.Builder as BannerParamsBuilder
import com.ixnoto.core.models.User
import com.ixnoto.greedolayout.GreedoLayoutManager
import com.ixnoto.viewer.R
import decor.grid.GreedoSpacingDecoration
import dialogs.FocusViewClickHandler
import app.dispatch.DispatchHolder as ImageLoader
import com.ixnoto.viewer.home.views.sneakpeek.SneakPeekBinding as MoodCardBinding
import observers.SneakPeekViewModel
import app.viewer.observers.UiUpdateObserver
import app.viewer.observers.ViewModelFactory
import app.photos2.PhotoGridAdapter
import app.util.dipToPx
import androidx.lifecycle.ViewModelProvider as ModelProvider

/**
 * Displays a User's photos in a modal window.
 */
class ProfileSneakPeekDialog : FocusViewClickHandler() {
    lateinit var binding: MoodCardBinding

    /**
     * Filled from the arguments in onCreateView. Each later read uses !!, so a dialog created
     * without newInstance arguments throws NullPointerException in onViewCreated.
     */
    private var user: User? = null
    /**
     * Set on each view creation and used only to choose the grid's row height.
     */
    private var isPortrait = false

    /**
     * Built once per dialog instance and handed to the empty-state view in onViewCreated.
     */
    private val config = BannerParamsBuilder().apply {
        titleId = R.string.missing_photos
        messageId = R.string.refresh_to_fetch
        iconResId = R.drawable.ic_sad_face
    }.buildBanner()

    val adapter = PhotoGridAdapter()
    /**
     * Registered on the view model's live data in onViewCreated, with this dialog passed as the
     * lifecycle owner.
     */
    private val observer = UiUpdateObserver(0, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MoodCardBinding.inflate(inflater, container, false)
        isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // getParcelable returns null when the key is absent, so this line alone does not fail on
        // missing arguments.
        user = arguments?.getParcelable(ARG_USER_KEY)

        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_card_background)

        return binding.root
    }
    override fun getDimAmount(): Float = 6.0f

    override fun getCornerRadius(): Int = 11

    override fun onStart() {
        super.onStart()
        // Applied in onStart because the dialog window exists by then, and it is reapplied each
        // time the dialog starts.
        dialog?.window?.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The model lives in this fragment's viewModelStore, and the factory receives the
        // username, so the data fetched is tied to that user.
        ModelProvider(viewModelStore, ViewModelFactory(user!!.username, 0)).get(SneakPeekViewModel::class.java)
            .let { sneakPeekModel ->
                sneakPeekModel.liveData.observe(this, observer)
            }


        binding.apply {
            title.text = getString(R.string.simple_sneak_peek_title, user!!.username)
            displayName.text = user!!.displayName
            binding.emptyState.showEmptyState(config)

            ImageLoader.getInstance().loadWithOptions(
                user!!.avatarUrl,
                binding.avatar,
                R.drawable.shape_image_placeholder
            )
        }

        adapter.visible = false

        val layoutManager = object : GreedoLayoutManager(adapter) {
            // Always returns false for this grid; it never scrolls on its own.
            override fun canScrollVertically(): Boolean = false
        }.apply {
            // The height is converted from dp to pixels, for example 141 dp in portrait and 100 dp
            // in landscape.
            val height = dipToPx(if (isPortrait) 141 else 100)
            // Only touch the size calculator when a value actually changes
            val calculator = sizeCalculator
            // Each branch calls reset() only when its field changes, so a calculator already in this
            // state is left untouched.
            if (!calculator.isFixedHeight) {
                calculator.isFixedHeight = true
                calculator.reset()
            }
            if (calculator.maxRowHeight != height) {
                calculator.maxRowHeight = height
                calculator.reset()
            }
            // Limits the layout to two rows of photos.
            maxRows = 2
        }

        binding.recycler.apply {
            this.layoutManager = layoutManager
            this.adapter = this@ProfileSneakPeekDialog.adapter

            // The 2 dp spacing is converted to pixels before it is passed to the decoration.
            dipToPx(2).let {
                addItemDecoration(
                    GreedoSpacingDecoration(
                        it,
                        0
                    )
                )
            }

            // The empty-state view was already given config in the binding block above.
            setEmptyStateView(binding.emptyState)
        }
    }

    companion object {
        /**
         * Built from the fully qualified class name, so USER_KEY and this key are the same string.
         */
        internal val ARG_USER_KEY = "${ProfileSneakPeekDialog::class.java.name}.ARG_USER"

        /** The user's key under the quest card's long press's name for it. */
        val USER_KEY: String get() = ARG_USER_KEY
        /** kactivity: the dialog's fragment tag. */
        @JvmField
        val TAG: String = ProfileSneakPeekDialog::class.java.name

        @JvmStatic
        fun newInstance(user: User): ProfileSneakPeekDialog {
            val bundle = Bundle()
            // User must be Parcelable for it to be stored here and read back in onCreateView.
            bundle.putParcelable(ARG_USER_KEY, user)

            return ProfileSneakPeekDialog().also {
                it.arguments = bundle
            }
        }
    }
}
