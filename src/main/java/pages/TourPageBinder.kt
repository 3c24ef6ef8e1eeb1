package pages

/** What the tour's pager binds its pages with ([kind] 2): the tour activity and its page texts (title resource to text). */
class TourPageBinder(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?)
