/*
 * Walks each failure's cause chain from the outermost exception inward and stops at the first
 * match. The older-name methods also ask ApiErrors, so Retrofit 1 failures count as well.
 */
package com.ixnoto.network;

import com.apollographql.apollo3.exception.ApolloHttpException;
import com.apollographql.apollo3.exception.ApolloNetworkException;

import java.io.IOException;

/**
 * Tells a request's failures apart: no connection (the request never got an answer) and a
 * server error (an answer with a 5xx status), for the GraphQL and the REST clients alike.
 */
public final class NetworkErrors {

    private NetworkErrors() {
    }

    public static boolean isNoConnectionError(Throwable throwable) {
        for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
            // Any IOException in the chain counts here. A SocketTimeoutException or a broken
            // stream is therefore reported as no connection, not only a missing network.
            if (cause instanceof ApolloNetworkException || cause instanceof IOException) {
                return true;
            }
        }
        return false;
    }

    public static boolean isServerError(Throwable throwable) {
        for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
            if (cause instanceof ApolloHttpException) {
                // Returns at the first HTTP exception found, so a 404 answers false even when a
                // deeper cause carries a 5xx status.
                return ((ApolloHttpException) cause).getStatusCode() >= 500;
            }
            if (cause instanceof retrofit2.HttpException) {
                return ((retrofit2.HttpException) cause).code() >= 500;
            }
        }
        return false;
    }

    /** The older screens' names, which also read the older REST client's failures ({@link ApiErrors}). */
    public static boolean isNetworkError(Throwable throwable) {
        // Either check alone is enough, so a failure from any of the three clients is recognised.
        return isNoConnectionError(throwable) || ApiErrors.isNetworkError(throwable);
    }

    public static boolean isServerUnreachable(Throwable throwable) {
        return isServerError(throwable) || ApiErrors.isServerUnreachable(throwable);
    }
}
