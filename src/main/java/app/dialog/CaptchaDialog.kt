package app.dialog

/**
 * The captcha dialog of a held comment (dialogs.CaptchaDialogs.showCaptchaDialog): an AlertDialog
 * that the captcha handlers dismiss once the answer is accepted.
 */
typealias CaptchaDialog = androidx.appcompat.app.AlertDialog

/** The captcha dialog, under the name that the comment actions dismiss it by. */
typealias DialogHolder = CaptchaDialog
