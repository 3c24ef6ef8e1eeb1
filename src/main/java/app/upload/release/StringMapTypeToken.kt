package app.upload.release

import app.reflect.TypeHolder

/**
 * Carries the Map<String, String> type so it survives erasure when passed to TypeHolder.
 */
class StringMapTypeToken : TypeHolder<Map<String, String>>()
