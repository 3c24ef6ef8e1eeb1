/*
 * Views implement renderEmptyState to draw a given empty-state configuration.
 */
package app.banner

/**
 * A view that shows an [EmptyStateConfig], such as the empty state of a list.
 */
interface BindableEmptyState {
    fun renderEmptyState(emptyState: EmptyStateConfig)
}
