/*
 * Holds a status, an optional message and an interested flag, defaulting to null, null and false.
 */
package com.ixnoto.sdk.models

data class InterestedPhotographerResult(val status: String? = null,
                                        val message: String? = null,
                                        val interested: Boolean = false)
