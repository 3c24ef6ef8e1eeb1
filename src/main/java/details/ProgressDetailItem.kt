package details

/**
 * A measured share and its whole, with a label for the share (the offline viewing screen's
 * storage: what the app's files take, what they take plus what is left, and the size as text).
 */
class ProgressDetailItem<U, T, L>(val used: U, val total: T, val label: L)
