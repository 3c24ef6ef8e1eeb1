/*
 * Holds the arguments for flagging a gallery: two required id strings, an int reason and an
 * optional detail string held in an f_2 wrapper. A Builder gathers the values, null-checks the two
 * ids in build() and hands all four to the constructor. The marshaller then writes them by field
 * name, including reasonDetails only when the wrapper's b flag is set. equals and hashCode use all
 * four fields, and the hash is computed once and then cached.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.f_2;
import j.f.a.j.g_2;

import java.io.IOException;

public final class FlagGalleryInput implements g_2 {
  public final String galleryLegacyId;

  public final String galleryOwnerLegacyId;

  public final int reason;

  public final f_2<String> reasonDetails;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  /**
   * No checks here; only build() rejects null ids, and equals and hashCode dereference every
   * field, so a null passed in directly fails there instead.
   */
  public FlagGalleryInput(String galleryLegacyId, String galleryOwnerLegacyId,
      int reason, f_2<String> reasonDetails) {
    this.galleryLegacyId = galleryLegacyId;
    this.galleryOwnerLegacyId = galleryOwnerLegacyId;
    this.reason = reason;
    this.reasonDetails = reasonDetails;
  }

  public String galleryLegacyId() {
    return this.galleryLegacyId;
  }

  public String galleryOwnerLegacyId() {
    return this.galleryOwnerLegacyId;
  }

  public int reason() {
    return this.reason;
  }

  public String reasonDetails() {
    // Reads the wrapper's a field without looking at b, unlike the marshaller.
    return this.reasonDetails.a;
  }

  @Override
  public e_2 marshaller() {
    return new e_2() {
      @Override
      public void marshal(j.f.a.j.a0.f_2 writer) throws IOException {
        writer.a("galleryLegacyId", galleryLegacyId);
        writer.a("galleryOwnerLegacyId", galleryOwnerLegacyId);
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
    if (o instanceof FlagGalleryInput) {
      FlagGalleryInput that = (FlagGalleryInput) o;
      return this.galleryLegacyId.equals(that.galleryLegacyId)
       && this.galleryOwnerLegacyId.equals(that.galleryOwnerLegacyId)
       && this.reason == that.reason
       && this.reasonDetails.equals(that.reasonDetails);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // h starts at 1 and, for each field, is multiplied by 1000003 and then XORed with that field's
    // hash, wrapping on int overflow. $hashCode is written before the flag, so a thread that sees
    // the flag as true also sees the stored hash.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= galleryLegacyId.hashCode();
      h *= 1000003;
      h ^= galleryOwnerLegacyId.hashCode();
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
    public String galleryLegacyId;

    public String galleryOwnerLegacyId;

    public int reason;

    /**
     * build() does not check reason, so it stays 0 unless reason(int) is called.
     */
    public f_2<String> reasonDetails = f_2.a();

    public Builder galleryLegacyId(String galleryLegacyId) {
      this.galleryLegacyId = galleryLegacyId;
      return this;
    }

    public Builder galleryOwnerLegacyId(String galleryOwnerLegacyId) {
      this.galleryOwnerLegacyId = galleryOwnerLegacyId;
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
      // Rejects only a null wrapper; reasonDetails(String) instead passes any string, null
      // included, to f_2.a.
      Utils.checkNotNull(reasonDetails, "reasonDetails == null");
      this.reasonDetails = reasonDetails;
      return this;
    }

    public FlagGalleryInput build() {
      Utils.checkNotNull(galleryLegacyId, "galleryLegacyId == null");
      Utils.checkNotNull(galleryOwnerLegacyId, "galleryOwnerLegacyId == null");
      return new FlagGalleryInput(galleryLegacyId, galleryOwnerLegacyId, reason, reasonDetails);
    }
  }
}
