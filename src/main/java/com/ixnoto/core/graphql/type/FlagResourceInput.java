/*
 * Holds an immutable set of inputs for flagging a resource: two legacy id strings, an int reason
 * and optional reason details wrapped in an f. Builder collects the values and build rejects
 * missing ids. marshaller writes the fields by name to a c3.f writer, emitting reasonDetails only
 * when its b flag is set. equals and hashCode cover all four fields, and the hash is computed once
 * and then cached.
 */
package com.ixnoto.core.graphql.type;

import a3.f;
import a3.g_2;

import c3.e_2;

import java.io.IOException;

import wc.CurrencyFormatter;

public final class FlagResourceInput implements g_2 {
  private final String resourceLegacyId;

  private final String resourceOwnerLegacyId;

  private final int reason;

  private final f<String> reasonDetails;

  /**
   * Both cache fields are transient, so serialization skips them and a deserialized copy starts
   * with the flag false and computes the hash again.
   */
  private volatile transient int $hashCode;

  private volatile transient boolean $hashCodeMemoized;

  public FlagResourceInput(String resourceLegacyId, String resourceOwnerLegacyId, int reason,
      f<String> reasonDetails) {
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
   * Returns the wrapper's a value without looking at its b flag, so callers get whatever a holds
   * even when no details were supplied.
   */
  public String reasonDetails() {
    return this.reasonDetails.a;
  }

  public e_2 marshaller() {
    return new e_2() {
      @Override
      public void marshal(c3.f writer) throws IOException {
        writer.a("resourceLegacyId", resourceLegacyId);
        writer.a("resourceOwnerLegacyId", resourceOwnerLegacyId);
        writer.b("reason", reason);
        // Only reasonDetails can be left out of the output; the other three fields are written on
        // every call.
        if (reasonDetails.b) {
          writer.a("reasonDetails", reasonDetails.a);
        }
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FlagResourceInput) {
      FlagResourceInput that = (FlagResourceInput) o;
      // Calls equals on this object's ids, which requires them to be non-null, as build ensures.
      return this.resourceLegacyId.equals(that.resourceLegacyId)
       && this.resourceOwnerLegacyId.equals(that.resourceOwnerLegacyId)
       && this.reason == that.reason
       && this.reasonDetails.equals(that.reasonDetails);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // $hashCode is written before $hashCodeMemoized and both are volatile, so a thread that sees
    // the flag true also sees the stored hash; racing threads just compute the same value twice.
    if (!$hashCodeMemoized) {
      // Multiplies by 1000003 and then XORs in each field's hash in turn, so field order changes
      // the result; a reason of 0, for example, leaves h as it stood after the preceding multiply.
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
    private String resourceLegacyId;

    private String resourceOwnerLegacyId;

    /**
     * Left unset, reason stays 0, and build accepts that.
     */
    private int reason;

    /**
     * Starts as f.a(), so building without either reasonDetails setter keeps that default wrapper.
     */
    private f<String> reasonDetails = f.a();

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

    /**
     * Wraps the string through f.b; reasonDetailsInput takes a ready-made wrapper instead.
     */
    public Builder reasonDetails(String reasonDetails) {
      this.reasonDetails = f.b(reasonDetails);
      return this;
    }

    /**
     * Takes the wrapper as is, rejecting only a null wrapper.
     */
    public Builder reasonDetailsInput(f<String> reasonDetails) {
      if (reasonDetails == null) {
        throw new NullPointerException("reasonDetails == null");
      }
      this.reasonDetails = reasonDetails;
      return this;
    }

    public FlagResourceInput build() {
      // Only the two ids are checked here; reason and reasonDetails pass through unchecked.
      CurrencyFormatter.checkNotNull(resourceLegacyId, "resourceLegacyId == null");
      CurrencyFormatter.checkNotNull(resourceOwnerLegacyId, "resourceOwnerLegacyId == null");
      return new FlagResourceInput(resourceLegacyId, resourceOwnerLegacyId, reason, reasonDetails);
    }
  }
}
