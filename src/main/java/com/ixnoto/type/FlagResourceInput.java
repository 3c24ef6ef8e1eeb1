package com.ixnoto.type;

import f.d0.j0;

import j.f.a.j.a0.e_2;
import j.f.a.j.f_2;
import j.f.a.j.g_2;

import java.io.IOException;

/**
 * Input object for flagging a resource by legacy id and owner id, with an optional reasonDetails
 * that is written only when set.
 */
public final class FlagResourceInput implements g_2 {
  public final String resourceLegacyId;

  public final String resourceOwnerLegacyId;

  public final int reason;

  public final f_2<String> reasonDetails;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  public FlagResourceInput(String resourceLegacyId, String resourceOwnerLegacyId,
      int reason, f_2<String> reasonDetails) {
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

  public String reasonDetails() {
    return this.reasonDetails.a;
  }

  @Override
  public e_2 marshaller() {
    return new e_2() {
      @Override
      public void marshal(j.f.a.j.a0.f_2 writer) throws IOException {
        writer.a("resourceLegacyId", resourceLegacyId);
        writer.a("resourceOwnerLegacyId", resourceOwnerLegacyId);
        writer.a("reason", Integer.valueOf(reason));
        // optional field is only written when it was explicitly set
        if (reasonDetails.b) {
          writer.a("reasonDetails", reasonDetails.a);
        }
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (o instanceof FlagResourceInput) {
      FlagResourceInput that = (FlagResourceInput) o;
      // Relies on build() having rejected null ids; objects made through the constructor with null
      // ids throw here.
      return this.resourceLegacyId.equals(that.resourceLegacyId)
       && this.resourceOwnerLegacyId.equals(that.resourceOwnerLegacyId)
       && this.reason == that.reason
       && this.reasonDetails.equals(that.reasonDetails);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The cached hash is safe to compute more than once because the fields never change after
    // construction.
    if (!$hashCodeMemoized) {
      int h = 1;
      // Chain of multiply by 1000003 and XOR; reordering these steps changes every stored hash
      // value.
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
     * Default is the unset state, so the field is omitted from the written input until assigned.
     */
    public f_2<String> reasonDetails = f_2.a();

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
      this.reasonDetails = f_2.a(reasonDetails);
      return this;
    }

    public Builder reasonDetailsInput(f_2<String> reasonDetails) {
      // Null wrappers are rejected; wrap null to clear the value explicitly.
      j0.a(reasonDetails, "reasonDetails == null");
      this.reasonDetails = reasonDetails;
      return this;
    }

    public FlagResourceInput build() {
      // Ids must be present; reason silently defaults to 0.
      j0.a(resourceLegacyId, "resourceLegacyId == null");
      j0.a(resourceOwnerLegacyId, "resourceOwnerLegacyId == null");
      return new FlagResourceInput(resourceLegacyId, resourceOwnerLegacyId, reason, reasonDetails);
    }
  }
}
