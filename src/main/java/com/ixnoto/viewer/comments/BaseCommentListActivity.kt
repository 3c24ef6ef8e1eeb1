/*
 * Inflates one of two comment-list layouts based on the orientation at creation, checks that each
 * required child view exists, and wires back navigation, status-bar handling and an insets
 * listener. Landscape builds a TwoViewBinding, narrows one view to half the screen width and lets
 * the BAR_VISIBLE extra choose whether system bars are shown or hidden. Portrait builds a
 * CommentLayoutPortraitBinding and always shows the bars. Subclasses must call super.onCreate
 * first, because the fragment container and the barVisible value exist only after it returns.
 */
package com.ixnoto.viewer.comments

import android.content.res.Configuration
import android.os.Bundle
import app.binding.TwoViewBinding
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import activity.CompatActivity

import bindings.CommentLayoutPortraitBinding

import com.ixnoto.viewer.R

import app.util.DensityUtils

import common.InsetsListener

import views.ViewFinder

import window.InsetsController
import androidx.core.view.ViewCompat as ViewInsetsHelper

/**
 * Base for [CommentListActivity].
 *
 * The portrait or the landscape layout is presented based on orientation.
 * */
open class BaseCommentListActivity : CompatActivity() {

    companion object {
        /**
         * Intent extra read in onCreate into barVisible; only the landscape branch acts on it.
         */
        const val BAR_VISIBLE_KEY = "BaseCommentListActivity.BAR_VISIBLE"
    }

    // Either portrait or landscape is presented. Only one binding will be initialized.
    lateinit var portraitBinding: CommentLayoutPortraitBinding
    /**
     * Reading the binding that onCreate did not assign throws
     * UninitializedPropertyAccessException, since each branch sets just one of them.
     */
    lateinit var landscapeBinding: TwoViewBinding

    /**
     * Built on first access, so the controller is created only once onCreate first uses it.
     */
    @JvmField
    val insetsControllerLazy = lazy { InsetsController(this.window, this.window.decorView) }

    // If the status bar must be visible.
    @JvmField
    var barVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Thrown for the first required child view that the inflated layout lacks.
        fun missingView(view: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val isLandscape = (
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            )
        // Defaults to true only when the intent has no extras; if extras exist but lack the key,
        // Bundle.getBoolean yields false.
        barVisible = intent.extras?.getBoolean(BAR_VISIBLE_KEY) ?: true

        if (isLandscape) {
            val view = layoutInflater.inflate(2131558430, null, false)
            // These lookups mainly validate the layout; only the back button and the container
            // results are kept for the binding.
            val backButton = ViewFinder.findChildViewById(view, 2131362182) as ImageButton?
                ?: missingView(view, 2131362182)
            ViewFinder.findChildViewById(view, R.id.comment_list_fragment_container) as FrameLayout?
                ?: missingView(view, R.id.comment_list_fragment_container)
            ViewFinder.findChildViewById(view, 2131362791)
                ?: missingView(view, 2131362791)
            val container = ViewFinder.findChildViewById(view, 2131363408) as LinearLayout?
                ?: missingView(view, 2131363408)
            ViewFinder.findChildViewById(view, 2131363737) as TextView?
                ?: missingView(view, 2131363737)
            ViewFinder.findChildViewById(view, 2131363741) as Toolbar?
                ?: missingView(view, 2131363741)

            val root = view as LinearLayout
            landscapeBinding = TwoViewBinding(root, backButton, container, 20)
            setContentView(root)

            // Half the width DensityUtils reports, truncated; for example, 1081 gives 540.
            val width = (DensityUtils.getScreenWidth(this) * 0.5f).toInt()
            val containerLayoutParams = (landscapeBinding.secondView as LinearLayout).layoutParams
            containerLayoutParams.width = width
            (landscapeBinding.secondView as LinearLayout).layoutParams = containerLayoutParams

            (landscapeBinding.firstView as ImageButton).setOnClickListener { finish() }

            // Shown bars also get a black status bar, while hidden bars get the transient behavior
            // set before hide is called.
            if (barVisible) {
                this.window.statusBarColor = this.getColor(R.color.colorBlack)
                insetsControllerLazy.value.show(7)
            } else {

                insetsControllerLazy.value.setTransientBarsBehavior()
                insetsControllerLazy.value.hide(7)
            }

            val listener = InsetsListener(17)
            ViewInsetsHelper.setOnApplyWindowInsetsListener(landscapeBinding.root as LinearLayout, listener)
        } else {
            // The portrait layout requires only the fragment container and the toolbar.
            val view = layoutInflater.inflate(2131558431, null, false)
            ViewFinder.findChildViewById(view, R.id.comment_list_fragment_container) as FrameLayout?
                ?: missingView(view, R.id.comment_list_fragment_container)
            val toolbar = ViewFinder.findChildViewById(view, 2131363741) as Toolbar?
                ?: missingView(view, 2131363741)

            val root = view as ConstraintLayout
            portraitBinding = CommentLayoutPortraitBinding(12, root, toolbar)
            setContentView(root)

            // Portrait ignores barVisible and always shows the bars.
            this.window.statusBarColor = this.getColor(R.color.colorBlack)
            insetsControllerLazy.value.show(7)

            (portraitBinding.commentListToolbar as Toolbar).title = this.getString(R.string.title_comments)
            (portraitBinding.commentListToolbar as Toolbar).setNavigationOnClickListener { finish() }

            val listener = InsetsListener(18)
            ViewInsetsHelper.setOnApplyWindowInsetsListener(portraitBinding.commentListRoot as ConstraintLayout, listener)
        }
    }
}
