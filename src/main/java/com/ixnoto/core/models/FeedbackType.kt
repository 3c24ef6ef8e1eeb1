/*
 * Four feedback kinds: normal, re-upload, model release and property release.
 */
package com.ixnoto.core.models

enum class FeedbackType {
    NORMAL,
    RE_UPLOAD,
    ADD_MODEL_RELEASE,
    ADD_PROPERTY_RELEASE,
}
