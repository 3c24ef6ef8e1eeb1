/*
 * Shows a bottom sheet whose layout must hold two buttons, two text views and two image views
 * under a ConstraintLayout root. If any of these children is absent, creation fails with a
 * NullPointerException that names the first one missing. onCreateView inflates and checks the
 * layout and stores the two buttons in binding. onViewCreated, which runs after it, wires both
 * buttons only when the fragment's arguments carry a string under urlArgKey, and passes that
 * string to the enter button's listener together with this sheet.
 */
package com.ixnoto.viewer.quests

import android.os.Bundle
import holders.PulsepxViewMoreBinding as PulsepxEntranceBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

import listeners.ClickDispatcher
import app.foryou.listeners.DispatchingClickListener

import com.google.android.material.bottomsheet.BottomSheetDialogFragment as EllipseSheetController

import views.ViewFinder

class PulsepxEntranceBottomSheet : EllipseSheetController() {

    companion object {
        @JvmField
        val urlArgKey: String = "PulsepxEntranceBottomSheet.PULSEPX_URL_ARG"
    }

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException, so
     * onViewCreated relies on onCreateView having succeeded.
     */
    lateinit var binding: PulsepxEntranceBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(2131558819, container, false)
        // Each required child is looked up in turn; the first missing one is reported by its id.
        var missingId = 2131362109
        // run is inline, so return@run leaves only this block and falls through to the throw,
        // while return layout returns from onCreateView itself. If the first button is found but
        // the TextView lookup yields null, missingId already holds 2131362387 and that id's
        // resource name goes into the message.
        run {
            // A child that exists but has another type fails the cast with ClassCastException
            // instead of reaching the NullPointerException path.
            val firstButton = ViewFinder.findChildViewById(view, 2131362109) as AppCompatButton? ?: return@run
            missingId = 2131362387
            // Children whose results are discarded are still required: their absence stops
            // creation just as a missing button does.
            ViewFinder.findChildViewById(view, 2131362387) as TextView? ?: return@run
            missingId = 2131362665
            val secondButton = ViewFinder.findChildViewById(view, 2131362665) as AppCompatButton? ?: return@run
            missingId = 2131362667
            ViewFinder.findChildViewById(view, 2131362667) as ImageView? ?: return@run
            missingId = 2131362705
            ViewFinder.findChildViewById(view, 2131362705) as ImageView? ?: return@run
            missingId = 2131363736
            ViewFinder.findChildViewById(view, 2131363736) as TextView? ?: return@run
            // The root itself must be a ConstraintLayout, or this cast throws.
            val layout = view as ConstraintLayout
            binding = PulsepxEntranceBinding(layout, firstButton, secondButton, 23)
            return layout
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Without a string under urlArgKey, neither button gets a click listener. The URL is
        // captured by the enter listener only; the view-more listener receives just this sheet.
        arguments?.getString(urlArgKey)?.let { targetUrl ->
            (binding.enterButton as AppCompatButton).setOnClickListener(DispatchingClickListener(14, targetUrl, this))
            (binding.viewMoreButton as AppCompatButton).setOnClickListener(ClickDispatcher(29, this))
        }
    }
}
