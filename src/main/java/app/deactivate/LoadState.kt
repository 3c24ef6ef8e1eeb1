/*
 * The four states that a deactivate or delete request passes through.
 */
package app.deactivate

/** Where the deactivate/delete account request stands (DeactivateAccountViewModel.loadingState). */
enum class LoadState {
    LOADING,
    SUCCESSFULLY_DEACTIVATED,
    SUCCESSFULLY_DELETED,
    ERROR,
}
