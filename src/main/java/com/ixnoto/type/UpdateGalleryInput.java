/*
 * Describes a change to one gallery: legacyId is a required plain string, and the six other fields
 * are each wrapped in f_2. The Builder starts each wrapped field at f_2.a(). It offers a plain
 * setter that wraps a value and an *Input setter that takes a wrapper, and build refuses a null
 * legacyId. marshaller writes legacyId every time and each other field only when its wrapper's b
 * flag is true. equals and hashCode cover all seven fields, with the hash cached after the first
 * call.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.f_2;
import j.f.a.j.g_2;

import java.io.IOException;

public final class UpdateGalleryInput implements g_2 {
  public final f_2<String> clientMutationId;

  /**
   * The only field not wrapped in f_2, so its accessor returns it directly, while the other
   * accessors return the wrapper's a.
   */
  public final String legacyId;

  public final f_2<String> name;

  public final f_2<GalleryPrivacy> privacy;

  public final f_2<String> publicSlug;

  public final f_2<String> description;

  public final f_2<String> coverPhotoId;

  public volatile transient int $hashCode;

  public volatile transient boolean $hashCodeMemoized;

  public UpdateGalleryInput(f_2<String> clientMutationId, String legacyId, f_2<String> name,
      f_2<GalleryPrivacy> privacy, f_2<String> publicSlug, f_2<String> description,
      f_2<String> coverPhotoId) {
    this.clientMutationId = clientMutationId;
    this.legacyId = legacyId;
    this.name = name;
    this.privacy = privacy;
    this.publicSlug = publicSlug;
    this.description = description;
    this.coverPhotoId = coverPhotoId;
  }

  public String clientMutationId() {
    return this.clientMutationId.a;
  }

  public String legacyId() {
    return this.legacyId;
  }

  public String name() {
    return this.name.a;
  }

  public GalleryPrivacy privacy() {
    return this.privacy.a;
  }

  public String publicSlug() {
    return this.publicSlug.a;
  }

  public String description() {
    return this.description.a;
  }

  public String coverPhotoId() {
    return this.coverPhotoId.a;
  }

  @Override
  public e_2 marshaller() {
    return new e_2() {
      @Override
      public void marshal(j.f.a.j.a0.f_2 writer) throws IOException {
        // clientMutationId is written only if its b flag is true, and the same check guards every
        // later field except legacyId.
        if (UpdateGalleryInput.this.clientMutationId.b) {
          writer.a("clientMutationId", UpdateGalleryInput.this.clientMutationId.a);
        }
        // Written unconditionally and tagged with CustomType.ID rather than as a plain string;
        // build guarantees it is non-null when the Builder is used.
        writer.a("legacyId", CustomType.ID, UpdateGalleryInput.this.legacyId);
        if (UpdateGalleryInput.this.name.b) {
          writer.a("name", UpdateGalleryInput.this.name.a);
        }
        if (UpdateGalleryInput.this.privacy.b) {
          // The enum travels as its rawValue string, and a null a is written as null instead of
          // failing on rawValue().
          writer.a("privacy", UpdateGalleryInput.this.privacy.a != null ? UpdateGalleryInput.this.privacy.a.rawValue() : null);
        }
        if (UpdateGalleryInput.this.publicSlug.b) {
          writer.a("publicSlug", UpdateGalleryInput.this.publicSlug.a);
        }
        if (UpdateGalleryInput.this.description.b) {
          writer.a("description", UpdateGalleryInput.this.description.a);
        }
        if (UpdateGalleryInput.this.coverPhotoId.b) {
          writer.a("coverPhotoId", UpdateGalleryInput.this.coverPhotoId.a);
        }
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UpdateGalleryInput) {
      UpdateGalleryInput that = (UpdateGalleryInput) o;
      // legacyId is compared with String.equals, and the rest are compared through f_2.equals.
      return this.clientMutationId.equals(that.clientMutationId)
       && this.legacyId.equals(that.legacyId)
       && this.name.equals(that.name)
       && this.privacy.equals(that.privacy)
       && this.publicSlug.equals(that.publicSlug)
       && this.description.equals(that.description)
       && this.coverPhotoId.equals(that.coverPhotoId);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Runs seven rounds of multiply by 1000003 then XOR. Starting from h = 1, the first round
    // gives 1000003 ^ clientMutationId.hashCode(), and overflow wraps. Caching the result relies
    // on all seven fields being final.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      h *= 1000003;
      h ^= legacyId.hashCode();
      h *= 1000003;
      h ^= name.hashCode();
      h *= 1000003;
      h ^= privacy.hashCode();
      h *= 1000003;
      h ^= publicSlug.hashCode();
      h *= 1000003;
      h ^= description.hashCode();
      h *= 1000003;
      h ^= coverPhotoId.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public f_2<String> clientMutationId = f_2.a();

    /**
     * Has no default, unlike the wrapped fields, so build fails unless legacyId(...) was called
     * with a non-null value.
     */
    public String legacyId;

    public f_2<String> name = f_2.a();

    public f_2<GalleryPrivacy> privacy = f_2.a();

    public f_2<String> publicSlug = f_2.a();

    public f_2<String> description = f_2.a();

    public f_2<String> coverPhotoId = f_2.a();

    public Builder() {
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = f_2.a(clientMutationId);
      return this;
    }

    /**
     * Rejects a null wrapper, whereas clientMutationId(String) passes any string, null included,
     * to f_2.a.
     */
    public Builder clientMutationIdInput(f_2<String> clientMutationId) {
      Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      this.clientMutationId = clientMutationId;
      return this;
    }

    public Builder legacyId(String legacyId) {
      this.legacyId = legacyId;
      return this;
    }

    public Builder name(String name) {
      this.name = f_2.a(name);
      return this;
    }

    public Builder nameInput(f_2<String> name) {
      Utils.checkNotNull(name, "name == null");
      this.name = name;
      return this;
    }

    /**
     * Wraps the enum with f_2.a; to pass a wrapper that is already built, use privacyInput.
     */
    public Builder privacy(GalleryPrivacy privacy) {
      this.privacy = f_2.a(privacy);
      return this;
    }

    public Builder privacyInput(f_2<GalleryPrivacy> privacy) {
      Utils.checkNotNull(privacy, "privacy == null");
      this.privacy = privacy;
      return this;
    }

    public Builder publicSlug(String publicSlug) {
      this.publicSlug = f_2.a(publicSlug);
      return this;
    }

    public Builder publicSlugInput(f_2<String> publicSlug) {
      Utils.checkNotNull(publicSlug, "publicSlug == null");
      this.publicSlug = publicSlug;
      return this;
    }

    public Builder description(String description) {
      this.description = f_2.a(description);
      return this;
    }

    public Builder descriptionInput(f_2<String> description) {
      Utils.checkNotNull(description, "description == null");
      this.description = description;
      return this;
    }

    public Builder coverPhotoId(String coverPhotoId) {
      this.coverPhotoId = f_2.a(coverPhotoId);
      return this;
    }

    public Builder coverPhotoIdInput(f_2<String> coverPhotoId) {
      Utils.checkNotNull(coverPhotoId, "coverPhotoId == null");
      this.coverPhotoId = coverPhotoId;
      return this;
    }

    public UpdateGalleryInput build() {
      // This is the only field checked here; each wrapped field starts at f_2.a(), and its *Input
      // setter rejects null.
      Utils.checkNotNull(legacyId, "legacyId == null");
      return new UpdateGalleryInput(clientMutationId, legacyId, name, privacy, publicSlug, description, coverPhotoId);
    }
  }
}
