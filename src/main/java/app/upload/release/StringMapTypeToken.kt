/*
 * Gson token preserving the generic Map<String, String> type at runtime.
 */
package app.upload.release

import com.google.gson.reflect.TypeToken as TypeHolder

class StringMapTypeToken : TypeHolder<Map<String, String>>()
