/*
 * Pairs a typename with NotificationChannels. Equality compares both fields, and the string form
 * labels them __typename and gQLNotificationChannels.
 */
package app.graphql.operations

import app.graphql.response.NotificationChannels

class UserSetting4(
  val typename: String,
  val notificationChannels: NotificationChannels
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserSetting4) return false
    if (typename != other.typename) return false
    if (notificationChannels != other.notificationChannels) return false
    return true
  }

  override fun hashCode(): Int {
    var hashCode = typename.hashCode()
    // Only subscriptionChannels is mixed into the hash, while equals compares the whole
    // NotificationChannels value.
    hashCode = hashCode * 31 + notificationChannels.subscriptionChannels.hashCode()
    return hashCode
  }

  override fun toString(): String = "UserSetting(__typename=" + typename + ", gQLNotificationChannels=" +
      notificationChannels + ")"
}
