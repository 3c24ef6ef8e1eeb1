package app.billing

/**
 * A list handed out by a lazy supplier (SwitchSupplier cases 1 and 2: the product ids of the paid
 * memberships, with or without their discounted variants).
 */
class ListHolder(@JvmField val list: List<*>) {

    fun get(): List<*> = list
}
