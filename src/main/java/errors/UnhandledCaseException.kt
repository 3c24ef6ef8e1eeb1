package errors

/** A case that a `when` over an enum's ordinal does not handle (its [case] tells which). */
class UnhandledCaseException(@JvmField val case: Int) : IllegalStateException("Unhandled case $case")
