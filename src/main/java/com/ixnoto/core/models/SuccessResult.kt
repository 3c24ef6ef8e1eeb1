/*
 * Holds a single success flag, false by default, with an explicit toString.
 */
package com.ixnoto.core.models

data class SuccessResult(
  val isSuccess: Boolean = false,
) {
  override fun toString(): String =
    "SuccessResult(" +
      "isSuccess=$isSuccess)"
}
