package com.ixnoto.api.oauth;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.regex.Pattern;

public class EncoderUtils {
    public static final String UTF8 = "UTF-8";
    /**
     * Applied after URLEncoder to match percent-encoding as used for signatures: '*' becomes %2A,
     * '+' (a space) becomes %20, and '~' stays literal.
     */
    private static final String[][] URL_ENCODING_SUBSTITUTIONS = {
            {"*", "%2A"},
            {"+", "%20"},
            {"%7E", "~"}
    };

    private EncoderUtils() {}

    /**
     * Generates the base string for oauth
     *
     * @param url the URL for this request
     * @param httpVerb the HTTP method of this request
     * @param orderedParams an alphabetized sequence of all parameters to be used in this request. includes all standard oauth headers, as well as query and body params.
     * @return a string suitable to sign for use in the oauth signature
     * @throws UnsupportedEncodingException if UTF-8 is not supported by the system
     */
    public static String getBaseString(String url, String httpVerb, SortedMap<String, String> orderedParams) throws UnsupportedEncodingException {
        String verbEncoded = urlEncode(httpVerb);
        String urlSanitizedEncoded = urlEncode(sanitizeUrl(url));
        // The parameter string is encoded a second time here, so its '&' and '=' become %26 and
        // %3D within the base string.
        String paramsEncoded = urlEncode(getFormUrlString(orderedParams));
        return String.format("%s&%s&%s", verbEncoded, urlSanitizedEncoded, paramsEncoded);
    }

    /**
     * Puts the key-value pairs in a map into a string formatted as an application/x-www-form-urlencoded body
     *
     * @param params a map of key-value pairs
     * @return a UTF-8 formatted string ready to send as a request body
     * @throws UnsupportedEncodingException if UTF-8 is not supported by the system
     */
    public static String getFormUrlString(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            builder.append('&')
                    .append(urlEncode(p.getKey()))
                    .append("=")
                    .append(urlEncode(p.getValue()));
        }

        // Drops the leading '&'. Throws StringIndexOutOfBoundsException on an empty map, because
        // it calls substring(1) on an empty string.
        return builder.toString().substring(1);
    }

    /**
     * @param plain any plain text string
     * @return the UTF-8 encoding of the given string
     * @throws UnsupportedEncodingException if UTF-8 is not supported by the system
     */
    public static String urlEncode(String plain) throws UnsupportedEncodingException {
        String encoded = URLEncoder.encode(plain, UTF8);
        for (String[] substitution : URL_ENCODING_SUBSTITUTIONS) {
            // Pattern.quote stops '*' and '+' from being read as regex operators.
            encoded = encoded.replaceAll(Pattern.quote(substitution[0]), substitution[1]);
        }
        return encoded;
    }

    private static String sanitizeUrl(String url) {
        // Strips the query and the default port. Every ":80" in the string is removed, not only
        // the port.
        if (url.startsWith("http://") && (url.endsWith(":80") || url.contains(":80/"))) {
            return url.replaceAll("\\?.*", "").replaceAll(":80", "");
        }
        if (url.startsWith("https://") && (url.endsWith(":443") || url.contains(":443/"))) {
            return url.replaceAll("\\?.*", "").replaceAll(":443", "");
        }
        return url.replaceAll("\\?.*", "");
    }
}
