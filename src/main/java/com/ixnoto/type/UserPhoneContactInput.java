/*
 * Carries a phone number and its country as two optional strings, and marshaller() writes each key
 * only when its wrapper's b flag is true. Builder fills the wrappers either from plain strings
 * through f_2.a or from wrappers the caller made, and build() requires neither field. equals and
 * the cached hashCode work on the wrappers, not on the unwrapped strings.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.f_2;
import j.f.a.j.g_2;

import java.io.IOException;

/**
 * User’s phone number for contacting
 */
public final class UserPhoneContactInput implements g_2 {
  public final f_2<String> phone;

  public final f_2<String> phoneCountry;

  public volatile transient int $hashCode;

  public volatile transient boolean $hashCodeMemoized;

  public UserPhoneContactInput(f_2<String> phone_, f_2<String> phoneCountry_) {
    this.phone = phone_;
    this.phoneCountry = phoneCountry_;
  }

  /**
   * The number
   */
  public String phone() {
    return this.phone.a;
  }

  public String phoneCountry() {
    return this.phoneCountry.a;
  }

  @Override
  public e_2 marshaller() {
    return new e_2() {
      @Override
      public void marshal(j.f.a.j.a0.f_2 writer) throws IOException {
        // When b is false the key is left out of the output; when b is true, a is passed to the
        // writer even if it is null.
        if (UserPhoneContactInput.this.phone.b) {
          writer.a("phone", (String) UserPhoneContactInput.this.phone.a);
        }
        if (UserPhoneContactInput.this.phoneCountry.b) {
          writer.a("phoneCountry", (String) UserPhoneContactInput.this.phoneCountry.a);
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
    if (o instanceof UserPhoneContactInput) {
      UserPhoneContactInput that = (UserPhoneContactInput) o;
      return this.phone.equals(that.phone)
       && this.phoneCountry.equals(that.phoneCountry);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Worked steps: h = 1 * 1000003 = 1000003, XOR phone's hash, multiply by 1000003 (wrapping
      // on int overflow), XOR phoneCountry's hash; the result is then cached.
      int h = 1;
      h *= 1000003;
      h ^= phone.hashCode();
      h *= 1000003;
      h ^= phoneCountry.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Builder {
    public f_2<String> phone = f_2.a();

    public f_2<String> phoneCountry = f_2.a();

    /**
     * The number
     */
    public Builder phone(String phone) {
      this.phone = f_2.a(phone);
      return this;
    }

    /**
     * The number
     */
    public Builder phoneInput(f_2<String> phone) {
      // The wrapper itself is passed to Utils.checkNotNull and must not be null.
      Utils.checkNotNull(phone, "phone == null");
      this.phone = phone;
      return this;
    }

    public Builder phoneCountry(String phoneCountry) {
      this.phoneCountry = f_2.a(phoneCountry);
      return this;
    }

    public Builder phoneCountryInput(f_2<String> phoneCountry) {
      Utils.checkNotNull(phoneCountry, "phoneCountry == null");
      this.phoneCountry = phoneCountry;
      return this;
    }

    /**
     * Neither wrapper is checked, so an empty builder produces an instance with both fields at the
     * f_2.a() default.
     */
    public UserPhoneContactInput build() {
      return new UserPhoneContactInput(phone, phoneCountry);
    }
  }
}
