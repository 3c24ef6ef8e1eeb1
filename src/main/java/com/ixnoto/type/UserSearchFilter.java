/*
 * Holds a required filter pair, a UserFilterType key and a String value, as an immutable value and
 * writes both to the writer on marshal. The Builder collects the two parts, and build() rejects
 * either one being null, which marshal, hashCode and equals rely on. The hash is cached after its
 * first call.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.a0.f_2;
import j.f.a.j.g_2;

import java.io.IOException;

public final class UserSearchFilter implements g_2 {
  public final UserFilterType key;

  public final String value;

  public volatile transient int $hashCode;

  public volatile transient boolean $hashCodeMemoized;

  public UserSearchFilter(UserFilterType key, String value) {
    this.key = key;
    this.value = value;
  }

  /**
   * Filter type
   */
  public UserFilterType key() {
    return this.key;
  }

  /**
   * Filter value
   */
  public String value() {
    return this.value;
  }

  @Override
  public e_2 marshaller() {
    return new e_2() {
      @Override
      public void marshal(f_2 writer) throws IOException {
        // Both entries are always written, with the key sent as its rawValue() string; unlike the
        // wrapped inputs, there is no per-field condition.
        writer.a("key", UserSearchFilter.this.key.rawValue());
        writer.a("value", UserSearchFilter.this.value);
      }
    };
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // With key hash k and value hash v, the result is (1000003 ^ k) * 1000003 ^ v, wrapping on
      // int overflow, and it is stored before the volatile flag is raised.
      int h = 1;
      h *= 1000003;
      h ^= key.hashCode();
      h *= 1000003;
      h ^= value.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserSearchFilter) {
      UserSearchFilter that = (UserSearchFilter) o;
      return this.key.equals(that.key)
       && this.value.equals(that.value);
    }
    return false;
  }

  /**
   * Prepares a {@linkplain Builder form builder} for {@linkplain UserSearchFilter the immutable value type}
   */
  public static final class Builder {
    public UserFilterType key;

    public String value;

    public Builder() {
    }

    /**
     * Filter type
     */
    public Builder key(UserFilterType key) {
      this.key = key;
      return this;
    }

    /**
     * Filter value
     */
    public Builder value(String value) {
      this.value = value;
      return this;
    }

    public UserSearchFilter build() {
      // The check runs here rather than in the setters, so a key or value may be set to null and
      // replaced before build() without failing.
      Utils.checkNotNull(key, "key == null");
      Utils.checkNotNull(value, "value == null");
      return new UserSearchFilter(key, value);
    }
  }
}
