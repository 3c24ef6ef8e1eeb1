/*
 * Bottom sheet dialog that, on creation, sets "isShowWinnerOnboarding" to true in the current
 * user's shared preferences unless its arguments hold true under wakeUpArg. onCreateView fills
 * binding only after checking that the button, close view and pager exist. The fragment framework
 * then calls onViewCreated, which reads binding to wire the button's click handler and the pager's
 * adapter.
 */
package com.ixnoto.core.utils

import app.binding.TwoViewBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.core.UserSessionStore
import app.quests.ui.ClickDispatcher
import app.quests.ui.QuestSectionAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as EllipseSheetController
import app.core.UserSessionStore as AppEnvironment
import views.ViewFinder
import window.FragmentRunnable

class QuestWinnerOnboardingBottomSheet : EllipseSheetController() {

    /**
     * Assigned only when onCreateView succeeds, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: TwoViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when there are no arguments, and the check below treats null like false, so
        // a sheet shown without arguments still stores the flag.
        val isWakeUp = arguments?.getBoolean(wakeUpArg, false)
        // The flag is stored unless the sheet was opened on a user wake-up
        if (isWakeUp != true) {
            val current = UserSessionStore.current()
            // AppEnvironment is an import alias of UserSessionStore, so these prefs come from that
            // same store.
            val prefs = AppEnvironment.getInstance().currentUserSharedPrefs
            val editor = prefs.edit()
            editor.putBoolean("isShowWinnerOnboarding", true)
            editor.apply()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558829, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = 2131362109
        val button = ViewFinder.findChildViewById(view, 2131362109) as AppCompatButton?
        if (button != null) {
            // missingId is set before each lookup so the error names the first absent view; for
            // example, a missing close view reports 2131362667.
            missingId = 2131362667
            val closeView = ViewFinder.findChildViewById(view, 2131362667)
            if (closeView != null) {
                val closeIcon = closeView as ImageView
                missingId = 2131363869
                val pager = ViewFinder.findChildViewById(view, 2131363869) as ViewPager2?
                if (pager != null) {
                    // The layout's root must be a ConstraintLayout, otherwise this cast throws
                    // ClassCastException.
                    val layout = view as ConstraintLayout
                    binding = TwoViewBinding(layout, button, pager, 24)
                    return layout
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val root = binding.root as ConstraintLayout
        // Posting defers the runnable, so it runs later on the UI thread's message queue rather
        // than during this call.
        root.post(FragmentRunnable(root, 2))

        (binding.firstView as AppCompatButton).setOnClickListener(ClickDispatcher(9, this))

        (binding.secondView as ViewPager2).adapter = QuestSectionAdapter()

    }

    companion object {
        const val wakeUpArg = "QuestWinnerOnboardingBottomSheet.USER_WAKE_UP"
    }

}
