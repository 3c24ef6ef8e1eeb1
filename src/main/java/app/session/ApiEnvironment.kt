/*
 * These names are persisted, so renaming a constant orphans previously stored choices.
 */
package app.session

/** The backend that the app talks to; stored by name in the "use_api_store" preferences under "use_api_key". */
enum class ApiEnvironment {
    PRODUCTION,
    STAGE,
    DEV,
}
