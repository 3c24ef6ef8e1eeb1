package app.graphql.operations

import M7.a_2
import java.util.LinkedHashMap

/**
 * Subclassing keeps the LinkedHashMap<String, String> type argument available at runtime.
 */
public class StringMapTypeToken : a_2<LinkedHashMap<String, String>>()
