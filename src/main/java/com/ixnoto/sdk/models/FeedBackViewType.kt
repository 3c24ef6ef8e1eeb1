/*
 * Names four view types, which get ordinals 0 to 3 in declaration order.
 */
package com.ixnoto.sdk.models

enum class FeedBackViewType {
    NORMAL,
    RE_UPLOAD,
    ADD_MODEL_RELEASE,
    PROPERTY_RELEASE_WEB
}
