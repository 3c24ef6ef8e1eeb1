/*
 * Shows a bottom sheet with two buttons whose clicks go to one listener type, told apart by an
 * index. onCreateView inflates the layout, checks that all six required children exist and stores
 * the buttons in binding. onViewCreated then attaches listeners to the cancel and enter buttons.
 * The target URL is not read here directly but through url, which resolves lazyHolder on first
 * access, so the provider runs only when something asks for the URL.
 */
package com.ixnoto.viewer.quests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout


import app.gallery.DeferredProvider

import holders.PulsepxViewMoreBinding

import app.quests.ui.ViewMoreClickListener

import com.google.android.material.bottomsheet.BottomSheetDialogFragment as EllipseSheetController

import views.ViewFinder

class PulsepxViewMoreBottomSheet : EllipseSheetController() {
    companion object {
        /**
         * Arguments key for the page URL, exposed to Java as a static field of the outer class.
         */
        @JvmField
        val urlArgKey: String = "PulsepxViewMoreBottomSheet.ARG_URL"
    }

    /**
     * Assigned in onCreateView; onViewCreated reads it, so it must run only after a successful
     * onCreateView.
     */
    lateinit var binding: PulsepxViewMoreBinding

    /**
     * Kotlin's lazy runs the provider once, on the first read of value, and caches the result; the
     * default mode synchronizes that first read across threads. url casts the cached value to
     * String, so a null or non-String result makes that read throw.
     */
    @JvmField
    val lazyHolder: Lazy<Any?> = lazy(DeferredProvider(10, this))

    /** The page that the action button opens (the url argument, or empty). */
    val url: String get() = lazyHolder.value as String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(2131558820, container, false)
        // Each required child is looked up in turn; the first missing one is reported by its id.
        var missingId = 2131362109
        // Same check as the entrance sheet: missingId is advanced before every lookup. So when,
        // say, the ImageView lookup at 2131362705 returns null, the exception names that id rather
        // than an earlier one, and only a full pass reaches return layout.
        run {
            val firstButton = ViewFinder.findChildViewById(view, 2131362109) as AppCompatButton? ?: return@run
            missingId = 2131362387
            ViewFinder.findChildViewById(view, 2131362387) as TextView? ?: return@run
            missingId = 2131362665
            val secondButton = ViewFinder.findChildViewById(view, 2131362665) as AppCompatButton? ?: return@run
            missingId = 2131362667
            ViewFinder.findChildViewById(view, 2131362667) as ImageView? ?: return@run
            missingId = 2131362705
            ViewFinder.findChildViewById(view, 2131362705) as ImageView? ?: return@run
            missingId = 2131363736
            ViewFinder.findChildViewById(view, 2131363736) as TextView? ?: return@run
            // A root that is not a ConstraintLayout fails this cast.
            val layout = view as ConstraintLayout
            binding = PulsepxViewMoreBinding(layout, firstButton, secondButton, 24)
            return layout
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Unlike the entrance sheet, listeners are attached without checking arguments; both use
        // ViewMoreClickListener with this sheet, differing only in the second argument, 0 for
        // cancel and 1 for enter.
        super.onViewCreated(view, bundle)
        (binding.cancelButton as AppCompatButton).setOnClickListener(ViewMoreClickListener(this, 0))
        (binding.enterButton as AppCompatButton).setOnClickListener(ViewMoreClickListener(this, 1))
    }
}
