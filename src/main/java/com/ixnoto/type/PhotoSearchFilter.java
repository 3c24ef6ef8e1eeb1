/*
 * Holds an immutable pair of a PhotoFilterType key and a String value, made through the nested
 * Builder, which rejects a missing field, or through the public constructor, which does not. The
 * marshaller passes the pair to an f_2 writer as "key" (the enum's rawValue()) and "value", while
 * equals and a memoized hashCode cover both fields.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.a0.f_2;
import j.f.a.j.g_2;

import java.io.IOException;

public final class PhotoSearchFilter implements g_2 {
  public final PhotoFilterType key;

  public final String value;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  public PhotoSearchFilter(PhotoFilterType key, String value) {
    this.key = key;
    this.value = value;
  }

  public PhotoFilterType key() {
    return this.key;
  }

  public String value() {
    return this.value;
  }

  public e_2 marshaller() {
    return new e_2() {
      public void marshal(f_2 writer) throws IOException {
        writer.a("key", PhotoSearchFilter.this.key.rawValue());
        writer.a("value", PhotoSearchFilter.this.value);
      }
    };
  }

  public boolean equals(Object o) {
    if (o == this) return true;
    if (o instanceof PhotoSearchFilter) {
      PhotoSearchFilter that = (PhotoSearchFilter) o;
      // Assumes both fields are non-null, which build() ensures but the constructor does not
      // check.
      return this.key.equals(that.key)
       && this.value.equals(that.value);
    }
    return false;
  }

  /**
   * Computed once per instance: h starts at 1 and is multiplied by 1000003 before each field hash
   * is XORed in, so the first step gives 1000003 ^ key.hashCode(); $hashCode is stored before the
   * flag is set, so a thread that reads the flag as true also sees the stored value.
   */
  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.key.hashCode();
      h *= 1000003;
      h ^= this.value.hashCode();
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    }
    return this.$hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public PhotoFilterType key;

    public String value;

    public Builder() {
    }

    public Builder key(PhotoFilterType key) {
      this.key = key;
      return this;
    }

    public Builder value(String value) {
      this.value = value;
      return this;
    }

    /**
     * Both fields must be set; Utils.checkNotNull fails on a null one before any object is built.
     */
    public PhotoSearchFilter build() {
      Utils.checkNotNull(this.key, "key == null");
      Utils.checkNotNull(this.value, "value == null");
      return new PhotoSearchFilter(this.key, this.value);
    }
  }
}
