package utils

/** The function-to-RxJava adapter (app.explore.RxFunctionAdapter) under the name that the upload cleanup imports. */
typealias RxFunctionAdapter = app.explore.RxFunctionAdapter
