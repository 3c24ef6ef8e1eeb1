/*
 * Holds the arguments of a GraphQL input object for creating a licensing photo and turns them into
 * named request fields for Apollo. Callers fill a Builder, and its build() checks photoLegacyId
 * and category before passing every value to the constructor, which yields an immutable object.
 * Some required values are plain fields, while optional values are Input wrappers that tell a
 * field left out apart from one explicitly set, possibly to null. marshaller() always writes the
 * plain fields and writes an Input field only when it is defined. equals and hashCode compare all
 * twenty-three fields, and the hash is cached after first use.
 */
package com.ixnoto.type;

import common.util.NullChecks;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;

import java.io.IOException;
import java.util.List;

public final class CreateLicensingPhotoInput implements InputType {
  /**
   * Sent as an ID custom scalar rather than a plain string; build() checks it for null, and
   * marshal, equals and hashCode all read it without a guard.
   */
  public final String photoLegacyId;

  /**
   * Each Input field pairs a value with a defined flag: an absent field is left out of the
   * request, while a defined null is handed to the writer as null.
   */
  public final Input<String> caption;

  /**
   * Required enum that build() checks; marshal calls rawValue() on it unconditionally, so it must
   * be non-null on any object that is marshalled.
   */
  public final PhotoCategory category;

  /**
   * Primitive, so it is always written; if the Builder never sets it, it is false.
   */
  public final boolean exclusiveUsage;

  public final Input<Double> longitude;

  public final Input<Double> latitude;

  public final Input<String> location;

  /**
   * Each of the three list fields wraps a whole list reference; when defined the list itself may
   * be null, and marshal iterates whatever list is stored.
   */
  public final Input<List<String>> keywords;

  public final Input<List<String>> modelReleaseLegacyIds;

  public final Input<List<String>> propertyReleaseLegacyIds;

  public final Input<String> fileName;

  public final Input<String> description;

  /**
   * width and height are primitives that are always written; the Builder leaves them at 0 if never
   * set, and nothing here checks their range.
   */
  public final int width;

  public final int height;

  public final Input<String> takenAt;

  public final Input<String> aperture;

  public final Input<String> shutterSpeed;

  public final Input<String> focalLength;

  public final Input<String> iso;

  public final Input<String> camera;

  public final Input<String> lens;

  public final Input<Boolean> recognizablePeople;

  public final Input<Boolean> recognizableProperties;

  /**
   * $hashCodeMemoized and $hashCode cache hashCode(); transient keeps them out of Java
   * serialization, and volatile lets other threads see the cached value once it is published.
   */
  public transient volatile boolean $hashCodeMemoized;

  public transient volatile int $hashCode;

  /**
   * Stores the values without any checks, so each Input argument must be a non-null wrapper,
   * because marshal, equals and hashCode dereference every one; the Builder supplies absent
   * wrappers for anything not set.
   */
  public CreateLicensingPhotoInput(String photoLegacyId, Input<String> caption,
      PhotoCategory category, boolean exclusiveUsage, Input<Double> longitude,
      Input<Double> latitude, Input<String> location, Input<List<String>> keywords,
      Input<List<String>> modelReleaseLegacyIds,
      Input<List<String>> propertyReleaseLegacyIds, Input<String> fileName,
      Input<String> description, int width, int height, Input<String> takenAt,
      Input<String> aperture, Input<String> shutterSpeed, Input<String> focalLength,
      Input<String> iso, Input<String> camera, Input<String> lens,
      Input<Boolean> recognizablePeople, Input<Boolean> recognizableProperties) {
    this.photoLegacyId = photoLegacyId;
    this.caption = caption;
    this.category = category;
    this.exclusiveUsage = exclusiveUsage;
    this.longitude = longitude;
    this.latitude = latitude;
    this.location = location;
    this.keywords = keywords;
    this.modelReleaseLegacyIds = modelReleaseLegacyIds;
    this.propertyReleaseLegacyIds = propertyReleaseLegacyIds;
    this.fileName = fileName;
    this.description = description;
    this.width = width;
    this.height = height;
    this.takenAt = takenAt;
    this.aperture = aperture;
    this.shutterSpeed = shutterSpeed;
    this.focalLength = focalLength;
    this.iso = iso;
    this.camera = camera;
    this.lens = lens;
    this.recognizablePeople = recognizablePeople;
    this.recognizableProperties = recognizableProperties;
  }

