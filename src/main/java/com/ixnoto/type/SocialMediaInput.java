/*
 * Holds website, twitter, instagram and facebook strings, each wrapped in f_2, and serializes them
 * through marshaller. The Builder starts every field at f_2.a(). Plain setters such as
 * website(String) wrap a string with f_2.a, while the *Input setters take a ready wrapper and
 * reject null; build copies all four into a new instance. Accessors return each wrapper's a, and
 * equals and hashCode work on the wrappers themselves, with the hash cached after the first call.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.f_2;
import j.f.a.j.g_2;

import java.io.IOException;

public final class SocialMediaInput implements g_2 {
  public final f_2<String> website;

  public final f_2<String> twitter;

  public final f_2<String> instagram;

  public final f_2<String> facebook;

  /**
   * Cache for hashCode, meaningful only once $hashCodeMemoized is true; being transient, it is
   * left out of Java serialization.
   */
  public volatile transient int $hashCode;

  public volatile transient boolean $hashCodeMemoized;

  public SocialMediaInput(f_2<String> website, f_2<String> twitter, f_2<String> instagram,
      f_2<String> facebook) {
    this.website = website;
    this.twitter = twitter;
    this.instagram = instagram;
    this.facebook = facebook;
  }

  public String website() {
    return this.website.a;
  }

  public String twitter() {
    return this.twitter.a;
  }

  public String instagram() {
    return this.instagram.a;
  }

  public String facebook() {
    return this.facebook.a;
  }

  @Override
  public e_2 marshaller() {
    return new e_2() {
      @Override
      public void marshal(j.f.a.j.a0.f_2 writer) throws IOException {
        if (SocialMediaInput.this.website.b) {
          writer.a("website", SocialMediaInput.this.website.a);
        }
        if (SocialMediaInput.this.twitter.b) {
          writer.a("twitter", SocialMediaInput.this.twitter.a);
        }
        if (SocialMediaInput.this.instagram.b) {
          writer.a("instagram", SocialMediaInput.this.instagram.a);
        }
        if (SocialMediaInput.this.facebook.b) {
          writer.a("facebook", SocialMediaInput.this.facebook.a);
        }
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SocialMediaInput) {
      SocialMediaInput that = (SocialMediaInput) o;
      // Compares the wrappers rather than just their a values, so the result rests on f_2.equals.
      return this.website.equals(that.website)
       && this.twitter.equals(that.twitter)
       && this.instagram.equals(that.instagram)
       && this.facebook.equals(that.facebook);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field, h is multiplied by 1000003 and then XORed with that field's hash, and int
    // overflow wraps. Starting from h = 1, a first field hashing to 5 gives 1000003 ^ 5 = 1000006.
    // The hash is stored before the flag is set, so a thread that sees the flag as true reads the
    // stored value.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= website.hashCode();
      h *= 1000003;
      h ^= twitter.hashCode();
      h *= 1000003;
      h ^= instagram.hashCode();
      h *= 1000003;
      h ^= facebook.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public f_2<String> website = f_2.a();

    public f_2<String> twitter = f_2.a();

    public f_2<String> instagram = f_2.a();

    public f_2<String> facebook = f_2.a();

    public Builder() {
    }

    public Builder website(String website) {
      this.website = f_2.a(website);
      return this;
    }

    public Builder websiteInput(f_2<String> website) {
      Utils.checkNotNull(website, "website == null");
      this.website = website;
      return this;
    }

    public Builder twitter(String twitter) {
      this.twitter = f_2.a(twitter);
      return this;
    }

    public Builder twitterInput(f_2<String> twitter) {
      Utils.checkNotNull(twitter, "twitter == null");
      this.twitter = twitter;
      return this;
    }

    public Builder instagram(String instagram) {
      this.instagram = f_2.a(instagram);
      return this;
    }

    public Builder instagramInput(f_2<String> instagram) {
      Utils.checkNotNull(instagram, "instagram == null");
      this.instagram = instagram;
      return this;
    }

    public Builder facebook(String facebook) {
      this.facebook = f_2.a(facebook);
      return this;
    }

    public Builder facebookInput(f_2<String> facebook) {
      Utils.checkNotNull(facebook, "facebook == null");
      this.facebook = facebook;
      return this;
    }

    public SocialMediaInput build() {
      return new SocialMediaInput(website, twitter, instagram, facebook);
    }
  }
}
