/*
 * Holds the profile's tab list, which is non-null and contains only non-null Tab2 entries.
 */
package app.graphql.response

data class ProfileTabs (
    val tabs: List<Tab2>
)
