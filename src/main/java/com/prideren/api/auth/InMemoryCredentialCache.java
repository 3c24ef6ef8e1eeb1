/*
 * Keeps credentials in one process-wide ConcurrentHashMap reached through getInstance, and the
 * private constructor prevents other instances. Entries stay until they are removed and are not
 * persisted. ConcurrentHashMap rejects null keys and values, so a null key or credential throws
 * NullPointerException.
 */
package com.prideren.api.auth;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InMemoryCredentialCache implements CredentialCache {

  private final static InMemoryCredentialCache INSTANCE = new InMemoryCredentialCache();

  private final Map<String, Credential> cache =
      new ConcurrentHashMap<String, Credential>();

  public static InMemoryCredentialCache getInstance() {
    return INSTANCE;
  }

  private InMemoryCredentialCache() {
    // no need to create new instance
  }

  @Override
  public void putCredential(String originalAppKey, Credential credential) {
    cache.put(originalAppKey, credential);
  }

  @Override
  public Credential getCredential(String originalAppKey) {
    return cache.get(originalAppKey);
  }

  @Override
  public void removeCredential(String originalAppKey) {
    cache.remove(originalAppKey);
  }
}
