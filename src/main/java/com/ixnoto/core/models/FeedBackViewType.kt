/*
 * Four feedback view cases, matching FeedbackType's first three entries.
 */
package com.ixnoto.core.models

enum class FeedBackViewType {
    NORMAL,
    RE_UPLOAD,
    ADD_MODEL_RELEASE,
    PROPERTY_RELEASE_WEB,
}
