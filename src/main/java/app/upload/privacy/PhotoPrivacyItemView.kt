package app.upload.privacy

/** The privacy picker's row under the name its adapter uses. */
typealias PhotoPrivacyItemView = privacy.PrivacyItemView
