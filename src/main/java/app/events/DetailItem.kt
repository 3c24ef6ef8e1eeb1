package app.events

/** A change of a list item: what happened, the item, and a related item (a reply's parent). */
typealias DetailItem<A, B, C> = Triple<A, B, C>
