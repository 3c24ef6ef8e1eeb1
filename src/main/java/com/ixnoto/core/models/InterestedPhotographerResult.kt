/*
 * Holds a status, a message and an interested flag, each with a default when absent.
 */
package com.ixnoto.core.models

data class InterestedPhotographerResult(
        val status: String? = null,
        val message: String? = null,
        val interested: Boolean = false,
)