  public String photoLegacyId() {
    return photoLegacyId;
  }

  /**
   * Input getters unwrap .value, so they return null both for an absent field and for one
   * explicitly set to null; read the public field's defined flag to tell these apart.
   */
  public String caption() {
    return caption.value;
  }

  public PhotoCategory category() {
    return category;
  }

  public boolean exclusiveUsage() {
    return exclusiveUsage;
  }

  public Double longitude() {
    return longitude.value;
  }

  public Double latitude() {
    return latitude.value;
  }

  public String location() {
    return location.value;
  }

  public List<String> keywords() {
    return keywords.value;
  }

  public List<String> modelReleaseLegacyIds() {
    return modelReleaseLegacyIds.value;
  }

  public List<String> propertyReleaseLegacyIds() {
    return propertyReleaseLegacyIds.value;
  }

  public String fileName() {
    return fileName.value;
  }

  public String description() {
    return description.value;
  }

  public int width() {
    return width;
  }

  public int height() {
    return height;
  }

  public String takenAt() {
    return takenAt.value;
  }

  public String aperture() {
    return aperture.value;
  }

  public String shutterSpeed() {
    return shutterSpeed.value;
  }

  public String focalLength() {
    return focalLength.value;
  }

  public String iso() {
    return iso.value;
  }

  public String camera() {
    return camera.value;
  }

  public String lens() {
    return lens.value;
  }

  public Boolean recognizablePeople() {
    return recognizablePeople.value;
  }

  public Boolean recognizableProperties() {
    return recognizableProperties.value;
  }

