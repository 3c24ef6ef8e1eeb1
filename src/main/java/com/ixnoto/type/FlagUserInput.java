/*
 * Holds the arguments for flagging a user: one required id, an int reason and an optional detail
 * string in an f_2 wrapper. Builder.build() null-checks only the id before constructing. The
 * marshaller always writes the id and reason, and writes reasonDetails only when the wrapper's b
 * is set. equals and hashCode cover the three fields, with the hash computed once and cached.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.f_2;
import j.f.a.j.g_2;

import java.io.IOException;

public final class FlagUserInput implements g_2 {
  public final String userLegacyId;

  public final int reason;

  public final f_2<String> reasonDetails;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  /**
   * No null check; equals and hashCode dereference userLegacyId, so only instances from build()
   * are sure to have it.
   */
  public FlagUserInput(String userLegacyId, int reason, f_2<String> reasonDetails) {
    this.userLegacyId = userLegacyId;
    this.reason = reason;
    this.reasonDetails = reasonDetails;
  }

  public String userLegacyId() {
    return this.userLegacyId;
  }

  public int reason() {
    return this.reason;
  }

  /**
   * Returns the wrapped a value whether or not b is set.
   */
  public String reasonDetails() {
    return this.reasonDetails.a;
  }

  @Override
  public e_2 marshaller() {
    return new e_2() {
      @Override
      public void marshal(j.f.a.j.a0.f_2 writer) throws IOException {
        writer.a("userLegacyId", userLegacyId);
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
    if (o instanceof FlagUserInput) {
      FlagUserInput that = (FlagUserInput) o;
      return this.userLegacyId.equals(that.userLegacyId)
       && this.reason == that.reason
       && this.reasonDetails.equals(that.reasonDetails);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With three fields the mix is three rounds of multiply-by-1000003 and XOR starting from h =
    // 1, with reason XORed in as its raw int.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= userLegacyId.hashCode();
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
    public String userLegacyId;

    public int reason;

    public f_2<String> reasonDetails = f_2.a();

    public Builder userLegacyId(String userLegacyId) {
      this.userLegacyId = userLegacyId;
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

    public FlagUserInput build() {
      // reason is never validated, so any int passes, including the default 0.
      Utils.checkNotNull(userLegacyId, "userLegacyId == null");
      return new FlagUserInput(userLegacyId, reason, reasonDetails);
    }
  }
}
