/*
 * Reports whether an operation succeeded; isSuccess is false unless set.
 */
package com.ixnoto.sdk.models

data class SuccessResult(val isSuccess: Boolean = false)
