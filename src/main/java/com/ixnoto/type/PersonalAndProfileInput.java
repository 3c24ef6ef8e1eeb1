/*
 * Carries ten optional profile fields, each held in an f_2 wrapper whose value is read from a and
 * whose flag b decides whether marshaller() writes that field at all. Builder starts every field
 * from f_2.a() and replaces it either by wrapping a plain value or by taking a caller's wrapper
 * directly. build() passes all ten wrappers to the constructor unchecked. equals and hashCode work
 * on the wrappers themselves, and the hash is cached after the first call because the fields are
 * final.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.f_2;
import j.f.a.j.g_2;

import java.io.IOException;

/**
 * Represent the input for updating user personal info and profile info
 */
public final class PersonalAndProfileInput implements g_2 {
  /**
   * This f_2 is j.f.a.j.f_2, a different type from the j.f.a.j.a0.f_2 writer taken by marshal(),
   * which is why the writer's type is spelled out in full there.
   */
  public final f_2<String> username;

  public final f_2<String> email;

  public final f_2<String> firstname;

  public final f_2<String> lastname;

  public final f_2<String> birthday;

  public final f_2<String> about;

  public final f_2<String> city;

  public final f_2<String> state;

  public final f_2<String> country;

  public final f_2<UserSexEnum> sex;

  /**
   * Cached hashCode() result, meaningful only after $hashCodeMemoized becomes true.
   */
  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  /**
   * Checks nothing. Every wrapper must be non-null, because the accessors, equals, hashCode and
   * the marshaller all dereference each one.
   */
  public PersonalAndProfileInput(f_2<String> username, f_2<String> email,
      f_2<String> firstname, f_2<String> lastname, f_2<String> birthday,
      f_2<String> about, f_2<String> city, f_2<String> state,
      f_2<String> country, f_2<UserSexEnum> sex) {
    this.username = username;
    this.email = email;
    this.firstname = firstname;
    this.lastname = lastname;
    this.birthday = birthday;
    this.about = about;
    this.city = city;
    this.state = state;
    this.country = country;
    this.sex = sex;
  }

  /**
   * user name
   */
  public String username() {
    // Returns only the wrapped value, which can be null; it does not expose b, so a null here does
    // not tell whether the field will be written.
    return this.username.a;
  }

  /**
   * user email
   */
  public String email() {
    return this.email.a;
  }

  /**
   * user first name
   */
  public String firstname() {
    return this.firstname.a;
  }

  /**
   * user last name
   */
  public String lastname() {
    return this.lastname.a;
  }

  /**
   * user birthday
   */
  public String birthday() {
    return this.birthday.a;
  }

  /**
   * user profile about
   */
  public String about() {
    return this.about.a;
  }

  /**
   * user profile city
   */
  public String city() {
    return this.city.a;
  }

  /**
   * user profile state
   */
  public String state() {
    return this.state.a;
  }

  /**
   * user profile country
   */
  public String country() {
    return this.country.a;
  }

  /**
   * user sex
   */
  public UserSexEnum sex() {
    // Returns the enum held by the wrapper, possibly null, not its wire string.
    return this.sex.a;
  }

