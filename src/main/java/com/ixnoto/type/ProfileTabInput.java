/*
 * Holds an immutable TabEnum name and a boolean visible flag, made through the nested Builder or
 * the constructor. The marshaller passes "name" as the enum's rawValue() and "visible" boxed as a
 * Boolean to an f_2 writer, and equals and a memoized hashCode cover both fields.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.a0.f_2;
import j.f.a.j.g_2;

import java.io.IOException;

public final class ProfileTabInput implements g_2 {
  public final TabEnum name;

  public final boolean visible;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  public ProfileTabInput(TabEnum name, boolean visible) {
    this.name = name;
    this.visible = visible;
  }

  public TabEnum name() {
    return this.name;
  }

  public boolean visible() {
    return this.visible;
  }

  public e_2 marshaller() {
    return new e_2() {
      public void marshal(f_2 writer) throws IOException {
        writer.a("name", ProfileTabInput.this.name.rawValue());
        writer.a("visible", Boolean.valueOf(ProfileTabInput.this.visible));
      }
    };
  }

  public boolean equals(Object o) {
    if (o == this) return true;
    if (o instanceof ProfileTabInput) {
      ProfileTabInput that = (ProfileTabInput) o;
      return this.name.equals(that.name)
       && this.visible == that.visible;
    }
    return false;
  }

  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.name.hashCode();
      h *= 1000003;
      // Boolean.hashCode gives 1231 for true and 1237 for false, so two inputs that differ only in
      // visible get different hashes.
      h ^= Boolean.valueOf(this.visible).hashCode();
      // The hash is stored before the flag, so a reader that sees the flag set also sees the
      // finished value.
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    }
    return this.$hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public TabEnum name;

    public boolean visible;

    public Builder() {
    }

    public Builder name(TabEnum name) {
      this.name = name;
      return this;
    }

    public Builder visible(boolean visible) {
      this.visible = visible;
      return this;
    }

    /**
     * Only name is checked; visible is a primitive, so a Builder whose visible(...) was never
     * called yields false.
     */
    public ProfileTabInput build() {
      Utils.checkNotNull(this.name, "name == null");
      return new ProfileTabInput(this.name, this.visible);
    }
  }
}
