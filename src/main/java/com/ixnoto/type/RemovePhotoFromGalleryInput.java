/*
 * Holds the arguments for removing one photo from one gallery and writes them as GraphQL input
 * fields for the Apollo client. The builder checks both legacy IDs for null, and marshal always
 * writes them as custom ID scalars, while the client mutation ID is written only when its wrapper
 * is defined. equals and hashCode cover all three fields, and the hash is cached after the first
 * call.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;

import common.util.NullChecks;

import java.io.IOException;

/** Input type of RemovePhotoFromGallery */
public final class RemovePhotoFromGalleryInput implements InputType {
  /**
   * Defaults to Input.absent() in the builder; clientMutationId() returns null both when it is
   * absent and when it was set to null.
   */
  public final Input<String> clientMutationId;

  public final String galleryLegacyId;

  public final String photoLegacyId;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  /**
   * No null checks here: a caller bypassing the builder must pass a non-null wrapper and both IDs,
   * since equals and hashCode dereference all three fields and marshal and clientMutationId()
   * dereference the wrapper.
   */
  public RemovePhotoFromGalleryInput(Input<String> clientMutationId, String galleryLegacyId,
      String photoLegacyId) {
    this.clientMutationId = clientMutationId;
    this.galleryLegacyId = galleryLegacyId;
    this.photoLegacyId = photoLegacyId;
  }

  public String clientMutationId() {
    return this.clientMutationId.value;
  }

  /** The legacy id string identifier for the gallery */
  public String galleryLegacyId() {
    return galleryLegacyId;
  }

  /** The legacy id string identifier for the photo to be removed from the gallery */
  public String photoLegacyId() {
    return photoLegacyId;
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (RemovePhotoFromGalleryInput.this.clientMutationId.defined) {
          writer.writeString("clientMutationId", RemovePhotoFromGalleryInput.this.clientMutationId.value);
        }
        // Both IDs are written on every call, gallery first, each as a CustomType.ID custom
        // scalar.
        writer.writeCustom("galleryLegacyId", CustomType.ID, RemovePhotoFromGalleryInput.this.galleryLegacyId);
        writer.writeCustom("photoLegacyId", CustomType.ID, RemovePhotoFromGalleryInput.this.photoLegacyId);
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RemovePhotoFromGalleryInput) {
      RemovePhotoFromGalleryInput that = (RemovePhotoFromGalleryInput) o;
      return this.clientMutationId.equals(that.clientMutationId)
       && this.galleryLegacyId.equals(that.galleryLegacyId)
       && this.photoLegacyId.equals(that.photoLegacyId);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, multiplies by 1000003 and XORs in each field's hash in field order; the
    // hash is stored before the flag is raised, so a reader that sees the volatile flag true also
    // sees the value.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      h *= 1000003;
      h ^= galleryLegacyId.hashCode();
      h *= 1000003;
      h ^= photoLegacyId.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public Input<String> clientMutationId = Input.absent();

    public String galleryLegacyId;

    public String photoLegacyId;

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.a(clientMutationId);
      return this;
    }

    /**
     * The wrapper is checked for null before assignment; pass Input.absent() to clear a value set
     * earlier.
     */
    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      NullChecks.checkNotNull(clientMutationId, "clientMutationId == null");
      this.clientMutationId = clientMutationId;
      return this;
    }

    /** The legacy id string identifier for the gallery */
    public Builder galleryLegacyId(String galleryLegacyId) {
      this.galleryLegacyId = galleryLegacyId;
      return this;
    }

    /** The legacy id string identifier for the photo to be removed from the gallery */
    public Builder photoLegacyId(String photoLegacyId) {
      this.photoLegacyId = photoLegacyId;
      return this;
    }

    /**
     * Both IDs go through NullChecks.checkNotNull before construction, because equals and hashCode
     * call methods on them directly.
     */
    public RemovePhotoFromGalleryInput build() {
      NullChecks.checkNotNull(galleryLegacyId, "galleryLegacyId == null");
      NullChecks.checkNotNull(photoLegacyId, "photoLegacyId == null");
      return new RemovePhotoFromGalleryInput(clientMutationId, galleryLegacyId, photoLegacyId);
    }
  }
}
