/*
 * Carries the arguments for creating a gallery and turns them into writer calls. The Builder holds
 * a required name and privacy, plus an optional mutation id, public slug and description. Each
 * optional value is kept in an f_2 wrapper that starts from f_2.a(). build() checks the two
 * required fields. marshal always writes name and privacy, and writes each wrapped field only when
 * its b flag is set. equals and a memoized hashCode cover all five fields.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.f_2;
import j.f.a.j.g_2;

import java.io.IOException;

public final class CreateGalleryInput implements g_2 {
  public final f_2<String> clientMutationId;

  public final String name;

  /**
   * Required: marshal calls privacy.rawValue() on it, and build() checks that it is not null.
   */
  public final GalleryPrivacy privacy;

  /**
   * Optional fields share one pattern: the accessor returns the wrapper's a value, and marshal
   * writes it only when b is set.
   */
  public final f_2<String> publicSlug;

  public final f_2<String> description;

  public volatile transient boolean $hashCodeMemoized;

  public volatile transient int $hashCode;

  public CreateGalleryInput(f_2<String> clientMutationId,
      String name, GalleryPrivacy privacy, f_2<String> publicSlug,
      f_2<String> description) {
    this.clientMutationId = clientMutationId;
    this.name = name;
    this.privacy = privacy;
    this.publicSlug = publicSlug;
    this.description = description;
  }

  public String clientMutationId() {
    return this.clientMutationId.a;
  }

  public String name() {
    return this.name;
  }

  public GalleryPrivacy privacy() {
    return this.privacy;
  }

  public String publicSlug() {
    return this.publicSlug.a;
  }

  public String description() {
    return this.description.a;
  }

  @Override
  public e_2 marshaller() {
    return new e_2() {
      @Override
      public void marshal(j.f.a.j.a0.f_2 writer) throws IOException {
        if (CreateGalleryInput.this.clientMutationId.b) {
          writer.a("clientMutationId", (String) CreateGalleryInput.this.clientMutationId.a);
        }
        // Name and privacy are written every time, in a fixed order between the optional mutation
        // id and the optional slug and description.
        writer.a("name", CreateGalleryInput.this.name);
        writer.a("privacy", CreateGalleryInput.this.privacy.rawValue());
        if (CreateGalleryInput.this.publicSlug.b) {
          writer.a("publicSlug", (String) CreateGalleryInput.this.publicSlug.a);
        }
        if (CreateGalleryInput.this.description.b) {
          writer.a("description", (String) CreateGalleryInput.this.description.a);
        }
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CreateGalleryInput) {
      CreateGalleryInput that = (CreateGalleryInput) o;
      // The three wrappers are compared through f_2.equals, so equality depends on that method
      // rather than on comparing their a values directly.
      return this.clientMutationId.equals(that.clientMutationId)
       && this.name.equals(that.name)
       && this.privacy.equals(that.privacy)
       && this.publicSlug.equals(that.publicSlug)
       && this.description.equals(that.description);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // This uses the same multiply-by-1000003-then-XOR chain over the five fields in declaration
      // order, and reordering these steps changes every hash.
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      h *= 1000003;
      h ^= name.hashCode();
      h *= 1000003;
      h ^= privacy.hashCode();
      h *= 1000003;
      h ^= publicSlug.hashCode();
      h *= 1000003;
      h ^= description.hashCode();
      // The value is stored before the flag, so a reader that sees the flag set finds the finished
      // hash.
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

    public String name;

    public GalleryPrivacy privacy;

    /**
     * publicSlug(String) wraps its argument through f_2.a(value), while publicSlugInput takes a
     * wrapper and rejects null.
     */
    public f_2<String> publicSlug = f_2.a();

    public f_2<String> description = f_2.a();

    public Builder() {
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = f_2.a(clientMutationId);
      return this;
    }

    public Builder clientMutationIdInput(f_2<String> clientMutationId) {
      Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      this.clientMutationId = clientMutationId;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder privacy(GalleryPrivacy privacy) {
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

    /**
     * Only name and privacy are checked here; the optional wrappers are passed on as they stand.
     */
    public CreateGalleryInput build() {
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(privacy, "privacy == null");
      return new CreateGalleryInput(clientMutationId, name, privacy, publicSlug, description);
    }
  }
}
