/*
 * Holds the arguments for adding photos to a gallery and turns them into writer calls. A Builder
 * collects a gallery id, a list of photo ids and an optional client mutation id. build() checks
 * that both ids are set before calling the constructor. marshal writes the mutation id only when
 * its b flag is set, then writes the gallery id and each photo id tagged with CustomType.ID.
 * equals and a memoized hashCode compare all three fields.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.f_2;
import j.f.a.j.g_2;

import java.io.IOException;
import java.util.List;

/**
 * Add photo(s) to a gallery
 */
public final class AddPhotosToGalleryInput implements g_2 {
  public final f_2<String> clientMutationId;

  public final String galleryLegacyId;

  public final List<String> photoLegacyIds;

  public volatile transient boolean $hashCodeMemoized;

  public volatile transient int $hashCode;

  public AddPhotosToGalleryInput(f_2<String> clientMutationId,
      String galleryLegacyId, List<String> photoLegacyIds) {
    this.clientMutationId = clientMutationId;
    this.galleryLegacyId = galleryLegacyId;
    this.photoLegacyIds = photoLegacyIds;
  }

  public String clientMutationId() {
    return this.clientMutationId.a;
  }

  public String galleryLegacyId() {
    return this.galleryLegacyId;
  }

  public List<String> photoLegacyIds() {
    return this.photoLegacyIds;
  }

  @Override
  public e_2 marshaller() {
    return new e_2() {
      @Override
      public void marshal(j.f.a.j.a0.f_2 writer) throws IOException {
        if (AddPhotosToGalleryInput.this.clientMutationId.b) {
          writer.a("clientMutationId", (String) AddPhotosToGalleryInput.this.clientMutationId.a);
        }
        writer.a("galleryLegacyId", CustomType.ID, AddPhotosToGalleryInput.this.galleryLegacyId);
        writer.a("photoLegacyIds", new j.f.a.j.a0.f_2.b() {
          @Override
          public void write(j.f.a.j.a0.f_2.a listItemWriter) throws IOException {
            // Photo ids are written in list order, each as its own item, and an empty list runs no
            // writes in this loop.
            for (String _item : AddPhotosToGalleryInput.this.photoLegacyIds) {
              listItemWriter.a(CustomType.ID, _item);
            }
          }
        });
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AddPhotosToGalleryInput) {
      AddPhotosToGalleryInput that = (AddPhotosToGalleryInput) o;
      // Both ids are dereferenced directly; build() rejects null for each.
      return this.clientMutationId.equals(that.clientMutationId)
       && this.galleryLegacyId.equals(that.galleryLegacyId)
       && this.photoLegacyIds.equals(that.photoLegacyIds);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // Each step multiplies by 1000003 and then XORs in one field's hash, so the first step turns
      // h = 1 into 1000003 before mixing in clientMutationId; later steps wrap on int overflow.
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      h *= 1000003;
      h ^= galleryLegacyId.hashCode();
      h *= 1000003;
      h ^= photoLegacyIds.hashCode();
      // The hash is stored before the flag is set, so a thread that reads the flag as true also
      // sees the stored value.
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

    public String galleryLegacyId;

    public List<String> photoLegacyIds;

    public Builder() {
    }

    public Builder clientMutationId(String clientMutationId) {
      // Wraps the given String through f_2.a(value), while clientMutationIdInput takes a ready
      // wrapper and rejects a null one.
      this.clientMutationId = f_2.a(clientMutationId);
      return this;
    }

    public Builder clientMutationIdInput(f_2<String> clientMutationId) {
      Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      this.clientMutationId = clientMutationId;
      return this;
    }

    public Builder galleryLegacyId(String galleryLegacyId) {
      this.galleryLegacyId = galleryLegacyId;
      return this;
    }

    public Builder photoLegacyIds(List<String> photoLegacyIds) {
      this.photoLegacyIds = photoLegacyIds;
      return this;
    }

    /**
     * Only the gallery id and the photo list are required; the mutation id keeps its f_2.a()
     * default if no setter ran.
     */
    public AddPhotosToGalleryInput build() {
      Utils.checkNotNull(galleryLegacyId, "galleryLegacyId == null");
      Utils.checkNotNull(photoLegacyIds, "photoLegacyIds == null");
      return new AddPhotosToGalleryInput(clientMutationId, galleryLegacyId, photoLegacyIds);
    }
  }
}
