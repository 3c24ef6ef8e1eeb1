package app.listeners

/** Holds an options sheet's row listener ([callback], an app.options.OptionItemListener). */
class ListenerAdapter(val kind: Int, val callback: Any?)
