package app.licensing

import M7.a_2

// Type token for a map of strings to strings
val mapTypeToken: a_2<LinkedHashMap<String, String>> = object : a_2<LinkedHashMap<String, String>>() {}
