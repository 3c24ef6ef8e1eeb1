/*
 * Dims the screen behind a dialog fragment by an amount that subclasses may override.
 */
package dialogs

import androidx.fragment.app.DialogFragment

/**
 * A dialog over a dimmed screen (the profile sneak peek): subclasses give how dark the screen
 * behind gets ([getDimAmount], clamped to 0..1) and the corner radius of their card in dp.
 */
open class FocusViewClickHandler : DialogFragment() {

    open fun getDimAmount(): Float = 0.6f

    open fun getCornerRadius(): Int = 0

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog's window exists; an amount of 1.5 would be clamped to
        // 1.
        dialog?.window?.setDimAmount(getDimAmount().coerceIn(0f, 1f))
    }
}