  @Override
  public InputFieldMarshaller marshaller() {
    // Each call returns a new marshaller that reads this object's final fields when marshal runs,
    // so marshalling the same object twice gives the same output.
    return new InputFieldMarshaller() {
      // Writes fields in declaration order, with photoLegacyId encoded through the ID custom
      // scalar and category as its rawValue string, both unconditionally.
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Optional fields are written only when they were defined.
        writer.writeCustom("photoLegacyId", CustomType.ID, photoLegacyId);
        if (caption.defined) {
          writer.writeString("caption", caption.value);
        }
        writer.writeString("category", category.rawValue());
        writer.writeBoolean("exclusiveUsage", exclusiveUsage);
        if (longitude.defined) {
          writer.writeDouble("longitude", longitude.value);
        }
        if (latitude.defined) {
          writer.writeDouble("latitude", latitude.value);
        }
        if (location.defined) {
          writer.writeString("location", location.value);
        }
        if (keywords.defined) {
          // A defined but null list is passed as a null ListWriter, so the loop never runs over a
          // null list; otherwise each keyword is written as a plain string.
          writer.writeList("keywords", keywords.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : keywords.value) {
                listItemWriter.writeString($item);
              }
            }
          } : null);
        }
        if (modelReleaseLegacyIds.defined) {
          // Unlike keywords, each release id is written through the ID custom scalar, and the same
          // applies to propertyReleaseLegacyIds below.
          writer.writeList("modelReleaseLegacyIds", modelReleaseLegacyIds.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : modelReleaseLegacyIds.value) {
                listItemWriter.writeCustom(CustomType.ID, $item);
              }
            }
          } : null);
        }
        if (propertyReleaseLegacyIds.defined) {
          writer.writeList("propertyReleaseLegacyIds", propertyReleaseLegacyIds.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : propertyReleaseLegacyIds.value) {
                listItemWriter.writeCustom(CustomType.ID, $item);
              }
            }
          } : null);
        }
        if (fileName.defined) {
          writer.writeString("fileName", fileName.value);
        }
        if (description.defined) {
          writer.writeString("description", description.value);
        }
        // Both dimensions always go out, so a Builder that never set them sends 0.
        writer.writeInt("width", width);
        writer.writeInt("height", height);
        if (takenAt.defined) {
          writer.writeString("takenAt", takenAt.value);
        }
        if (aperture.defined) {
          writer.writeString("aperture", aperture.value);
        }
        if (shutterSpeed.defined) {
          writer.writeString("shutterSpeed", shutterSpeed.value);
        }
        if (focalLength.defined) {
          writer.writeString("focalLength", focalLength.value);
        }
        if (iso.defined) {
          writer.writeString("iso", iso.value);
        }
        if (camera.defined) {
          writer.writeString("camera", camera.value);
        }
        if (lens.defined) {
          writer.writeString("lens", lens.value);
        }
        if (recognizablePeople.defined) {
          // A value defined through fromNullable(null) reaches the writer as a null Boolean rather
          // than being unboxed.
          writer.writeBoolean("recognizablePeople", recognizablePeople.value);
        }
        if (recognizableProperties.defined) {
          writer.writeBoolean("recognizableProperties", recognizableProperties.value);
        }
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    // After the identity shortcut, all 23 fields must match: Input fields are compared with
    // Input.equals and primitives with ==.
    if (o == this) {
      return true;
    }
    if (o instanceof CreateLicensingPhotoInput) {
      CreateLicensingPhotoInput that = (CreateLicensingPhotoInput) o;
      // photoLegacyId and category are dereferenced directly, so this object must have both set,
      // as build() ensures.
      return this.photoLegacyId.equals(that.photoLegacyId)
       && this.caption.equals(that.caption)
       && this.category.equals(that.category)
       && this.exclusiveUsage == that.exclusiveUsage
       && this.longitude.equals(that.longitude)
       && this.latitude.equals(that.latitude)
       && this.location.equals(that.location)
       && this.keywords.equals(that.keywords)
       && this.modelReleaseLegacyIds.equals(that.modelReleaseLegacyIds)
       && this.propertyReleaseLegacyIds.equals(that.propertyReleaseLegacyIds)
       && this.fileName.equals(that.fileName)
       && this.description.equals(that.description)
       && this.width == that.width
       && this.height == that.height
       && this.takenAt.equals(that.takenAt)
       && this.aperture.equals(that.aperture)
       && this.shutterSpeed.equals(that.shutterSpeed)
       && this.focalLength.equals(that.focalLength)
       && this.iso.equals(that.iso)
       && this.camera.equals(that.camera)
       && this.lens.equals(that.lens)
       && this.recognizablePeople.equals(that.recognizablePeople)
       && this.recognizableProperties.equals(that.recognizableProperties);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Because every field is final, concurrent first calls compute the same value and either write
    // is fine; $hashCode is stored before the flag, so a thread that sees the flag as true reads
    // the finished hash.
    if (!$hashCodeMemoized) {
      // Each step multiplies by 1000003 and XORs in the next field's hash, with int overflow
      // wrapping; for example, the first step turns 1 into 1000003, which is then XORed with
      // photoLegacyId.hashCode().
      int h = 1;
      h *= 1000003;
      h ^= photoLegacyId.hashCode();
      h *= 1000003;
      h ^= caption.hashCode();
      h *= 1000003;
      h ^= category.hashCode();
      h *= 1000003;
      // Boolean.hashCode is 1231 for true and 1237 for false, so exclusiveUsage changes the mix
      // either way.
      h ^= Boolean.valueOf(exclusiveUsage).hashCode();
      h *= 1000003;
      h ^= longitude.hashCode();
      h *= 1000003;
      h ^= latitude.hashCode();
      h *= 1000003;
      h ^= location.hashCode();
      h *= 1000003;
      h ^= keywords.hashCode();
      h *= 1000003;
      h ^= modelReleaseLegacyIds.hashCode();
      h *= 1000003;
      h ^= propertyReleaseLegacyIds.hashCode();
      h *= 1000003;
      h ^= fileName.hashCode();
      h *= 1000003;
      h ^= description.hashCode();
      h *= 1000003;
      // Primitive ints are mixed in as their own value, so width 0 leaves h unchanged at this
      // step.
      h ^= width;
      h *= 1000003;
      h ^= height;
      h *= 1000003;
      h ^= takenAt.hashCode();
      h *= 1000003;
      h ^= aperture.hashCode();
      h *= 1000003;
      h ^= shutterSpeed.hashCode();
      h *= 1000003;
      h ^= focalLength.hashCode();
      h *= 1000003;
      h ^= iso.hashCode();
      h *= 1000003;
      h ^= camera.hashCode();
      h *= 1000003;
      h ^= lens.hashCode();
      h *= 1000003;
      h ^= recognizablePeople.hashCode();
      h *= 1000003;
      h ^= recognizableProperties.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Entry point for building; the new Builder starts with every optional field absent and every
   * primitive at its default.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable collector whose setters return this for chaining; each build() call makes a new object
   * from the values held at that moment.
   */
  public static final class Builder {
    public String photoLegacyId;

    /**
     * Optional fields start absent, so a field that is never set is left out of the marshalled
     * output.
     */
    public Input<String> caption = Input.absent();

    public PhotoCategory category;

    public boolean exclusiveUsage;

    public Input<Double> longitude = Input.absent();

    public Input<Double> latitude = Input.absent();

    public Input<String> location = Input.absent();

    public Input<List<String>> keywords = Input.absent();

    public Input<List<String>> modelReleaseLegacyIds = Input.absent();

    public Input<List<String>> propertyReleaseLegacyIds = Input.absent();

    public Input<String> fileName = Input.absent();

    public Input<String> description = Input.absent();

    public int width;

    public int height;

    public Input<String> takenAt = Input.absent();

    public Input<String> aperture = Input.absent();

    public Input<String> shutterSpeed = Input.absent();

    public Input<String> focalLength = Input.absent();

    public Input<String> iso = Input.absent();

    public Input<String> camera = Input.absent();

    public Input<String> lens = Input.absent();

    public Input<Boolean> recognizablePeople = Input.absent();

    public Input<Boolean> recognizableProperties = Input.absent();

    public Builder photoLegacyId(String photoLegacyId) {
      this.photoLegacyId = photoLegacyId;
      return this;
    }

    /**
     * Plain setters wrap the value with Input.fromNullable, so passing null marks the field as
     * defined with a null value rather than absent; the matching Input variant takes a ready
     * wrapper, for example Input.absent() to unset a field again.
     */
    public Builder caption(String caption) {
      this.caption = Input.fromNullable(caption);
      return this;
    }

    public Builder captionInput(Input<String> caption) {
      // A null wrapper, unlike a wrapped null, is guarded here because marshal, equals and
      // hashCode would dereference it.
      NullChecks.checkNotNull(caption, "caption == null");
      this.caption = caption;
      return this;
    }

    public Builder category(PhotoCategory category) {
      this.category = category;
      return this;
    }

    public Builder exclusiveUsage(boolean exclusiveUsage) {
      this.exclusiveUsage = exclusiveUsage;
      return this;
    }

    public Builder longitude(Double longitude) {
      this.longitude = Input.fromNullable(longitude);
      return this;
    }

    public Builder longitudeInput(Input<Double> longitude) {
      NullChecks.checkNotNull(longitude, "longitude == null");
      this.longitude = longitude;
      return this;
    }

    public Builder latitude(Double latitude) {
      this.latitude = Input.fromNullable(latitude);
      return this;
    }

    public Builder latitudeInput(Input<Double> latitude) {
      NullChecks.checkNotNull(latitude, "latitude == null");
      this.latitude = latitude;
      return this;
    }

    public Builder location(String location) {
      this.location = Input.fromNullable(location);
      return this;
    }

    public Builder locationInput(Input<String> location) {
      NullChecks.checkNotNull(location, "location == null");
      this.location = location;
      return this;
    }

    /**
     * The list reference is stored as given, so changes made to that list before marshalling show
     * up in the request.
     */
    public Builder keywords(List<String> keywords) {
      this.keywords = Input.fromNullable(keywords);
      return this;
    }

    public Builder keywordsInput(Input<List<String>> keywords) {
      NullChecks.checkNotNull(keywords, "keywords == null");
      this.keywords = keywords;
      return this;
    }

    public Builder modelReleaseLegacyIds(List<String> modelReleaseLegacyIds) {
      this.modelReleaseLegacyIds = Input.fromNullable(modelReleaseLegacyIds);
      return this;
    }

    public Builder modelReleaseLegacyIdsInput(
        Input<List<String>> modelReleaseLegacyIds) {
      NullChecks.checkNotNull(modelReleaseLegacyIds, "modelReleaseLegacyIds == null");
      this.modelReleaseLegacyIds = modelReleaseLegacyIds;
      return this;
    }

    public Builder propertyReleaseLegacyIds(
        List<String> propertyReleaseLegacyIds) {
      this.propertyReleaseLegacyIds = Input.fromNullable(propertyReleaseLegacyIds);
      return this;
    }

    public Builder propertyReleaseLegacyIdsInput(
        Input<List<String>> propertyReleaseLegacyIds) {
      NullChecks.checkNotNull(propertyReleaseLegacyIds, "propertyReleaseLegacyIds == null");
      this.propertyReleaseLegacyIds = propertyReleaseLegacyIds;
      return this;
    }

    public Builder fileName(String fileName) {
      this.fileName = Input.fromNullable(fileName);
      return this;
    }

    public Builder fileNameInput(Input<String> fileName) {
      NullChecks.checkNotNull(fileName, "fileName == null");
      this.fileName = fileName;
      return this;
    }

    public Builder description(String description) {
      this.description = Input.fromNullable(description);
      return this;
    }

    public Builder descriptionInput(Input<String> description) {
      NullChecks.checkNotNull(description, "description == null");
      this.description = description;
      return this;
    }

    public Builder width(int width) {
      this.width = width;
      return this;
    }

    public Builder height(int height) {
      this.height = height;
      return this;
    }

    public Builder takenAt(String takenAt) {
      this.takenAt = Input.fromNullable(takenAt);
      return this;
    }

    public Builder takenAtInput(Input<String> takenAt) {
      NullChecks.checkNotNull(takenAt, "takenAt == null");
      this.takenAt = takenAt;
      return this;
    }

    public Builder aperture(String aperture) {
      this.aperture = Input.fromNullable(aperture);
      return this;
    }

    public Builder apertureInput(Input<String> aperture) {
      NullChecks.checkNotNull(aperture, "aperture == null");
      this.aperture = aperture;
      return this;
    }

    public Builder shutterSpeed(String shutterSpeed) {
      this.shutterSpeed = Input.fromNullable(shutterSpeed);
      return this;
    }

    public Builder shutterSpeedInput(Input<String> shutterSpeed) {
      NullChecks.checkNotNull(shutterSpeed, "shutterSpeed == null");
      this.shutterSpeed = shutterSpeed;
      return this;
    }

    public Builder focalLength(String focalLength) {
      this.focalLength = Input.fromNullable(focalLength);
      return this;
    }

    public Builder focalLengthInput(Input<String> focalLength) {
      NullChecks.checkNotNull(focalLength, "focalLength == null");
      this.focalLength = focalLength;
      return this;
    }

    public Builder iso(String iso) {
      this.iso = Input.fromNullable(iso);
      return this;
    }

    public Builder isoInput(Input<String> iso) {
      NullChecks.checkNotNull(iso, "iso == null");
      this.iso = iso;
      return this;
    }

    public Builder camera(String camera) {
      this.camera = Input.fromNullable(camera);
      return this;
    }

    public Builder cameraInput(Input<String> camera) {
      NullChecks.checkNotNull(camera, "camera == null");
      this.camera = camera;
      return this;
    }

    public Builder lens(String lens) {
      this.lens = Input.fromNullable(lens);
      return this;
    }

    public Builder lensInput(Input<String> lens) {
      NullChecks.checkNotNull(lens, "lens == null");
      this.lens = lens;
      return this;
    }

    public Builder recognizablePeople(Boolean recognizablePeople) {
      this.recognizablePeople = Input.fromNullable(recognizablePeople);
      return this;
    }

    public Builder recognizablePeopleInput(Input<Boolean> recognizablePeople) {
      NullChecks.checkNotNull(recognizablePeople, "recognizablePeople == null");
      this.recognizablePeople = recognizablePeople;
      return this;
    }

    public Builder recognizableProperties(Boolean recognizableProperties) {
      this.recognizableProperties = Input.fromNullable(recognizableProperties);
      return this;
    }

    public Builder recognizablePropertiesInput(Input<Boolean> recognizableProperties) {
      NullChecks.checkNotNull(recognizableProperties, "recognizableProperties == null");
      this.recognizableProperties = recognizableProperties;
      return this;
    }

    /**
     * Only photoLegacyId and category are checked; the primitives default to false and 0, and the
     * Input fields default to absent, so nothing else needs setting.
     */
    public CreateLicensingPhotoInput build() {
      NullChecks.checkNotNull(photoLegacyId, "photoLegacyId == null");
      NullChecks.checkNotNull(category, "category == null");
      return new CreateLicensingPhotoInput(photoLegacyId, caption, category, exclusiveUsage, longitude, latitude, location, keywords, modelReleaseLegacyIds, propertyReleaseLegacyIds, fileName, description, width, height, takenAt, aperture, shutterSpeed, focalLength, iso, camera, lens, recognizablePeople, recognizableProperties);
    }
  }
}
