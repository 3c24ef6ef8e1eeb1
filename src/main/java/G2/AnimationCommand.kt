package G2

/**
 * What to do with a running set of animators.
 */
enum class AnimationCommand {
    START,
    CANCEL,
    END
}
