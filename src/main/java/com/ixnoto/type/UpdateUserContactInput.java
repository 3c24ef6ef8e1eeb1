/*
 * Holds the arguments of a GraphQL mutation input that updates a user's contact email, and turns
 * them into request fields through an Apollo InputFieldMarshaller. The Builder gathers values,
 * with each optional field starting out absent, and build() checks legacyId before making the
 * immutable object. marshaller() always writes legacyId and writes each optional field only when
 * its Input is defined. equals and hashCode compare the Input wrappers field by field, and the
 * hash is cached after its first computation.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;

import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class UpdateUserContactInput implements InputType {
  public final Input<String> clientMutationId;

  public final String legacyId;

  public final Input<String> unverifiedEmail;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  public UpdateUserContactInput(Input<String> clientMutationId, String legacyId,
      Input<String> unverifiedEmail) {
    this.clientMutationId = clientMutationId;
    this.legacyId = legacyId;
    this.unverifiedEmail = unverifiedEmail;
  }

  /**
   * A unique identifier for the client performing the mutation.
   */
  public String clientMutationId() {
    return this.clientMutationId.value;
  }

  public String legacyId() {
    return this.legacyId;
  }

  /**
   * New email of the contact if defined otherwize remains unchanged
   */
  public String unverifiedEmail() {
    return this.unverifiedEmail.value;
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (clientMutationId.defined) {
          writer.writeString("clientMutationId", clientMutationId.value);
        }
        // legacyId is written on every call as the ID custom type. build() has already rejected a
        // null value.
        writer.writeCustom("legacyId", CustomType.ID, legacyId);
        if (unverifiedEmail.defined) {
          writer.writeString("unverifiedEmail", unverifiedEmail.value);
        }
      }
    };
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UpdateUserContactInput) {
      UpdateUserContactInput that = (UpdateUserContactInput) o;
      // legacyId is dereferenced directly, which relies on it being non-null, as build() enforces.
      return this.clientMutationId.equals(that.clientMutationId)
       && this.legacyId.equals(that.legacyId)
       && this.unverifiedEmail.equals(that.unverifiedEmail);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computed once, then cached
    if (!$hashCodeMemoized) {
      // Starting from 1, each field's hash is mixed in by multiplying by 1000003 and then XORing,
      // in the same field order as equals. Any int overflow simply wraps.
      int h = 1;
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      h *= 1000003;
      h ^= legacyId.hashCode();
      h *= 1000003;
      h ^= unverifiedEmail.hashCode();
      // The hash is stored before the flag is set. Both fields are volatile, so a thread that
      // reads the flag as true also sees the stored hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Builder {
    /**
     * Optional fields start absent, so an untouched builder sends nothing for them.
     */
    public Input<String> clientMutationId = Input.absent();

    public String legacyId;

    public Input<String> unverifiedEmail = Input.absent();

    public Builder() {
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.a(clientMutationId);
      return this;
    }

    /**
     * A unique identifier for the client performing the mutation.
     */
    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      // The wrapper must be non-null; an absent Input can be passed to unset the field again.
      Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      this.clientMutationId = clientMutationId;
      return this;
    }

    public Builder legacyId(String legacyId) {
      this.legacyId = legacyId;
      return this;
    }

    public Builder unverifiedEmail(String unverifiedEmail) {
      this.unverifiedEmail = Input.a(unverifiedEmail);
      return this;
    }

    /**
     * New email of the contact if defined otherwize remains unchanged
     */
    public Builder unverifiedEmailInput(Input<String> unverifiedEmail) {
      Utils.checkNotNull(unverifiedEmail, "unverifiedEmail == null");
      this.unverifiedEmail = unverifiedEmail;
      return this;
    }

    public UpdateUserContactInput build() {
      // legacyId is the only required field, so a missing value fails here rather than later
      // during marshalling.
      Utils.checkNotNull(legacyId, "legacyId == null");
      return new UpdateUserContactInput(clientMutationId, legacyId, unverifiedEmail);
    }
  }
}
