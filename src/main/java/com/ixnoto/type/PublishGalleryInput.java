/*
 * Holds a required galleryLegacyId string and a clientMutationId wrapped in f_2. The nested
 * Builder starts clientMutationId from f_2.a() and takes either a plain String, wrapped through
 * f_2.a(String), or a ready f_2 value; build() insists only on galleryLegacyId. The marshaller
 * writes galleryLegacyId with CustomType.ID and writes clientMutationId only when the wrapper's b
 * flag is set.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.f_2;
import j.f.a.j.g_2;

import java.io.IOException;

public final class PublishGalleryInput implements g_2 {
  public final f_2<String> clientMutationId;

  public final String galleryLegacyId;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  public PublishGalleryInput(f_2<String> clientMutationId, String galleryLegacyId) {
    this.clientMutationId = clientMutationId;
    this.galleryLegacyId = galleryLegacyId;
  }

  /**
   * Returns the wrapper's a field without looking at its b flag.
   */
  public String clientMutationId() {
    return this.clientMutationId.a;
  }

  public String galleryLegacyId() {
    return this.galleryLegacyId;
  }

  public e_2 marshaller() {
    return new e_2() {
      public void marshal(j.f.a.j.a0.f_2 writer) throws IOException {
        // When b is false, no clientMutationId entry is written at all, not even one holding a.
        if (PublishGalleryInput.this.clientMutationId.b) {
          writer.a("clientMutationId", (String) PublishGalleryInput.this.clientMutationId.a);
        }
        writer.a("galleryLegacyId", CustomType.ID, PublishGalleryInput.this.galleryLegacyId);
      }
    };
  }

  public boolean equals(Object o) {
    if (o == this) return true;
    if (o instanceof PublishGalleryInput) {
      PublishGalleryInput that = (PublishGalleryInput) o;
      // Compares the f_2 wrappers themselves, so the result depends on f_2.equals rather than only
      // on the contained strings.
      return this.clientMutationId.equals(that.clientMutationId)
       && this.galleryLegacyId.equals(that.galleryLegacyId);
    }
    return false;
  }

  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.clientMutationId.hashCode();
      h *= 1000003;
      h ^= this.galleryLegacyId.hashCode();
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    }
    return this.$hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Starts from f_2.a(), so build() works without any clientMutationId call.
     */
    public f_2<String> clientMutationId = f_2.a();

    public String galleryLegacyId;

    public Builder() {
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = f_2.a(clientMutationId);
      return this;
    }

    /**
     * Unlike clientMutationId(String), this rejects a null wrapper, since marshal, equals and
     * hashCode read the field without a null check.
     */
    public Builder clientMutationIdInput(f_2<String> clientMutationId) {
      Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      this.clientMutationId = clientMutationId;
      return this;
    }

    public Builder galleryLegacyId(String galleryLegacyId) {
      this.galleryLegacyId = galleryLegacyId;
      return this;
    }

    public PublishGalleryInput build() {
      Utils.checkNotNull(this.galleryLegacyId, "galleryLegacyId == null");
      return new PublishGalleryInput(this.clientMutationId, this.galleryLegacyId);
    }
  }
}
