/*
 * Pairs an auto-licensing status with an optional exclusive-usage flag; @Parcelize generates its
 * Parcelable code.
 */
package com.ixnoto.core.models

import android.os.Parcelable
import com.ixnoto.core.graphql.type.AutoLicensingStatus
import kotlinx.parcelize.Parcelize

@Parcelize
data class AutoLicensing(
    val status: AutoLicensingStatus,
    val exclusiveUsage: Boolean? = null
) : Parcelable
