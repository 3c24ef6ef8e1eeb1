/*
 * Stores, looks up and removes credentials keyed by an app key string.
 */
package com.prideren.api.auth;

public interface CredentialCache {

  void putCredential(String originalAppKey, Credential credential);

  Credential getCredential(String originalAppKey);

  void removeCredential(String originalAppKey);
}
