package app.licensing

import com.google.gson.reflect.TypeToken as a_2

// Type token for a map of strings to strings
val mapTypeToken: a_2<LinkedHashMap<String, String>> = object : a_2<LinkedHashMap<String, String>>() {}
