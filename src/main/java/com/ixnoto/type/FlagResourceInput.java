/*
 * Holds the arguments for flagging a generic resource and implements Apollo's InputType so it can
 * be sent as a GraphQL input object. Values go from the Builder through build(), which null-checks
 * both ids, into the constructor. marshaller() then writes the ids and reason every time, and
 * reasonDetails only when its Input is defined. equals and hashCode cover all four fields, and the
 * hash is cached after the first call.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

public final class FlagResourceInput implements InputType {
  public final String resourceLegacyId;

  public final String resourceOwnerLegacyId;

  public final int reason;

  /**
   * An Input separates absent, where the marshaller omits the key, from defined; a defined Input
   * may still carry a null value.
   */
  public final Input<String> reasonDetails;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  public FlagResourceInput(String resourceLegacyId, String resourceOwnerLegacyId,
      int reason, Input<String> reasonDetails) {
    this.resourceLegacyId = resourceLegacyId;
    this.resourceOwnerLegacyId = resourceOwnerLegacyId;
    this.reason = reason;
    this.reasonDetails = reasonDetails;
  }

  public String resourceLegacyId() {
    return this.resourceLegacyId;
  }

  public String resourceOwnerLegacyId() {
    return this.resourceOwnerLegacyId;
  }

  public int reason() {
    return this.reason;
  }

  /**
   * Returns value regardless of defined, so an absent Input and an explicit null both read as null
   * here.
   */
  public String reasonDetails() {
    return this.reasonDetails.value;
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("resourceLegacyId", resourceLegacyId);
        writer.writeString("resourceOwnerLegacyId", resourceOwnerLegacyId);
        writer.writeInt("reason", Integer.valueOf(reason));
        // optional field is only written when it was explicitly set
        if (reasonDetails.defined) {
          // For example, reasonDetails(null) builds Input.fromNullable(null), which is defined, so
          // the key is written with a null value. Never calling it leaves Input.absent(), and the
          // key is left out.
          writer.writeString("reasonDetails", reasonDetails.value);
        }
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (o instanceof FlagResourceInput) {
      FlagResourceInput that = (FlagResourceInput) o;
      return this.resourceLegacyId.equals(that.resourceLegacyId)
       && this.resourceOwnerLegacyId.equals(that.resourceOwnerLegacyId)
       && this.reason == that.reason
       && this.reasonDetails.equals(that.reasonDetails);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // First step traced: h = 1 * 1000003 = 1000003, then XORed with resourceLegacyId's hash. Each
    // later field repeats multiply-then-XOR, and the result, overflow included, is stored before
    // the flag is set.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= resourceLegacyId.hashCode();
      h *= 1000003;
      h ^= resourceOwnerLegacyId.hashCode();
      h *= 1000003;
      h ^= reason;
      h *= 1000003;
      h ^= reasonDetails.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public String resourceLegacyId;

    public String resourceOwnerLegacyId;

    public int reason;

    /**
     * The default is absent, so a builder that never touches reasonDetails sends no such key.
     */
    public Input<String> reasonDetails = Input.absent();

    public Builder resourceLegacyId(String resourceLegacyId) {
      this.resourceLegacyId = resourceLegacyId;
      return this;
    }

    public Builder resourceOwnerLegacyId(String resourceOwnerLegacyId) {
      this.resourceOwnerLegacyId = resourceOwnerLegacyId;
      return this;
    }

    public Builder reason(int reason) {
      this.reason = reason;
      return this;
    }

    public Builder reasonDetails(String reasonDetails) {
      this.reasonDetails = Input.fromNullable(reasonDetails);
      return this;
    }

    public Builder reasonDetailsInput(Input<String> reasonDetails) {
      Utils.checkNotNull(reasonDetails, "reasonDetails == null");
      this.reasonDetails = reasonDetails;
      return this;
    }

    public FlagResourceInput build() {
      Utils.checkNotNull(resourceLegacyId, "resourceLegacyId == null");
      Utils.checkNotNull(resourceOwnerLegacyId, "resourceOwnerLegacyId == null");
      return new FlagResourceInput(resourceLegacyId, resourceOwnerLegacyId, reason, reasonDetails);
    }
  }
}
