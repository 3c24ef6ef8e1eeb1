/*
 * Records whether a purchase receipt verified, with an optional error code.
 */
package com.ixnoto.core.models

data class PlayStoreReceipt(val isVerified: Boolean, val errorCode: String? = null)
