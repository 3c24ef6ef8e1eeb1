package extensions

import formatting.CurrencyFormatter

/** A price's amount as the resource cards show it (see [CurrencyFormatter.formatAmount]). */
fun formatPrice(price: Double): String = CurrencyFormatter.formatAmount(price)
