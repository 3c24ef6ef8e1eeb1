package app.ui.animation

/** The refresh callback under the name the swipe-refresh screens give it. */
typealias SwipeRefreshListener = OnRefreshListener
