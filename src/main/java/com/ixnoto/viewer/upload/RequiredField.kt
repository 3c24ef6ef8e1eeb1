/*
 * Four constants with no data; their declared order is the order values() returns.
 */
package com.ixnoto.viewer.upload

/**
 * The upload form fields that licensing requires; a photo's requiredFieldsState marks the ones
 * still to fill.
 */
enum class RequiredField {
    TITLE,
    KEYWORDS,
    CATEGORY,
    LOCATION
}