  @Override
  public e_2 marshaller() {
    return new e_2() {
      @Override
      public void marshal(j.f.a.j.a0.f_2 writer) throws IOException {
        if (PersonalAndProfileInput.this.username.b) {
          // The null test and cast leave the value as is, so whatever a holds, null included, is
          // passed to writer.a.
          writer.a("username", PersonalAndProfileInput.this.username.a != null ? (String) PersonalAndProfileInput.this.username.a : null);
        }
        if (PersonalAndProfileInput.this.email.b) {
          writer.a("email", PersonalAndProfileInput.this.email.a != null ? (String) PersonalAndProfileInput.this.email.a : null);
        }
        if (PersonalAndProfileInput.this.firstname.b) {
          writer.a("firstname", PersonalAndProfileInput.this.firstname.a != null ? (String) PersonalAndProfileInput.this.firstname.a : null);
        }
        if (PersonalAndProfileInput.this.lastname.b) {
          writer.a("lastname", PersonalAndProfileInput.this.lastname.a != null ? (String) PersonalAndProfileInput.this.lastname.a : null);
        }
        if (PersonalAndProfileInput.this.birthday.b) {
          writer.a("birthday", PersonalAndProfileInput.this.birthday.a != null ? (String) PersonalAndProfileInput.this.birthday.a : null);
        }
        if (PersonalAndProfileInput.this.about.b) {
          writer.a("about", PersonalAndProfileInput.this.about.a != null ? (String) PersonalAndProfileInput.this.about.a : null);
        }
        if (PersonalAndProfileInput.this.city.b) {
          writer.a("city", PersonalAndProfileInput.this.city.a != null ? (String) PersonalAndProfileInput.this.city.a : null);
        }
        if (PersonalAndProfileInput.this.state.b) {
          writer.a("state", PersonalAndProfileInput.this.state.a != null ? (String) PersonalAndProfileInput.this.state.a : null);
        }
        if (PersonalAndProfileInput.this.country.b) {
          writer.a("country", PersonalAndProfileInput.this.country.a != null ? (String) PersonalAndProfileInput.this.country.a : null);
        }
        if (PersonalAndProfileInput.this.sex.b) {
          // The enum is written as its rawValue() string rather than as the enum object; a null
          // sex is written as null.
          writer.a("sex", PersonalAndProfileInput.this.sex.a != null ? ((UserSexEnum) PersonalAndProfileInput.this.sex.a).rawValue() : null);
        }
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PersonalAndProfileInput) {
      PersonalAndProfileInput that = (PersonalAndProfileInput) o;
      // Delegates to the wrappers' own equals, so two inputs match only when all ten wrapper pairs
      // compare equal under that type's rules.
      return this.username.equals(that.username)
       && this.email.equals(that.email)
       && this.firstname.equals(that.firstname)
       && this.lastname.equals(that.lastname)
       && this.birthday.equals(that.birthday)
       && this.about.equals(that.about)
       && this.city.equals(that.city)
       && this.state.equals(that.state)
       && this.country.equals(that.country)
       && this.sex.equals(that.sex);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same multiply-by-1000003-then-XOR scheme as the other inputs, over the ten wrapper hashes in
    // field order. Because each earlier term is multiplied again, swapping two fields' values
    // usually changes the result. $hashCode is written before the volatile flag, so a thread that
    // sees the flag as true reads the stored value.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= username.hashCode();
      h *= 1000003;
      h ^= email.hashCode();
      h *= 1000003;
      h ^= firstname.hashCode();
      h *= 1000003;
      h ^= lastname.hashCode();
      h *= 1000003;
      h ^= birthday.hashCode();
      h *= 1000003;
      h ^= about.hashCode();
      h *= 1000003;
      h ^= city.hashCode();
      h *= 1000003;
      h ^= state.hashCode();
      h *= 1000003;
      h ^= country.hashCode();
      h *= 1000003;
      h ^= sex.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Each field starts from f_2.a() with no argument, so a field never set reaches build() as
     * that default wrapper rather than as null.
     */
    public f_2<String> username = f_2.a();

    public f_2<String> email = f_2.a();

    public f_2<String> firstname = f_2.a();

    public f_2<String> lastname = f_2.a();

    public f_2<String> birthday = f_2.a();

    public f_2<String> about = f_2.a();

    public f_2<String> city = f_2.a();

    public f_2<String> state = f_2.a();

    public f_2<String> country = f_2.a();

    public f_2<UserSexEnum> sex = f_2.a();

    public Builder() {
    }

    /**
     * user name
     */
    public Builder username(String username) {
      // Wraps the plain value with f_2.a(username). The usernameInput variant below stores a
      // caller-built wrapper instead.
      this.username = f_2.a(username);
      return this;
    }

    /**
     * user name
     */
    public Builder usernameInput(f_2<String> username) {
      // Rejects only a null wrapper, because the built object dereferences every wrapper; a
      // wrapper whose value is null passes this check.
      Utils.checkNotNull(username, "username == null");
      this.username = username;
      return this;
    }

    /**
     * user email
     */
    public Builder email(String email) {
      // Each plain setter and its Input twin assign the same field, so whichever is called last
      // wins, e.g. email("x") followed by emailInput(w) keeps w.
      this.email = f_2.a(email);
      return this;
    }

    /**
     * user email
     */
    public Builder emailInput(f_2<String> email) {
      Utils.checkNotNull(email, "email == null");
      this.email = email;
      return this;
    }

    /**
     * user first name
     */
    public Builder firstname(String firstname) {
      this.firstname = f_2.a(firstname);
      return this;
    }

    /**
     * user first name
     */
    public Builder firstnameInput(f_2<String> firstname) {
      Utils.checkNotNull(firstname, "firstname == null");
      this.firstname = firstname;
      return this;
    }

    /**
     * user last name
     */
    public Builder lastname(String lastname) {
      this.lastname = f_2.a(lastname);
      return this;
    }

    /**
     * user last name
     */
    public Builder lastnameInput(f_2<String> lastname) {
      Utils.checkNotNull(lastname, "lastname == null");
      this.lastname = lastname;
      return this;
    }

    /**
     * user birthday
     */
    public Builder birthday(String birthday) {
      this.birthday = f_2.a(birthday);
      return this;
    }

    /**
     * user birthday
     */
    public Builder birthdayInput(f_2<String> birthday) {
      Utils.checkNotNull(birthday, "birthday == null");
      this.birthday = birthday;
      return this;
    }

    /**
     * user profile about
     */
    public Builder about(String about) {
      this.about = f_2.a(about);
      return this;
    }

    /**
     * user profile about
     */
    public Builder aboutInput(f_2<String> about) {
      Utils.checkNotNull(about, "about == null");
      this.about = about;
      return this;
    }

    /**
     * user profile city
     */
    public Builder city(String city) {
      this.city = f_2.a(city);
      return this;
    }

    /**
     * user profile city
     */
    public Builder cityInput(f_2<String> city) {
      Utils.checkNotNull(city, "city == null");
      this.city = city;
      return this;
    }

    /**
     * user profile state
     */
    public Builder state(String state) {
      this.state = f_2.a(state);
      return this;
    }

    /**
     * user profile state
     */
    public Builder stateInput(f_2<String> state) {
      Utils.checkNotNull(state, "state == null");
      this.state = state;
      return this;
    }

    /**
     * user profile country
     */
    public Builder country(String country) {
      this.country = f_2.a(country);
      return this;
    }

    /**
     * user profile country
     */
    public Builder countryInput(f_2<String> country) {
      Utils.checkNotNull(country, "country == null");
      this.country = country;
      return this;
    }

    /**
     * user sex
     */
    public Builder sex(UserSexEnum sex) {
      // Stores the enum itself; the conversion to its rawValue() string happens later, in
      // marshaller().
      this.sex = f_2.a(sex);
      return this;
    }

    /**
     * user sex
     */
    public Builder sexInput(f_2<UserSexEnum> sex) {
      Utils.checkNotNull(sex, "sex == null");
      this.sex = sex;
      return this;
    }

    /**
     * No validation happens here, so any mix of set and unset fields is accepted, including none
     * at all.
     */
    public PersonalAndProfileInput build() {
      return new PersonalAndProfileInput(username, email, firstname, lastname,
          birthday, about, city, state, country, sex);
    }
  }
}
