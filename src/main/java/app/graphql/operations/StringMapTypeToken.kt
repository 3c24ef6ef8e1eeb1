/*
 * Subclassing TypeToken lets Gson deserialize into LinkedHashMap<String, String> even though
 * generics are erased.
 */
package app.graphql.operations

import com.google.gson.reflect.TypeToken
import java.util.LinkedHashMap

public class StringMapTypeToken : TypeToken<LinkedHashMap<String, String>>()
