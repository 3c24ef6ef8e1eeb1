package util

/** The error end that only reports a request's failure, under the name that the focus view imports. */
typealias ErrorHandler = app.handlers.ErrorHandler
