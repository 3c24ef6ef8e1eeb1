package app.dispatch2

// The crash controller and its report under the short names that some callers use.
typealias j_2 = CrashHandler
typealias h_2 = CrashReport
