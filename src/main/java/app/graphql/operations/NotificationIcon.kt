/*
 * Holds a notification icon's image source string; source is a read-only alias for src, and
 * equality, hash and text form all rest on src.
 */
package app.graphql.operations

public class NotificationIcon(
  public val src: String
) {
  val source: String get() = src

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NotificationIcon) return false

    if (src != other.src) return false

    return true
  }

  public override fun hashCode(): Int = src.hashCode()

  public override fun toString(): String = StringBuilder("OnNotificationIcon(src=").append(src)
      .append(')').toString()
}
