/*
 * Carries the input for a delete-gallery mutation: a required legacyId, sent as an ID custom
 * scalar, and an optional clientMutationId that is written only when defined. It follows the same
 * Builder, marshaller and cached-hash pattern as CreateLicensingPhotoInput: build() checks
 * legacyId, marshal writes the two fields, and equals and hashCode compare both.
 */
package com.ixnoto.type;

import common.util.NullChecks;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;

import java.io.IOException;

public final class DeleteGalleryInput implements InputType {
  public final Input<String> clientMutationId;

  public final String legacyId;

  public transient volatile boolean $hashCodeMemoized;

  public transient volatile int $hashCode;

  /**
   * Stores both values without checks, so clientMutationId must be a non-null wrapper, because
   * marshal, equals and hashCode dereference it.
   */
  public DeleteGalleryInput(Input<String> clientMutationId, String legacyId) {
    this.clientMutationId = clientMutationId;
    this.legacyId = legacyId;
  }

  public String clientMutationId() {
    return clientMutationId.value;
  }

  public String legacyId() {
    return legacyId;
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // A defined null is still handed to the writer, as null, while an absent wrapper leaves
        // the field out entirely.
        if (clientMutationId.defined) {
          writer.writeString("clientMutationId", clientMutationId.value);
        }
        writer.writeCustom("legacyId", CustomType.ID, legacyId);
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DeleteGalleryInput) {
      DeleteGalleryInput that = (DeleteGalleryInput) o;
      return this.clientMutationId.equals(that.clientMutationId)
       && this.legacyId.equals(that.legacyId);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For example, h becomes 1 × 1000003 = 1000003, is XORed with clientMutationId's hash, is
    // multiplied by 1000003 again with overflow wrapping, and is then XORed with legacyId's hash;
    // because both fields are final, the cached result stays valid.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      h *= 1000003;
      h ^= legacyId.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Starts absent, so a Builder that never sets it produces a request with no clientMutationId.
     */
    public Input<String> clientMutationId = Input.absent();

    public String legacyId;

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      NullChecks.checkNotNull(clientMutationId, "clientMutationId == null");
      this.clientMutationId = clientMutationId;
      return this;
    }

    public Builder legacyId(String legacyId) {
      this.legacyId = legacyId;
      return this;
    }

    /**
     * legacyId is the only value checked here, and clientMutationId may stay absent.
     */
    public DeleteGalleryInput build() {
      NullChecks.checkNotNull(legacyId, "legacyId == null");
      return new DeleteGalleryInput(clientMutationId, legacyId);
    }
  }
}
