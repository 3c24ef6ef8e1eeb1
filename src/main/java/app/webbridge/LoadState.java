/*
 * Four states of a load: not started, in progress, succeeded, failed.
 */
package app.webbridge;

public enum LoadState {
    NOT_LOADED,
    LOADING,
    SUCCESS,
    ERROR
}
