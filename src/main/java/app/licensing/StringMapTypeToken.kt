package app.licensing

import com.google.gson.reflect.TypeToken

// Type token for a map of strings to strings
val mapTypeToken: TypeToken<LinkedHashMap<String, String>> = object : TypeToken<LinkedHashMap<String, String>>() {}
