package app.graphql.operations

import com.google.gson.reflect.TypeToken as a_2
import java.util.LinkedHashMap

/**
 * Subclassing keeps the LinkedHashMap<String, String> type argument available at runtime.
 */
public class StringMapTypeToken : a_2<LinkedHashMap<String, String>>()
