package dialog

/** The captcha dialog of a held comment, under the name that the notification lambdas use. */
typealias DialogHolder = app.dialog.CaptchaDialog
