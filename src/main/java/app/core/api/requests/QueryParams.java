package app.core.api.requests;

import java.util.LinkedHashMap;

/** A list request's query parameters, passed in a screen's arguments. */
public class QueryParams extends LinkedHashMap<String, String> {
}
