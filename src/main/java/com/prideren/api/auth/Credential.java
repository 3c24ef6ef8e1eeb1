package com.prideren.api.auth;

/**
 * A credential that a {@link CredentialCache} keeps for an app key; the caches only store, hand
 * back and drop it.
 */
public class Credential {
}
