/*
 * Describes one onboarding category, whose id is -1 unless supplied.
 */
package com.ixnoto.core.models

import app.diskcache.Identifiable

data class OnboardingCategory(
    internal val id: Int = -1,
    val backgroundImage: Photo? = null,
    val category: String? = null
) : Identifiable {
    /**
     * Body properties like this stay outside the data class equals, hashCode and copy.
     */
    var isSelected = false

    var isDisabled = false

    override fun getId(): Int = id
}
