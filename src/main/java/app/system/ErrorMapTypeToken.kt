package app.system

import com.google.gson.reflect.TypeToken

/** Gson's type of a flat JSON object of strings, such as a REST error body. */
class ErrorMapTypeToken : TypeToken<Map<String, String>>()
