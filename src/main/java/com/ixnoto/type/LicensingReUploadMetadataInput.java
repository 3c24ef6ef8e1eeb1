/*
 * Immutable value holding a file name and a pixel width and height, created through Builder and
 * serialized by marshaller() as three named entries. build() rejects a null fileName, while width
 * and height fall back to 0 when never set. equals and hashCode cover all three fields, and the
 * hash is computed once and cached because the fields are final.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.a0.f_2;
import j.f.a.j.g_2;

import java.io.IOException;

/**
 * Input for re-uploading photo
 */
public final class LicensingReUploadMetadataInput implements g_2 {
  public final String fileName;

  public final int width;

  public final int height;

  /**
   * Cached hash, meaningful only once $hashCodeMemoized is true.
   */
  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  /**
   * Takes fileName as given; equals and hashCode call methods on it, so it must be non-null, which
   * build() enforces.
   */
  public LicensingReUploadMetadataInput(String fileName, int width, int height) {
    this.fileName = fileName;
    this.width = width;
    this.height = height;
  }

  public String fileName() {
    return this.fileName;
  }

  public int width() {
    return this.width;
  }

  public int height() {
    return this.height;
  }

  @Override
  public e_2 marshaller() {
    // Writes fileName, width and height under those exact keys, in that order, each through
    // writer.a.
    return new e_2() {
      @Override
      public void marshal(f_2 writer) throws IOException {
        writer.a("fileName", LicensingReUploadMetadataInput.this.fileName);
        writer.a("width", LicensingReUploadMetadataInput.this.width);
        writer.a("height", LicensingReUploadMetadataInput.this.height);
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LicensingReUploadMetadataInput) {
      LicensingReUploadMetadataInput that = (LicensingReUploadMetadataInput) o;
      return this.fileName.equals(that.fileName)
       && this.width == that.width
       && this.height == that.height;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply-by-1000003-then-XOR over the fields, with int overflow wrapping; the first step
    // turns h from 1 into 1000003 before the XOR with fileName.hashCode(). $hashCode is stored
    // before the volatile flag is set, so a thread that reads the flag as true also sees the
    // stored hash.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= fileName.hashCode();
      h *= 1000003;
      h ^= width;
      h *= 1000003;
      h ^= height;
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public String fileName;

    public int width;

    public int height;

    public Builder() {
    }

    /**
     * File name
     */
    public Builder fileName(String fileName) {
      this.fileName = fileName;
      return this;
    }

    /**
     * Image Width
     */
    public Builder width(int width) {
      this.width = width;
      return this;
    }

    /**
     * Image Height
     */
    public Builder height(int height) {
      this.height = height;
      return this;
    }

    /**
     * Only fileName is checked; a width or height never set reaches the constructor as 0.
     */
    public LicensingReUploadMetadataInput build() {
      Utils.checkNotNull(fileName, "fileName == null");
      return new LicensingReUploadMetadataInput(fileName, width, height);
    }
  }
}
