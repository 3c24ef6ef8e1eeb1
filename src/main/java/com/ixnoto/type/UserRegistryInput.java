/*
 * Holds the nine optional fields of a user registration request as an immutable value, each
 * wrapped in an f_2, and hands them to a writer by name. A caller fills a Builder, whose fields
 * start from f_2.a(). The per-field setters replace those fields, and build() passes the nine
 * wrappers to the constructor unchanged. marshaller() then returns an e_2 that writes, in
 * declaration order, only the fields whose wrapper has b set. hashCode and equals compare the
 * wrappers themselves, and the hash is cached after its first computation.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.f_2;
import j.f.a.j.g_2;

import java.io.IOException;

public final class UserRegistryInput implements g_2 {
  /**
   * Every wrapper field is dereferenced by marshal, hashCode and equals, so a direct constructor
   * call must not pass null. The Builder keeps that rule because its defaults come from f_2.a()
   * and each Input setter rejects a null wrapper.
   */
  public final f_2<String> clientMutationId;

  public final f_2<String> email;

  public final f_2<String> password;

  public final f_2<String> analyticsCode;

  public final f_2<String> captchaResponse;

  public final f_2<Boolean> emailNotificationsEnabled;

  public final f_2<String> consumerKey;

  public final f_2<AuthMode> authMode;

  public final f_2<String> authToken;

  /**
   * Cache for hashCode; $hashCode is meaningful only once $hashCodeMemoized is true.
   */
  public volatile transient int $hashCode;

  public volatile transient boolean $hashCodeMemoized;

  public UserRegistryInput(f_2<String> clientMutationId, f_2<String> email, f_2<String> password,
      f_2<String> analyticsCode, f_2<String> captchaResponse,
      f_2<Boolean> emailNotificationsEnabled, f_2<String> consumerKey, f_2<AuthMode> authMode,
      f_2<String> authToken) {
    this.clientMutationId = clientMutationId;
    this.email = email;
    this.password = password;
    this.analyticsCode = analyticsCode;
    this.captchaResponse = captchaResponse;
    this.emailNotificationsEnabled = emailNotificationsEnabled;
    this.consumerKey = consumerKey;
    this.authMode = authMode;
    this.authToken = authToken;
  }

  /**
   * Each accessor returns only the a member of its wrapper; the b flag that marshal tests is
   * reachable only through the public field.
   */
  public String clientMutationId() {
    return this.clientMutationId.a;
  }

  public String email() {
    return this.email.a;
  }

  public String password() {
    return this.password.a;
  }

  public String analyticsCode() {
    return this.analyticsCode.a;
  }

  public String captchaResponse() {
    return this.captchaResponse.a;
  }

  public Boolean emailNotificationsEnabled() {
    return this.emailNotificationsEnabled.a;
  }

  public String consumerKey() {
    return this.consumerKey.a;
  }

  public AuthMode authMode() {
    return this.authMode.a;
  }

  public String authToken() {
    return this.authToken.a;
  }

  @Override
  public e_2 marshaller() {
    // The anonymous e_2 reads the outer instance's fields when marshal runs, so each call writes
    // from the same final wrappers.
    return new e_2() {
      @Override
      public void marshal(j.f.a.j.a0.f_2 writer) throws IOException {
        // A field is passed to writer.a only when its wrapper's b is true; otherwise nothing is
        // written for that key.
        if (UserRegistryInput.this.clientMutationId.b) {
          writer.a("clientMutationId", (String) UserRegistryInput.this.clientMutationId.a);
        }
        if (UserRegistryInput.this.email.b) {
          writer.a("email", (String) UserRegistryInput.this.email.a);
        }
        if (UserRegistryInput.this.password.b) {
          writer.a("password", (String) UserRegistryInput.this.password.a);
        }
        if (UserRegistryInput.this.analyticsCode.b) {
          writer.a("analyticsCode", (String) UserRegistryInput.this.analyticsCode.a);
        }
        if (UserRegistryInput.this.captchaResponse.b) {
          writer.a("captchaResponse", (String) UserRegistryInput.this.captchaResponse.a);
        }
        if (UserRegistryInput.this.emailNotificationsEnabled.b) {
          writer.a("emailNotificationsEnabled", (Boolean) UserRegistryInput.this.emailNotificationsEnabled.a);
        }
        if (UserRegistryInput.this.consumerKey.b) {
          writer.a("consumerKey", (String) UserRegistryInput.this.consumerKey.a);
        }
        if (UserRegistryInput.this.authMode.b) {
          // The enum is written as its rawValue() string, and a null a passes through as null
          // instead of calling rawValue() on it, which would throw a NullPointerException.
          writer.a("authMode", UserRegistryInput.this.authMode.a != null ? ((AuthMode) UserRegistryInput.this.authMode.a).rawValue() : null);
        }
        if (UserRegistryInput.this.authToken.b) {
          writer.a("authToken", (String) UserRegistryInput.this.authToken.a);
        }
      }
    };
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public int hashCode() {
    // The first call folds the nine wrapper hashes and later calls return the cached value.
    // $hashCode is stored before $hashCodeMemoized is set, and both are volatile, so a thread that
    // sees the flag true also sees the finished hash. Two threads racing on the first call each
    // compute the same number.
    if (!$hashCodeMemoized) {
      // Each step multiplies by 1000003 and then XORs in the next wrapper's hash, with int
      // overflow wrapping. For the first field, h becomes 1 * 1000003 = 1000003 and then 1000003 ^
      // clientMutationId.hashCode(), so field order changes the result.
      int h = 1;
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      h *= 1000003;
      h ^= email.hashCode();
      h *= 1000003;
      h ^= password.hashCode();
      h *= 1000003;
      h ^= analyticsCode.hashCode();
      h *= 1000003;
      h ^= captchaResponse.hashCode();
      h *= 1000003;
      h ^= emailNotificationsEnabled.hashCode();
      h *= 1000003;
      h ^= consumerKey.hashCode();
      h *= 1000003;
      h ^= authMode.hashCode();
      h *= 1000003;
      h ^= authToken.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Only another UserRegistryInput can be equal, and only when its nine wrappers are pairwise
    // equal per f_2.equals, checked in declaration order and stopping at the first mismatch.
    if (o instanceof UserRegistryInput) {
      UserRegistryInput that = (UserRegistryInput) o;
      return this.clientMutationId.equals(that.clientMutationId)
       && this.email.equals(that.email)
       && this.password.equals(that.password)
       && this.analyticsCode.equals(that.analyticsCode)
       && this.captchaResponse.equals(that.captchaResponse)
       && this.emailNotificationsEnabled.equals(that.emailNotificationsEnabled)
       && this.consumerKey.equals(that.consumerKey)
       && this.authMode.equals(that.authMode)
       && this.authToken.equals(that.authToken);
    }
    return false;
  }

  /**
   * Prepares a {@linkplain Builder form builder} for {@linkplain UserRegistryInput the immutable value type}
   */
  public static final class Builder {
    /**
     * Every Builder field starts as f_2.a() with no argument, so a field that is never set still
     * reaches build() as a non-null wrapper.
     */
    public f_2<String> clientMutationId = f_2.a();

    public f_2<String> email = f_2.a();

    public f_2<String> password = f_2.a();

    public f_2<String> analyticsCode = f_2.a();

    public f_2<String> captchaResponse = f_2.a();

    public f_2<Boolean> emailNotificationsEnabled = f_2.a();

    public f_2<String> consumerKey = f_2.a();

    public f_2<AuthMode> authMode = f_2.a();

    public f_2<String> authToken = f_2.a();

    public Builder() {
    }

    /**
     * Plain setters wrap the argument with f_2.a(value), passing a null argument along as is. The
     * matching Input setter instead takes a wrapper the caller built.
     */
    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = f_2.a(clientMutationId);
      return this;
    }

    /**
     * Input setters store the given wrapper unchanged after Utils.checkNotNull throws on a null
     * one, which keeps the non-null rule the built instance relies on.
     */
    public Builder clientMutationIdInput(f_2<String> clientMutationId) {
      Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      this.clientMutationId = clientMutationId;
      return this;
    }

    /**
     * The user's email
     */
    public Builder email(String email) {
      this.email = f_2.a(email);
      return this;
    }

    /**
     * The user's email
     */
    public Builder emailInput(f_2<String> email) {
      Utils.checkNotNull(email, "email == null");
      this.email = email;
      return this;
    }

    /**
     * The user's password
     */
    public Builder password(String password) {
      this.password = f_2.a(password);
      return this;
    }

    /**
     * The user's password
     */
    public Builder passwordInput(f_2<String> password) {
      Utils.checkNotNull(password, "password == null");
      this.password = password;
      return this;
    }

    public Builder analyticsCode(String analyticsCode) {
      this.analyticsCode = f_2.a(analyticsCode);
      return this;
    }

    public Builder analyticsCodeInput(f_2<String> analyticsCode) {
      Utils.checkNotNull(analyticsCode, "analyticsCode == null");
      this.analyticsCode = analyticsCode;
      return this;
    }

    public Builder captchaResponse(String captchaResponse) {
      this.captchaResponse = f_2.a(captchaResponse);
      return this;
    }

    public Builder captchaResponseInput(f_2<String> captchaResponse) {
      Utils.checkNotNull(captchaResponse, "captchaResponse == null");
      this.captchaResponse = captchaResponse;
      return this;
    }

    public Builder emailNotificationsEnabled(Boolean emailNotificationsEnabled) {
      this.emailNotificationsEnabled = f_2.a(emailNotificationsEnabled);
      return this;
    }

    public Builder emailNotificationsEnabledInput(f_2<Boolean> emailNotificationsEnabled) {
      Utils.checkNotNull(emailNotificationsEnabled, "emailNotificationsEnabled == null");
      this.emailNotificationsEnabled = emailNotificationsEnabled;
      return this;
    }

    public Builder consumerKey(String consumerKey) {
      this.consumerKey = f_2.a(consumerKey);
      return this;
    }

    public Builder consumerKeyInput(f_2<String> consumerKey) {
      Utils.checkNotNull(consumerKey, "consumerKey == null");
      this.consumerKey = consumerKey;
      return this;
    }

    /**
     * Authentication method
     */
    public Builder authMode(AuthMode authMode) {
      this.authMode = f_2.a(authMode);
      return this;
    }

    /**
     * Authentication method
     */
    public Builder authModeInput(f_2<AuthMode> authMode) {
      Utils.checkNotNull(authMode, "authMode == null");
      this.authMode = authMode;
      return this;
    }

    public Builder authToken(String authToken) {
      this.authToken = f_2.a(authToken);
      return this;
    }

    public Builder authTokenInput(f_2<String> authToken) {
      Utils.checkNotNull(authToken, "authToken == null");
      this.authToken = authToken;
      return this;
    }

    /**
     * Passes the current wrappers in constructor parameter order; calling build() again after more
     * setter calls yields a separate instance, and the earlier one keeps its own final fields.
     */
    public UserRegistryInput build() {
      return new UserRegistryInput(clientMutationId, email, password, analyticsCode, captchaResponse, emailNotificationsEnabled, consumerKey, authMode, authToken);
    }
  }
}
