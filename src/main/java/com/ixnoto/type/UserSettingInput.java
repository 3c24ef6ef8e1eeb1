/*
 * Carries five optional user setting fields, each wrapped in an f_2, as an immutable value. A
 * Builder starts every field at f_2.a(), its setters replace those fields, and build() passes the
 * wrappers to the constructor. marshaller() writes only fields whose wrapper has b set, turning
 * the locale enum into its rawValue() string. hashCode caches the folded wrapper hashes.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.f_2;
import j.f.a.j.g_2;

import java.io.IOException;

public final class UserSettingInput implements g_2 {
  /**
   * All five wrappers are dereferenced by marshal, hashCode and equals, so a direct constructor
   * call must not pass null. The Builder's defaults and its null-checked Input setters keep that
   * rule.
   */
  public final f_2<UserLocaleEnum> locale;

  public final f_2<Boolean> showNude;

  public final f_2<Boolean> isContactable;

  public final f_2<String> analyticsCode;

  public final f_2<String> onboardingCategories;

  public volatile transient int $hashCode;

  public volatile transient boolean $hashCodeMemoized;

  public UserSettingInput(f_2<UserLocaleEnum> locale, f_2<Boolean> showNude,
      f_2<Boolean> isContactable, f_2<String> analyticsCode,
      f_2<String> onboardingCategories) {
    this.locale = locale;
    this.showNude = showNude;
    this.isContactable = isContactable;
    this.analyticsCode = analyticsCode;
    this.onboardingCategories = onboardingCategories;
  }

  /**
   * Accessors return only the a member; the b flag that marshal tests stays on the public wrapper
   * fields.
   */
  public UserLocaleEnum locale() {
    return this.locale.a;
  }

  public Boolean showNude() {
    return this.showNude.a;
  }

  public Boolean isContactable() {
    return this.isContactable.a;
  }

  public String analyticsCode() {
    return this.analyticsCode.a;
  }

  public String onboardingCategories() {
    return this.onboardingCategories.a;
  }

  @Override
  public e_2 marshaller() {
    return new e_2() {
      @Override
      public void marshal(j.f.a.j.a0.f_2 writer) throws IOException {
        // Fields whose b is not set are skipped, so the writer gets between zero and five entries;
        // a null locale is written as null instead of calling rawValue() on it.
        if (UserSettingInput.this.locale.b) {
          writer.a("locale", UserSettingInput.this.locale.a != null ? ((UserLocaleEnum) UserSettingInput.this.locale.a).rawValue() : null);
        }
        if (UserSettingInput.this.showNude.b) {
          writer.a("showNude", (Boolean) UserSettingInput.this.showNude.a);
        }
        if (UserSettingInput.this.isContactable.b) {
          writer.a("isContactable", (Boolean) UserSettingInput.this.isContactable.a);
        }
        if (UserSettingInput.this.analyticsCode.b) {
          writer.a("analyticsCode", (String) UserSettingInput.this.analyticsCode.a);
        }
        if (UserSettingInput.this.onboardingCategories.b) {
          writer.a("onboardingCategories", (String) UserSettingInput.this.onboardingCategories.a);
        }
      }
    };
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public int hashCode() {
    // Starting from 1, the first call folds the five wrapper hashes by multiplying by 1000003 and
    // XORing. It stores $hashCode before raising $hashCodeMemoized, so a reader that sees the
    // volatile flag also sees the hash; later calls skip the computation.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= locale.hashCode();
      h *= 1000003;
      h ^= showNude.hashCode();
      h *= 1000003;
      h ^= isContactable.hashCode();
      h *= 1000003;
      h ^= analyticsCode.hashCode();
      h *= 1000003;
      h ^= onboardingCategories.hashCode();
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
    if (o instanceof UserSettingInput) {
      UserSettingInput that = (UserSettingInput) o;
      // Short-circuits at the first wrapper pair, in declaration order, that f_2.equals reports
      // unequal.
      return this.locale.equals(that.locale)
       && this.showNude.equals(that.showNude)
       && this.isContactable.equals(that.isContactable)
       && this.analyticsCode.equals(that.analyticsCode)
       && this.onboardingCategories.equals(that.onboardingCategories);
    }
    return false;
  }

  /**
   * Prepares a {@linkplain Builder form builder} for {@linkplain UserSettingInput the immutable value type}
   */
  public static final class Builder {
    public f_2<UserLocaleEnum> locale = f_2.a();

    public f_2<Boolean> showNude = f_2.a();

    public f_2<Boolean> isContactable = f_2.a();

    public f_2<String> analyticsCode = f_2.a();

    public f_2<String> onboardingCategories = f_2.a();

    public Builder() {
    }

    public Builder locale(UserLocaleEnum locale) {
      this.locale = f_2.a(locale);
      return this;
    }

    /**
     * Unlike locale(...), this stores the caller's wrapper as given, after Utils.checkNotNull
     * rejects a null one.
     */
    public Builder localeInput(f_2<UserLocaleEnum> locale) {
      Utils.checkNotNull(locale, "locale == null");
      this.locale = locale;
      return this;
    }

    /**
     * Configuration of X-rated content
     */
    public Builder showNude(Boolean showNude) {
      this.showNude = f_2.a(showNude);
      return this;
    }

    /**
     * Configuration of X-rated content
     */
    public Builder showNudeInput(f_2<Boolean> showNude) {
      Utils.checkNotNull(showNude, "showNude == null");
      this.showNude = showNude;
      return this;
    }

    public Builder isContactable(Boolean isContactable) {
      this.isContactable = f_2.a(isContactable);
      return this;
    }

    public Builder isContactableInput(f_2<Boolean> isContactable) {
      Utils.checkNotNull(isContactable, "isContactable == null");
      this.isContactable = isContactable;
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

    /**
     * User's favourite categories set during onboarding
     */
    public Builder onboardingCategories(String onboardingCategories) {
      this.onboardingCategories = f_2.a(onboardingCategories);
      return this;
    }

    /**
     * User's favourite categories set during onboarding
     */
    public Builder onboardingCategoriesInput(f_2<String> onboardingCategories) {
      Utils.checkNotNull(onboardingCategories, "onboardingCategories == null");
      this.onboardingCategories = onboardingCategories;
      return this;
    }

    /**
     * No field is required here; building straight from a new Builder gives five f_2.a() wrappers,
     * and marshal then writes only what those wrappers' b flags allow.
     */
    public UserSettingInput build() {
      return new UserSettingInput(locale, showNude, isContactable, analyticsCode, onboardingCategories);
    }
  }
}
