/*
 * Holds the arguments for flagging a photo: a photo id and its owner's id, both required, an int
 * reason and an optional detail string in an f_2 wrapper. Values go from the Builder through
 * build(), which null-checks both ids, into the constructor. The marshaller writes the ids and
 * reason every time and reasonDetails only when the wrapper's b is set. equals and hashCode
 * compare all four fields, and the hash is cached after the first call.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.f_2;
import j.f.a.j.g_2;

import java.io.IOException;

public final class FlagPhotoInput implements g_2 {
  public final String photoLegacyId;

  public final String photoOwnerLegacyId;

  public final int reason;

  public final f_2<String> reasonDetails;

  /**
   * Transient cache for hashCode(), meaningful only once $hashCodeMemoized is true; a deserialized
   * copy starts with both cleared and recomputes the hash.
   */
  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  /**
   * Direct construction skips the null checks in build(); a null id here makes equals and hashCode
   * throw NullPointerException.
   */
  public FlagPhotoInput(String photoLegacyId, String photoOwnerLegacyId, int reason,
      f_2<String> reasonDetails) {
    this.photoLegacyId = photoLegacyId;
    this.photoOwnerLegacyId = photoOwnerLegacyId;
    this.reason = reason;
    this.reasonDetails = reasonDetails;
  }

  public String photoLegacyId() {
    return this.photoLegacyId;
  }

  public String photoOwnerLegacyId() {
    return this.photoOwnerLegacyId;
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
        writer.a("photoLegacyId", photoLegacyId);
        writer.a("photoOwnerLegacyId", photoOwnerLegacyId);
        // The int is boxed for the writer and always sent, so a reason never set on the builder
        // goes out as 0.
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
    if (o instanceof FlagPhotoInput) {
      FlagPhotoInput that = (FlagPhotoInput) o;
      return this.photoLegacyId.equals(that.photoLegacyId)
       && this.photoOwnerLegacyId.equals(that.photoOwnerLegacyId)
       && this.reason == that.reason
       && this.reasonDetails.equals(that.reasonDetails);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Racing first calls may each compute and store the hash from the same final fields. The
    // volatile writes are ordered, so a true flag is never paired with an unstored hash.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= photoLegacyId.hashCode();
      h *= 1000003;
      h ^= photoOwnerLegacyId.hashCode();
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
    public String photoLegacyId;

    public String photoOwnerLegacyId;

    public int reason;

    public f_2<String> reasonDetails = f_2.a();

    public Builder photoLegacyId(String photoLegacyId) {
      this.photoLegacyId = photoLegacyId;
      return this;
    }

    public Builder photoOwnerLegacyId(String photoOwnerLegacyId) {
      this.photoOwnerLegacyId = photoOwnerLegacyId;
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
      Utils.checkNotNull(reasonDetails, "reasonDetails == null");
      this.reasonDetails = reasonDetails;
      return this;
    }

    /**
     * Only the two ids are checked; reason and reasonDetails keep their defaults (0 and f_2.a())
     * if they were never set.
     */
    public FlagPhotoInput build() {
      Utils.checkNotNull(photoLegacyId, "photoLegacyId == null");
      Utils.checkNotNull(photoOwnerLegacyId, "photoOwnerLegacyId == null");
      return new FlagPhotoInput(photoLegacyId, photoOwnerLegacyId, reason, reasonDetails);
    }
  }
}
