package app.login

/**
 * Type token for maps of string attributes.
 */
public class StringMapTypeToken : M7.a_2<Map<String, String>>()
