/*
 * Holds the arguments for updating a user and writes them out key by key through marshaller().
 * Callers normally go through Builder: each plain setter stores f_2.a(value), each *Input setter
 * stores a wrapper the caller made, and build() refuses a null legacyId before calling the
 * constructor. When marshal runs, legacyId is always written, while every other key is written
 * only when its wrapper's b flag is true. Nested inputs and list items are written through their
 * own marshaller(). equals compares the wrappers themselves, not the unwrapped values, and
 * hashCode caches its result after the first call.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.f_2;
import j.f.a.j.g_2;

import java.io.IOException;
import java.util.List;

public final class UpdateUserInput implements g_2 {
  /**
   * Every field except legacyId is kept in its wrapper, so the b flag that marshal tests travels
   * with the value; the accessors below read only a.
   */
  public final f_2<String> clientMutationId;

  /**
   * Held unwrapped and written on every marshal. Builder.build() checks it with Utils.checkNotNull before
   * construction.
   */
  public final String legacyId;

  public final f_2<PersonalAndProfileInput> userProfile;

  public final f_2<SocialMediaInput> socialMedia;

  public final f_2<UserEquipmentInput> equipment;

  public final f_2<UserSettingInput> userSetting;

  public final f_2<UserPhoneContactInput> contact;

  public final f_2<List<ProfileTabInput>> profileTabs;

  public final f_2<String> username;

  public final f_2<String> firstName;

  public final f_2<String> lastName;

  public final f_2<Boolean> gdpr;

  public final f_2<List<HireLocationInput>> hireLocations;

  /**
   * Cache for hashCode(); transient keeps it out of Java serialization, and volatile makes a write
   * by one thread visible to other threads.
   */
  public volatile transient int $hashCode;

  /**
   * Set only after $hashCode has been stored; while it is false, hashCode() computes the value
   * again, so two threads calling it first may both compute it.
   */
  public volatile transient boolean $hashCodeMemoized;

  /**
   * Stores all thirteen arguments as given, with no null checks; only Builder.build() checks
   * legacyId. A direct caller must therefore pass non-null wrappers and a non-null legacyId, or
   * equals and hashCode throw NullPointerException.
   */
  public UpdateUserInput(f_2<String> clientMutationId_, String legacyId_,
      f_2<PersonalAndProfileInput> userProfile_, f_2<SocialMediaInput> socialMedia_,
      f_2<UserEquipmentInput> equipment_, f_2<UserSettingInput> userSetting_,
      f_2<UserPhoneContactInput> contact_, f_2<List<ProfileTabInput>> profileTabs_,
      f_2<String> username_, f_2<String> firstName_, f_2<String> lastName_, f_2<Boolean> gdpr_,
      f_2<List<HireLocationInput>> hireLocations) {
    this.clientMutationId = clientMutationId_;
    this.legacyId = legacyId_;
    this.userProfile = userProfile_;
    this.socialMedia = socialMedia_;
    this.equipment = equipment_;
    this.userSetting = userSetting_;
    this.contact = contact_;
    this.profileTabs = profileTabs_;
    this.username = username_;
    this.firstName = firstName_;
    this.lastName = lastName_;
    this.gdpr = gdpr_;
    this.hireLocations = hireLocations;
  }

  /**
   * Returns the wrapper's a without looking at b, so the result alone does not tell whether the
   * key will be marshalled; the same holds for every wrapped accessor below.
   */
  public String clientMutationId() {
    return this.clientMutationId.a;
  }

  /**
   * The user's legacyId
   */
  public String legacyId() {
    return this.legacyId;
  }

  /**
   * the user's personal and profile information
   */
  public PersonalAndProfileInput userProfile() {
    return this.userProfile.a;
  }

  public SocialMediaInput socialMedia() {
    return this.socialMedia.a;
  }

  /**
   * the user's equipment
   */
  public UserEquipmentInput equipment() {
    return this.equipment.a;
  }

  /**
   * the user's preferences
   */
  public UserSettingInput userSetting() {
    return this.userSetting.a;
  }

  /**
   * the user's phone information
   */
  public UserPhoneContactInput contact() {
    return this.contact.a;
  }

  /**
   * the user's profile tabs
   */
  public List<ProfileTabInput> profileTabs() {
    return this.profileTabs.a;
  }

  /**
   * The user's username
   */
  public String username() {
    return this.username.a;
  }

  /**
   * The user's first name
   */
  public String firstName() {
    return this.firstName.a;
  }

  /**
   * The user's last name
   */
  public String lastName() {
    return this.lastName.a;
  }

  public Boolean gdpr() {
    return this.gdpr.a;
  }

  /**
   * The user's hire locations
   */
  public List<HireLocationInput> hireLocations() {
    return this.hireLocations.a;
  }

  @Override
  public e_2 marshaller() {
    // A new marshaller is made on each call, and it reads the enclosing instance's fields when
    // marshal runs, not when the marshaller is created.
    return new e_2() {
      @Override
      public void marshal(j.f.a.j.a0.f_2 writer) throws IOException {
        // Every optional key follows one rule: when b is false the key is skipped entirely, and
        // when b is true a is passed to the writer even if it is null. An omitted key and a
        // written null are therefore different outcomes.
        if (UpdateUserInput.this.clientMutationId.b) {
          writer.a("clientMutationId", (String) UpdateUserInput.this.clientMutationId.a);
        }
        // legacyId has no flag to test, so it is written every time, and it is passed with
        // CustomType.ID, unlike the plain String keys.
        writer.a("legacyId", CustomType.ID, UpdateUserInput.this.legacyId);
        if (UpdateUserInput.this.userProfile.b) {
          // Nested inputs are not flattened: the writer receives the child's own marshaller, which
          // applies the child's own b checks. A null child is passed as null.
          writer.a("userProfile", UpdateUserInput.this.userProfile.a != null ? UpdateUserInput.this.userProfile.a.marshaller() : null);
        }
        if (UpdateUserInput.this.socialMedia.b) {
          writer.a("socialMedia", UpdateUserInput.this.socialMedia.a != null ? UpdateUserInput.this.socialMedia.a.marshaller() : null);
        }
        if (UpdateUserInput.this.equipment.b) {
          writer.a("equipment", UpdateUserInput.this.equipment.a != null ? UpdateUserInput.this.equipment.a.marshaller() : null);
        }
        if (UpdateUserInput.this.userSetting.b) {
          writer.a("userSetting", UpdateUserInput.this.userSetting.a != null ? UpdateUserInput.this.userSetting.a.marshaller() : null);
        }
        if (UpdateUserInput.this.contact.b) {
          writer.a("contact", UpdateUserInput.this.contact.a != null ? UpdateUserInput.this.contact.a.marshaller() : null);
        }
        if (UpdateUserInput.this.profileTabs.b) {
          // The list is written through a list writer whose write method walks profileTabs.a when
          // the writer calls it. A null list is passed as null. A null element inside a non-null
          // list is passed as a null item, not skipped.
          writer.a("profileTabs", UpdateUserInput.this.profileTabs.a != null ? new j.f.a.j.a0.f_2.b() {
            @Override
            public void write(j.f.a.j.a0.f_2.a listItemWriter) throws IOException {
              for (ProfileTabInput $item : UpdateUserInput.this.profileTabs.a) {
                listItemWriter.a($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        if (UpdateUserInput.this.username.b) {
          writer.a("username", (String) UpdateUserInput.this.username.a);
        }
        if (UpdateUserInput.this.firstName.b) {
          writer.a("firstName", (String) UpdateUserInput.this.firstName.a);
        }
        if (UpdateUserInput.this.lastName.b) {
          writer.a("lastName", (String) UpdateUserInput.this.lastName.a);
        }
        if (UpdateUserInput.this.gdpr.b) {
          writer.a("gdpr", (Boolean) UpdateUserInput.this.gdpr.a);
        }
        if (UpdateUserInput.this.hireLocations.b) {
          // Same list pattern as profileTabs. Example: a list [locA, null] gives two items in list
          // order, first locA's marshaller and then null.
          writer.a("hireLocations", UpdateUserInput.this.hireLocations.a != null ? new j.f.a.j.a0.f_2.b() {
            @Override
            public void write(j.f.a.j.a0.f_2.a listItemWriter) throws IOException {
              for (HireLocationInput $item : UpdateUserInput.this.hireLocations.a) {
                listItemWriter.a($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
      }
    };
  }

  /**
   * Returns a fresh Builder on each call, so separate builds do not share builder state.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so null falls through to false. The wrappers are then compared
    // with their own equals in field order, and && stops at the first mismatch.
    if (o instanceof UpdateUserInput) {
      UpdateUserInput that = (UpdateUserInput) o;
      return this.clientMutationId.equals(that.clientMutationId)
       && this.legacyId.equals(that.legacyId)
       && this.userProfile.equals(that.userProfile)
       && this.socialMedia.equals(that.socialMedia)
       && this.equipment.equals(that.equipment)
       && this.userSetting.equals(that.userSetting)
       && this.contact.equals(that.contact)
       && this.profileTabs.equals(that.profileTabs)
       && this.username.equals(that.username)
       && this.firstName.equals(that.firstName)
       && this.lastName.equals(that.lastName)
       && this.gdpr.equals(that.gdpr)
       && this.hireLocations.equals(that.hireLocations);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash starts at 1, and for each of the 13 fields in declaration order it multiplies by
    // 1000003 and then XORs that field's hash; int overflow wraps. Example with two fields: 1 *
    // 1000003 = 1000003, XOR the first hash, multiply by 1000003, XOR the second hash. Reordering
    // these lines changes every hash.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      h *= 1000003;
      h ^= legacyId.hashCode();
      h *= 1000003;
      h ^= userProfile.hashCode();
      h *= 1000003;
      h ^= socialMedia.hashCode();
      h *= 1000003;
      h ^= equipment.hashCode();
      h *= 1000003;
      h ^= userSetting.hashCode();
      h *= 1000003;
      h ^= contact.hashCode();
      h *= 1000003;
      h ^= profileTabs.hashCode();
      h *= 1000003;
      h ^= username.hashCode();
      h *= 1000003;
      h ^= firstName.hashCode();
      h *= 1000003;
      h ^= lastName.hashCode();
      h *= 1000003;
      h ^= gdpr.hashCode();
      h *= 1000003;
      h ^= hireLocations.hashCode();
      // The value is stored before the flag, and both are volatile, so a thread that reads the
      // flag as true also sees the stored hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Mutable and without synchronization. Each setter call replaces the held wrapper, so the last
   * call for a field wins. build() can be called more than once, and each call gives a new
   * instance holding the same wrappers.
   */
  public static final class Builder {
    /**
     * Each optional field starts as f_2.a() with no argument, and build() passes that on for any
     * field the caller never set.
     */
    public f_2<String> clientMutationId = f_2.a();

    /**
     * Unwrapped, and null until legacyId(...) is called; build() fails while it is still null.
     */
    public String legacyId;

    public f_2<PersonalAndProfileInput> userProfile = f_2.a();

    public f_2<SocialMediaInput> socialMedia = f_2.a();

    public f_2<UserEquipmentInput> equipment = f_2.a();

    public f_2<UserSettingInput> userSetting = f_2.a();

    public f_2<UserPhoneContactInput> contact = f_2.a();

    public f_2<List<ProfileTabInput>> profileTabs = f_2.a();

    public f_2<String> username = f_2.a();

    public f_2<String> firstName = f_2.a();

    public f_2<String> lastName = f_2.a();

    public f_2<Boolean> gdpr = f_2.a();

    public f_2<List<HireLocationInput>> hireLocations = f_2.a();

    /**
     * Plain setters pass whatever they receive, null included, to f_2.a(value) without a check.
     * Use the matching *Input setter to supply a wrapper made some other way.
     */
    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = f_2.a(clientMutationId);
      return this;
    }

    /**
     * Takes a ready-made wrapper, which lets the caller choose its flag. The wrapper itself is
     * passed to Utils.checkNotNull and must not be null.
     */
    public Builder clientMutationIdInput(f_2<String> clientMutationId) {
      Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      this.clientMutationId = clientMutationId;
      return this;
    }

    /**
     * The user's legacyId
     */
    public Builder legacyId(String legacyId) {
      // Accepts null without complaint; the check happens later, in build().
      this.legacyId = legacyId;
      return this;
    }

    /**
     * the user's personal and profile information
     */
    public Builder userProfile(PersonalAndProfileInput userProfile) {
      this.userProfile = f_2.a(userProfile);
      return this;
    }

    /**
     * the user's personal and profile information
     */
    public Builder userProfileInput(f_2<PersonalAndProfileInput> userProfile) {
      Utils.checkNotNull(userProfile, "userProfile == null");
      this.userProfile = userProfile;
      return this;
    }

    public Builder socialMedia(SocialMediaInput socialMedia) {
      this.socialMedia = f_2.a(socialMedia);
      return this;
    }

    public Builder socialMediaInput(f_2<SocialMediaInput> socialMedia) {
      Utils.checkNotNull(socialMedia, "socialMedia == null");
      this.socialMedia = socialMedia;
      return this;
    }

    /**
     * the user's equipment
     */
    public Builder equipment(UserEquipmentInput equipment) {
      this.equipment = f_2.a(equipment);
      return this;
    }

    /**
     * the user's equipment
     */
    public Builder equipmentInput(f_2<UserEquipmentInput> equipment) {
      Utils.checkNotNull(equipment, "equipment == null");
      this.equipment = equipment;
      return this;
    }

    /**
     * the user's preferences
     */
    public Builder userSetting(UserSettingInput userSetting) {
      this.userSetting = f_2.a(userSetting);
      return this;
    }

    /**
     * the user's preferences
     */
    public Builder userSettingInput(f_2<UserSettingInput> userSetting) {
      Utils.checkNotNull(userSetting, "userSetting == null");
      this.userSetting = userSetting;
      return this;
    }

    /**
     * the user's phone information
     */
    public Builder contact(UserPhoneContactInput contact) {
      this.contact = f_2.a(contact);
      return this;
    }

    /**
     * the user's phone information
     */
    public Builder contactInput(f_2<UserPhoneContactInput> contact) {
      Utils.checkNotNull(contact, "contact == null");
      this.contact = contact;
      return this;
    }

    /**
     * the user's profile tabs
     */
    public Builder profileTabs(List<ProfileTabInput> profileTabs) {
      this.profileTabs = f_2.a(profileTabs);
      return this;
    }

    /**
     * the user's profile tabs
     */
    public Builder profileTabsInput(f_2<List<ProfileTabInput>> profileTabs) {
      Utils.checkNotNull(profileTabs, "profileTabs == null");
      this.profileTabs = profileTabs;
      return this;
    }

    /**
     * The user's username
     */
    public Builder username(String username) {
      this.username = f_2.a(username);
      return this;
    }

    /**
     * The user's username
     */
    public Builder usernameInput(f_2<String> username) {
      Utils.checkNotNull(username, "username == null");
      this.username = username;
      return this;
    }

    /**
     * The user's first name
     */
    public Builder firstName(String firstName) {
      this.firstName = f_2.a(firstName);
      return this;
    }

    /**
     * The user's first name
     */
    public Builder firstNameInput(f_2<String> firstName) {
      Utils.checkNotNull(firstName, "firstName == null");
      this.firstName = firstName;
      return this;
    }

    /**
     * The user's last name
     */
    public Builder lastName(String lastName) {
      this.lastName = f_2.a(lastName);
      return this;
    }

    /**
     * The user's last name
     */
    public Builder lastNameInput(f_2<String> lastName) {
      Utils.checkNotNull(lastName, "lastName == null");
      this.lastName = lastName;
      return this;
    }

    public Builder gdpr(Boolean gdpr) {
      this.gdpr = f_2.a(gdpr);
      return this;
    }

    public Builder gdprInput(f_2<Boolean> gdpr) {
      Utils.checkNotNull(gdpr, "gdpr == null");
      this.gdpr = gdpr;
      return this;
    }

    /**
     * The user's hire locations
     */
    public Builder hireLocations(List<HireLocationInput> hireLocations) {
      this.hireLocations = f_2.a(hireLocations);
      return this;
    }

    /**
     * The user's hire locations
     */
    public Builder hireLocationsInput(
        f_2<List<HireLocationInput>> hireLocations) {
      Utils.checkNotNull(hireLocations, "hireLocations == null");
      this.hireLocations = hireLocations;
      return this;
    }

    /**
     * legacyId is the only field checked here; the wrapped fields are handed to the constructor
     * just as they stand in the builder.
     */
    public UpdateUserInput build() {
      Utils.checkNotNull(legacyId, "legacyId == null");
      return new UpdateUserInput(clientMutationId, legacyId, userProfile, socialMedia, equipment, userSetting, contact, profileTabs, username, firstName, lastName, gdpr, hireLocations);
    }
  }
}
