/*
 * Pairs an id with an isBlock flag and prints both in toString.
 */
package com.ixnoto.core.models

data class UserBlock(
  val id: Int,
  val isBlock: Boolean,
) {
  override fun toString(): String =
    "UserBlock(" +
    "id=$id, " +
    "isBlock=$isBlock)"
}
