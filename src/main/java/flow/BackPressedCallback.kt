package flow

/** Told when a step of the licensing flow is left by back ([step] is the step's number). */
interface BackPressedCallback {
    fun handleBack(step: Int)
}
