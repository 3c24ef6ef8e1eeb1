/*
 * Holds a coordinate pair plus four optional place strings, each string in an f_2 wrapper. The
 * Builder defaults every wrapper to f_2.a(), and its build() checks nothing, so any builder
 * produces an instance. The marshaller always writes both coordinates and writes each optional
 * string only when its wrapper's b is set. equals and hashCode cover all six fields, and the hash
 * is cached.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.f_2;
import j.f.a.j.g_2;

import java.io.IOException;

public final class HireLocationInput implements g_2 {
  /**
   * Not range-checked anywhere; any double, NaN included, is stored and sent.
   */
  public final double latitude;

  public final double longitude;

  public final f_2<String> city;

  public final f_2<String> administrativeZone1;

  public final f_2<String> country;

  public final f_2<String> displayName;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  public HireLocationInput(double latitude, double longitude, f_2<String> city,
      f_2<String> administrativeZone1, f_2<String> country,
      f_2<String> displayName) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.city = city;
    this.administrativeZone1 = administrativeZone1;
    this.country = country;
    this.displayName = displayName;
  }

  public double latitude() {
    return this.latitude;
  }

  public double longitude() {
    return this.longitude;
  }

  /**
   * These four getters return the wrapper's a field without consulting b.
   */
  public String city() {
    return this.city.a;
  }

  public String administrativeZone1() {
    return this.administrativeZone1.a;
  }

  public String country() {
    return this.country.a;
  }

  public String displayName() {
    return this.displayName.a;
  }

  @Override
  public e_2 marshaller() {
    return new e_2() {
      @Override
      public void marshal(j.f.a.j.a0.f_2 writer) throws IOException {
        // Both doubles are boxed and written every time; a builder that never set them sends 0.0.
        writer.a("latitude", Double.valueOf(latitude));
        writer.a("longitude", Double.valueOf(longitude));
        // optional fields are only written when they were explicitly set
        if (city.b) {
          writer.a("city", city.a);
        }
        if (administrativeZone1.b) {
          writer.a("administrativeZone1", administrativeZone1.a);
        }
        if (country.b) {
          writer.a("country", country.a);
        }
        if (displayName.b) {
          writer.a("displayName", displayName.a);
        }
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (o instanceof HireLocationInput) {
      HireLocationInput that = (HireLocationInput) o;
      // Bitwise comparison through doubleToLongBits: NaN equals NaN, while 0.0 and -0.0 are
      // unequal. Double.hashCode uses the same bits, which keeps hashCode consistent with this.
      return Double.doubleToLongBits(this.latitude) == Double.doubleToLongBits(that.latitude)
       && Double.doubleToLongBits(this.longitude) == Double.doubleToLongBits(that.longitude)
       && this.city.equals(that.city)
       && this.administrativeZone1.equals(that.administrativeZone1)
       && this.country.equals(that.country)
       && this.displayName.equals(that.displayName);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      // Double.hashCode XORs the upper and lower 32 bits of the value's bit pattern. For example,
      // 0.0 hashes to 0, so a zero coordinate leaves h unchanged by the XOR step.
      h ^= Double.valueOf(latitude).hashCode();
      h *= 1000003;
      h ^= Double.valueOf(longitude).hashCode();
      h *= 1000003;
      h ^= city.hashCode();
      h *= 1000003;
      h ^= administrativeZone1.hashCode();
      h *= 1000003;
      h ^= country.hashCode();
      h *= 1000003;
      h ^= displayName.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public double latitude;

    public double longitude;

    public f_2<String> city = f_2.a();

    public f_2<String> administrativeZone1 = f_2.a();

    public f_2<String> country = f_2.a();

    public f_2<String> displayName = f_2.a();

    public Builder latitude(double latitude) {
      this.latitude = latitude;
      return this;
    }

    public Builder longitude(double longitude) {
      this.longitude = longitude;
      return this;
    }

    /**
     * Each optional field has two setters: the plain one passes any string, null included, to
     * f_2.a, while the ...Input form takes a ready wrapper and rejects only a null wrapper.
     */
    public Builder city(String city) {
      this.city = f_2.a(city);
      return this;
    }

    public Builder cityInput(f_2<String> city) {
      Utils.checkNotNull(city, "city == null");
      this.city = city;
      return this;
    }

    public Builder administrativeZone1(String administrativeZone1) {
      this.administrativeZone1 = f_2.a(administrativeZone1);
      return this;
    }

    public Builder administrativeZone1Input(f_2<String> administrativeZone1) {
      Utils.checkNotNull(administrativeZone1, "administrativeZone1 == null");
      this.administrativeZone1 = administrativeZone1;
      return this;
    }

    public Builder country(String country) {
      this.country = f_2.a(country);
      return this;
    }

    public Builder countryInput(f_2<String> country) {
      Utils.checkNotNull(country, "country == null");
      this.country = country;
      return this;
    }

    public Builder displayName(String displayName) {
      this.displayName = f_2.a(displayName);
      return this;
    }

    public Builder displayNameInput(f_2<String> displayName) {
      Utils.checkNotNull(displayName, "displayName == null");
      this.displayName = displayName;
      return this;
    }

    /**
     * No validation: build() succeeds even on a fresh Builder, giving zero coordinates and default
     * wrappers.
     */
    public HireLocationInput build() {
      return new HireLocationInput(latitude, longitude, city, administrativeZone1, country, displayName);
    }
  }
}
