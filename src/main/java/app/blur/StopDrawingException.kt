package app.blur

/** Thrown by a blur view drawn while it renders the window behind it, to stop that nested draw. */
class StopDrawingException : RuntimeException()
