package app.login

/**
 * Type token for maps of string attributes.
 */
public class StringMapTypeToken : com.google.gson.reflect.TypeToken<Map<String, String>>()
