package app.feed

/**
 * The screen behind a card's actions (kind 10: the licensing status screen's change-required
 * cards, whose buttons call back into [fragment]).
 */
open class FeedPresenter(@JvmField val kind: Int, @JvmField val target: Any?) {

    /** The screen the card actions run on. */
    val fragment: Any? get() = target
}
