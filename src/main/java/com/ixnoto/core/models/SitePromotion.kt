/*
 * A promotion with an id that defaults to -1 and an optional promo code.
 */
package com.ixnoto.core.models

data class SitePromotion(
    val id: Int = -1,
    val promoCode: String? = null
)
