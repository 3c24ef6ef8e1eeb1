/*
 * Carries one channel's settings, a required SubscriptionChannelName and two flags, and marshaller
 * writes all three with no conditions. The Builder leaves both flags false until they are set, and
 * build refuses a null name. The hash is computed once from the final fields and then cached.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.a0.f_2;
import j.f.a.j.g_2;

import java.io.IOException;

public final class SubscriptionChannelInput implements g_2 {
  public final SubscriptionChannelName name;

  public final boolean pushEnabled;

  public final boolean emailEnabled;

  public volatile transient int $hashCode;

  public volatile transient boolean $hashCodeMemoized;

  public SubscriptionChannelInput(SubscriptionChannelName name, boolean pushEnabled,
      boolean emailEnabled) {
    this.name = name;
    this.pushEnabled = pushEnabled;
    this.emailEnabled = emailEnabled;
  }

  public SubscriptionChannelName name() {
    return this.name;
  }

  public boolean pushEnabled() {
    return this.pushEnabled;
  }

  public boolean emailEnabled() {
    return this.emailEnabled;
  }

  @Override
  public e_2 marshaller() {
    return new e_2() {
      @Override
      public void marshal(f_2 writer) throws IOException {
        // name is sent as its rawValue string, so COMMENT goes out as "COMMENT"; the booleans are
        // boxed with Boolean.valueOf before being handed to writer.a.
        writer.a("name", SubscriptionChannelInput.this.name.rawValue());
        writer.a("pushEnabled", Boolean.valueOf(SubscriptionChannelInput.this.pushEnabled));
        writer.a("emailEnabled", Boolean.valueOf(SubscriptionChannelInput.this.emailEnabled));
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SubscriptionChannelInput) {
      SubscriptionChannelInput that = (SubscriptionChannelInput) o;
      return this.name.equals(that.name)
       && this.pushEnabled == that.pushEnabled
       && this.emailEnabled == that.emailEnabled;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR scheme as the other inputs. Boolean.hashCode
    // gives 1231 for true and 1237 for false, so each flag setting feeds a different value into h.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= name.hashCode();
      h *= 1000003;
      h ^= Boolean.valueOf(pushEnabled).hashCode();
      h *= 1000003;
      h ^= Boolean.valueOf(emailEnabled).hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public SubscriptionChannelName name;

    /**
     * Defaults to false when never set, so an untouched flag is sent as false.
     */
    public boolean pushEnabled;

    public boolean emailEnabled;

    public Builder() {
    }

    public Builder name(SubscriptionChannelName name) {
      this.name = name;
      return this;
    }

    public Builder pushEnabled(boolean pushEnabled) {
      this.pushEnabled = pushEnabled;
      return this;
    }

    public Builder emailEnabled(boolean emailEnabled) {
      this.emailEnabled = emailEnabled;
      return this;
    }

    public SubscriptionChannelInput build() {
      // Only name is checked, because the two booleans are primitives and cannot be null.
      Utils.checkNotNull(name, "name == null");
      return new SubscriptionChannelInput(name, pushEnabled, emailEnabled);
    }
  }
}
