package messaging

/** The photo full screen's launcher under the story screen's name (photodetail.InAppMessageHandler). */
typealias InAppMessageHandler = photodetail.InAppMessageHandler
