/*
 * Holds one node with its NotificationAction type, creation time, content, optional links and
 * extras, headers and read flag. Entries inside headers and extras may themselves be null, and
 * toString prints the value as Node.
 */
package app.graphql.operations

import com.ixnoto.core.graphql.type.NotificationAction

public data class Node4(
  public val id: String,
  public val legacyId: String,
  public val createdAt: String,
  public val type: NotificationAction,
  public val content: String,
  public val links: List<String>?,
  public val headers: List<Header?>,
  public val extras: List<Extra?>?,
  public val read: Boolean,
) {
  /**
   * Returns id only. legacyId is a separate field and is never returned here.
   */
  val nodeId: String get() = id

  override fun toString(): String =
      "Node(id=$id, legacyId=$legacyId, createdAt=$createdAt, type=$type, content=$content, links=$links, headers=$headers, extras=$extras, read=$read)"
}
