/*
 * Pairs a GalleryFilterType key with a string value to make one search filter input.
 * Builder.build() requires both to be non-null. The marshaller writes the key as its raw string
 * and the value as given. equals and hashCode cover both fields, and the hash is cached after
 * first use.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.a0.f_2;
import j.f.a.j.g_2;

import java.io.IOException;

public final class GallerySearchFilter implements g_2 {
  public final GalleryFilterType key;

  public final String value;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  /**
   * Unchecked; equals, hashCode and marshal all dereference both fields, so nulls must be kept out
   * by using the Builder.
   */
  public GallerySearchFilter(GalleryFilterType key, String value) {
    this.key = key;
    this.value = value;
  }

  public GalleryFilterType key() {
    return this.key;
  }

  public String value() {
    return this.value;
  }

  @Override
  public e_2 marshaller() {
    return new e_2() {
      @Override
      public void marshal(f_2 writer) throws IOException {
        // A key obtained from an unrecognized string via safeValueOf is sent as "$UNKNOWN".
        writer.a("key", key.rawValue());
        writer.a("value", value);
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (o instanceof GallerySearchFilter) {
      GallerySearchFilter that = (GallerySearchFilter) o;
      return this.key.equals(that.key)
       && this.value.equals(that.value);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      // Enum hashCode is identity-based, so this hash can differ between JVM runs, though it is
      // stable within one.
      h ^= key.hashCode();
      h *= 1000003;
      h ^= value.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public GalleryFilterType key;

    public String value;

    public Builder key(GalleryFilterType key) {
      this.key = key;
      return this;
    }

    public Builder value(String value) {
      this.value = value;
      return this;
    }

    public GallerySearchFilter build() {
      Utils.checkNotNull(key, "key == null");
      Utils.checkNotNull(value, "value == null");
      return new GallerySearchFilter(key, value);
    }
  }
}
