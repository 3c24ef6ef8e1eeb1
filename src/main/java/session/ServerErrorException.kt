package session

/** A request the server refused; the message carries its status and body (e.g. "http422{...}"). */
class ServerErrorException(message: String?) : Exception(message)
