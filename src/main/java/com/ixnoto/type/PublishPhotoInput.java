/*
 * Holds the arguments of a publish-photo request and turns them into named input fields for the
 * Apollo GraphQL client. Callers normally fill a Builder, whose build() checks legacyId and then
 * passes every builder field to the constructor, giving an object whose fields are all final apart
 * from its cached hash. Most arguments are kept as Input wrappers, so marshaller() can tell a
 * field the caller set, even to null, from one left absent, and write only the former. legacyId,
 * width and height are plain values and are written every time. equals and hashCode compare the
 * wrappers themselves, and hashCode caches its result in two volatile fields after the first call.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;

import common.util.NullChecks;

import java.io.IOException;
import java.util.List;

/** Input type of PublishPhoto */
public final class PublishPhotoInput implements InputType {
  /**
   * Optional like the other Input fields: marshal writes it only when its defined flag is set, and
   * clientMutationId() returns its value, which is null both when the field is absent and when it
   * was set to null.
   */
  public final Input<String> clientMutationId;

  /**
   * Required and unwrapped: Builder.build() checks it for null, marshal always writes it as a
   * custom ID scalar, and equals and hashCode call methods on it directly.
   */
  public final String legacyId;

  /** Name of the photo. */
  public final Input<String> name;

  /** Description of the photo. */
  public final Input<String> description;

  /** Category of the photo. */
  public final Input<PhotoCategory> category;

  /** longitude of the photo. */
  public final Input<Double> longitude;

  /** latitude of the photo. */
  public final Input<Double> latitude;

  /** photo taken location. */
  public final Input<String> location;

  /** photo taken time. */
  public final Input<String> takenAt;

  /** aperture setting when taking the photo. */
  public final Input<String> aperture;

  /** shutterSpeed setting when taking the photo. */
  public final Input<String> shutterSpeed;

  /** focalLength setting when taking the photo. */
  public final Input<String> focalLength;

  /** iso setting when taking the photo. */
  public final Input<String> iso;

  /** lens used to take the photo. */
  public final Input<String> lens;

  /** camera used to take the photo. */
  public final Input<String> camera;

  /** width of the photo. */
  public final int width;

  /** height of the photo. */
  public final int height;

  /** Not Safe For Work flag. */
  public final Input<Boolean> notSafeForWork;

  /** Watermark flag. */
  public final Input<Boolean> watermark;

  /** ShowExifData flag. */
  public final Input<Boolean> showExifData;

  /** Privacy of the photo. */
  public final Input<PhotoPrivacy> privacy;

  /** Tags of the photo. */
  public final Input<List<String>> tags;

  /** what kind of licensing should be added to the photo when publish? */
  public final Input<CreateLicensingPhotoInput> createLicensingPhoto;

  /**
   * Cached result of hashCode(), meaningful only once $hashCodeMemoized is true; transient keeps
   * it out of Java serialization.
   */
  public transient volatile int $hashCode;

  /**
   * Raised only after $hashCode has been written; because both fields are volatile, a thread that
   * reads true here also sees the stored hash.
   */
  public transient volatile boolean $hashCodeMemoized;

  /**
   * Assigns every argument as given, with no null checks, so a caller bypassing the builder must
   * pass non-null Input wrappers (Input.absent() for an unset field) and a non-null legacyId,
   * since the accessors, the marshaller, equals and hashCode all dereference them. The builder
   * supplies Input.absent() defaults and null-checks the wrappers passed to its ...Input setters.
   */
  public PublishPhotoInput(Input<String> clientMutationId, String legacyId, Input<String> name,
      Input<String> description, Input<PhotoCategory> category, Input<Double> longitude,
      Input<Double> latitude, Input<String> location, Input<String> takenAt, Input<String> aperture,
      Input<String> shutterSpeed, Input<String> focalLength, Input<String> iso, Input<String> lens,
      Input<String> camera, int width, int height, Input<Boolean> notSafeForWork,
      Input<Boolean> watermark, Input<Boolean> showExifData, Input<PhotoPrivacy> privacy,
      Input<List<String>> tags, Input<CreateLicensingPhotoInput> createLicensingPhoto) {
    this.clientMutationId = clientMutationId;
    this.legacyId = legacyId;
    this.name = name;
    this.description = description;
    this.category = category;
    this.longitude = longitude;
    this.latitude = latitude;
    this.location = location;
    this.takenAt = takenAt;
    this.aperture = aperture;
    this.shutterSpeed = shutterSpeed;
    this.focalLength = focalLength;
    this.iso = iso;
    this.lens = lens;
    this.camera = camera;
    this.width = width;
    this.height = height;
    this.notSafeForWork = notSafeForWork;
    this.watermark = watermark;
    this.showExifData = showExifData;
    this.privacy = privacy;
    this.tags = tags;
    this.createLicensingPhoto = createLicensingPhoto;
  }

  /**
   * Unwraps the value, so a field left absent and one set to null both give null here; read the
   * defined flag of the public field to tell the two apart.
   */
  public String clientMutationId() {
    return this.clientMutationId.value;
  }

  public String legacyId() {
    return legacyId;
  }

  /** Name of the photo. */
  public String name() {
    return this.name.value;
  }

  /** Description of the photo. */
  public String description() {
    return this.description.value;
  }

  /** Category of the photo. */
  public PhotoCategory category() {
    return this.category.value;
  }

  /** longitude of the photo. */
  public Double longitude() {
    return this.longitude.value;
  }

  /** latitude of the photo. */
  public Double latitude() {
    return this.latitude.value;
  }

  /** photo taken location. */
  public String location() {
    return this.location.value;
  }

  /** photo taken time. */
  public String takenAt() {
    return this.takenAt.value;
  }

  /** aperture setting when taking the photo. */
  public String aperture() {
    return this.aperture.value;
  }

  /** shutterSpeed setting when taking the photo. */
  public String shutterSpeed() {
    return this.shutterSpeed.value;
  }

  /** focalLength setting when taking the photo. */
  public String focalLength() {
    return this.focalLength.value;
  }

  /** iso setting when taking the photo. */
  public String iso() {
    return this.iso.value;
  }

  /** lens used to take the photo. */
  public String lens() {
    return this.lens.value;
  }

  /** camera used to take the photo. */
  public String camera() {
    return this.camera.value;
  }

  /** width of the photo. */
  public int width() {
    // Plain int with no absent state: it is 0 when the builder's width() was never called, and
    // marshal still writes it.
    return width;
  }

  /** height of the photo. */
  public int height() {
    return height;
  }

  /** Not Safe For Work flag. */
  public Boolean notSafeForWork() {
    // Returns a boxed Boolean that is null when the flag is absent or set to null, so unboxing it
    // into a boolean needs a null check first.
    return this.notSafeForWork.value;
  }

  /** Watermark flag. */
  public Boolean watermark() {
    return this.watermark.value;
  }

  /** ShowExifData flag. */
  public Boolean showExifData() {
    return this.showExifData.value;
  }

  /** Privacy of the photo. */
  public PhotoPrivacy privacy() {
    return this.privacy.value;
  }

  /** Tags of the photo. */
  public List<String> tags() {
    // Returns the list held by the wrapper directly, so changes made to it also change what
    // marshal writes later.
    return this.tags.value;
  }

  /** what kind of licensing should be added to the photo when publish? */
  public CreateLicensingPhotoInput createLicensingPhoto() {
    return this.createLicensingPhoto.value;
  }

  /**
   * Returns a new anonymous marshaller that reads this object's final fields only when marshal
   * runs, writing them in declaration order.
   */
  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Each optional field is written only when its wrapper is defined: an absent field
        // produces no call to the writer at all, while a defined field holding null is passed to
        // the writer as null.
        if (PublishPhotoInput.this.clientMutationId.defined) {
          writer.writeString("clientMutationId", PublishPhotoInput.this.clientMutationId.value);
        }
        // legacyId is always written, and through writeCustom with CustomType.ID rather than as a
        // plain string.
        writer.writeCustom("legacyId", CustomType.ID, PublishPhotoInput.this.legacyId);
        if (PublishPhotoInput.this.name.defined) {
          writer.writeString("name", PublishPhotoInput.this.name.value);
        }
        if (PublishPhotoInput.this.description.defined) {
          writer.writeString("description", PublishPhotoInput.this.description.value);
        }
        if (PublishPhotoInput.this.category.defined) {
          // Enums are written as their rawValue string; a defined category whose value is null is
          // passed as null instead of calling rawValue() on it, and privacy below follows the same
          // rule.
          writer.writeString("category", PublishPhotoInput.this.category.value != null ? PublishPhotoInput.this.category.value.rawValue() : null);
        }
        if (PublishPhotoInput.this.longitude.defined) {
          writer.writeDouble("longitude", PublishPhotoInput.this.longitude.value);
        }
        if (PublishPhotoInput.this.latitude.defined) {
          writer.writeDouble("latitude", PublishPhotoInput.this.latitude.value);
        }
        if (PublishPhotoInput.this.location.defined) {
          writer.writeString("location", PublishPhotoInput.this.location.value);
        }
        if (PublishPhotoInput.this.takenAt.defined) {
          writer.writeString("takenAt", PublishPhotoInput.this.takenAt.value);
        }
        if (PublishPhotoInput.this.aperture.defined) {
          writer.writeString("aperture", PublishPhotoInput.this.aperture.value);
        }
        if (PublishPhotoInput.this.shutterSpeed.defined) {
          writer.writeString("shutterSpeed", PublishPhotoInput.this.shutterSpeed.value);
        }
        if (PublishPhotoInput.this.focalLength.defined) {
          writer.writeString("focalLength", PublishPhotoInput.this.focalLength.value);
        }
        if (PublishPhotoInput.this.iso.defined) {
          writer.writeString("iso", PublishPhotoInput.this.iso.value);
        }
        if (PublishPhotoInput.this.lens.defined) {
          writer.writeString("lens", PublishPhotoInput.this.lens.value);
        }
        if (PublishPhotoInput.this.camera.defined) {
          writer.writeString("camera", PublishPhotoInput.this.camera.value);
        }
        // width and height are written on every call, even when they still hold the builder's
        // default of 0.
        writer.writeInt("width", PublishPhotoInput.this.width);
        writer.writeInt("height", PublishPhotoInput.this.height);
        if (PublishPhotoInput.this.notSafeForWork.defined) {
          writer.writeBoolean("notSafeForWork", PublishPhotoInput.this.notSafeForWork.value);
        }
        if (PublishPhotoInput.this.watermark.defined) {
          writer.writeBoolean("watermark", PublishPhotoInput.this.watermark.value);
        }
        if (PublishPhotoInput.this.showExifData.defined) {
          writer.writeBoolean("showExifData", PublishPhotoInput.this.showExifData.value);
        }
        if (PublishPhotoInput.this.privacy.defined) {
          writer.writeString("privacy", PublishPhotoInput.this.privacy.value != null ? PublishPhotoInput.this.privacy.value.rawValue() : null);
        }
        if (PublishPhotoInput.this.tags.defined) {
          // A non-null list is wrapped in a ListWriter whose write method emits each tag as a
          // string; a defined null list is passed as null with no ListWriter.
          writer.writeList("tags", PublishPhotoInput.this.tags.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // Iterates the list held by the field at the time write runs, in list order; a null
              // element is handed to writeString unchanged.
              for (String $item : PublishPhotoInput.this.tags.value) {
                listItemWriter.writeString($item);
              }
            }
          } : null);
        }
        // The nested licensing input is written as an object through its own marshaller, so its
        // field rules are those of CreateLicensingPhotoInput; a defined null is passed as null.
        if (PublishPhotoInput.this.createLicensingPhoto.defined) {
          writer.writeObject("createLicensingPhoto", PublishPhotoInput.this.createLicensingPhoto.value != null ? PublishPhotoInput.this.createLicensingPhoto.value.marshaller() : null);
        }
      }
    };
  }

  /**
   * Two inputs are equal only when all 23 fields match: the Input fields are compared as wrappers
   * through Input.equals rather than by their unwrapped values, width and height by ==, and the
   * two cached hash fields are ignored.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false; the class is final, so no
    // subclass can make the comparison asymmetric.
    if (o instanceof PublishPhotoInput) {
      PublishPhotoInput that = (PublishPhotoInput) o;
      // Calls equals on this object's fields directly, relying on every Input field and legacyId
      // being non-null.
      return this.clientMutationId.equals(that.clientMutationId)
       && this.legacyId.equals(that.legacyId)
       && this.name.equals(that.name)
       && this.description.equals(that.description)
       && this.category.equals(that.category)
       && this.longitude.equals(that.longitude)
       && this.latitude.equals(that.latitude)
       && this.location.equals(that.location)
       && this.takenAt.equals(that.takenAt)
       && this.aperture.equals(that.aperture)
       && this.shutterSpeed.equals(that.shutterSpeed)
       && this.focalLength.equals(that.focalLength)
       && this.iso.equals(that.iso)
       && this.lens.equals(that.lens)
       && this.camera.equals(that.camera)
       && this.width == that.width
       && this.height == that.height
       && this.notSafeForWork.equals(that.notSafeForWork)
       && this.watermark.equals(that.watermark)
       && this.showExifData.equals(that.showExifData)
       && this.privacy.equals(that.privacy)
       && this.tags.equals(that.tags)
       && this.createLicensingPhoto.equals(that.createLicensingPhoto);
    }
    return false;
  }

  /**
   * Computes the hash once and then returns the cached value; two threads calling it together may
   * both compute it, but from the same final fields.
   */
  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Starts at 1 and, before folding in each field, multiplies by 1000003 and then XORs in that
      // field's hash, so field order affects the result: after the first step h is 1 * 1000003 =
      // 1000003, which is then XORed with clientMutationId's hash. int overflow simply wraps
      // around.
      int h = 1;
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      h *= 1000003;
      h ^= legacyId.hashCode();
      h *= 1000003;
      h ^= name.hashCode();
      h *= 1000003;
      h ^= description.hashCode();
      h *= 1000003;
      h ^= category.hashCode();
      h *= 1000003;
      h ^= longitude.hashCode();
      h *= 1000003;
      h ^= latitude.hashCode();
      h *= 1000003;
      h ^= location.hashCode();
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
      h ^= lens.hashCode();
      h *= 1000003;
      h ^= camera.hashCode();
      h *= 1000003;
      // The int fields are XORed in as they are, so a width of 0 leaves h unchanged at this step.
      h ^= width;
      h *= 1000003;
      h ^= height;
      h *= 1000003;
      h ^= notSafeForWork.hashCode();
      h *= 1000003;
      h ^= watermark.hashCode();
      h *= 1000003;
      h ^= showExifData.hashCode();
      h *= 1000003;
      h ^= privacy.hashCode();
      h *= 1000003;
      h ^= tags.hashCode();
      h *= 1000003;
      h ^= createLicensingPhoto.hashCode();
      // The hash is stored before the flag is raised; with both fields volatile, a reader that
      // sees the flag true also sees this value, whereas the reverse order could expose the
      // default 0.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Returns a new Builder whose Input fields all start as Input.absent() and whose legacyId is
   * null.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable collector of arguments whose setters return the builder for chaining; build() may be
   * called more than once, each call producing a new PublishPhotoInput from the current field
   * values.
   */
  public static final class Builder {
    /**
     * Input fields start as Input.absent(), so any field whose setter is never called is left out
     * by marshal.
     */
    public Input<String> clientMutationId = Input.absent();

    /**
     * Has no default; build() checks it while it may still be null.
     */
    public String legacyId;

    public Input<String> name = Input.absent();

    public Input<String> description = Input.absent();

    public Input<PhotoCategory> category = Input.absent();

    public Input<Double> longitude = Input.absent();

    public Input<Double> latitude = Input.absent();

    public Input<String> location = Input.absent();

    public Input<String> takenAt = Input.absent();

    public Input<String> aperture = Input.absent();

    public Input<String> shutterSpeed = Input.absent();

    public Input<String> focalLength = Input.absent();

    public Input<String> iso = Input.absent();

    public Input<String> lens = Input.absent();

    public Input<String> camera = Input.absent();

    /**
     * Defaults to 0 and is not checked by build(), so width and height are sent even when never
     * set.
     */
    public int width;

    public int height;

    public Input<Boolean> notSafeForWork = Input.absent();

    public Input<Boolean> watermark = Input.absent();

    public Input<Boolean> showExifData = Input.absent();

    public Input<PhotoPrivacy> privacy = Input.absent();

    public Input<List<String>> tags = Input.absent();

    public Input<CreateLicensingPhotoInput> createLicensingPhoto = Input.absent();

    /**
     * Plain-value setter: stores Input.a applied to the argument, replacing any earlier wrapper,
     * including one set through clientMutationIdInput.
     */
    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.a(clientMutationId);
      return this;
    }

    /**
     * Takes a ready-made wrapper, for example Input.absent() to clear a field set earlier; the
     * wrapper goes through NullChecks.checkNotNull before assignment because a null field would be
     * dereferenced in marshal, equals and hashCode.
     */
    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      NullChecks.checkNotNull(clientMutationId, "clientMutationId == null");
      this.clientMutationId = clientMutationId;
      return this;
    }

    /**
     * Required field, stored as given, so a null passed here is only checked when build() runs.
     */
    public Builder legacyId(String legacyId) {
      this.legacyId = legacyId;
      return this;
    }

    /** Name of the photo. */
    public Builder name(String name) {
      // Each later pair follows the clientMutationId pattern: the plain setter replaces the
      // wrapper with Input.a of its argument, and the ...Input setter checks the given wrapper for
      // null and stores it.
      this.name = Input.a(name);
      return this;
    }

    /** Name of the photo. */
    public Builder nameInput(Input<String> name) {
      NullChecks.checkNotNull(name, "name == null");
      this.name = name;
      return this;
    }

    /** Description of the photo. */
    public Builder description(String description) {
      this.description = Input.a(description);
      return this;
    }

    /** Description of the photo. */
    public Builder descriptionInput(Input<String> description) {
      NullChecks.checkNotNull(description, "description == null");
      this.description = description;
      return this;
    }

    /** Category of the photo. */
    public Builder category(PhotoCategory category) {
      this.category = Input.a(category);
      return this;
    }

    /** Category of the photo. */
    public Builder categoryInput(Input<PhotoCategory> category) {
      NullChecks.checkNotNull(category, "category == null");
      this.category = category;
      return this;
    }

    /** longitude of the photo. */
    public Builder longitude(Double longitude) {
      this.longitude = Input.a(longitude);
      return this;
    }

    /** longitude of the photo. */
    public Builder longitudeInput(Input<Double> longitude) {
      NullChecks.checkNotNull(longitude, "longitude == null");
      this.longitude = longitude;
      return this;
    }

    /** latitude of the photo. */
    public Builder latitude(Double latitude) {
      this.latitude = Input.a(latitude);
      return this;
    }

    /** latitude of the photo. */
    public Builder latitudeInput(Input<Double> latitude) {
      NullChecks.checkNotNull(latitude, "latitude == null");
      this.latitude = latitude;
      return this;
    }

    /** photo taken location. */
    public Builder location(String location) {
      this.location = Input.a(location);
      return this;
    }

    /** photo taken location. */
    public Builder locationInput(Input<String> location) {
      NullChecks.checkNotNull(location, "location == null");
      this.location = location;
      return this;
    }

    /** photo taken time. */
    public Builder takenAt(String takenAt) {
      this.takenAt = Input.a(takenAt);
      return this;
    }

    /** photo taken time. */
    public Builder takenAtInput(Input<String> takenAt) {
      NullChecks.checkNotNull(takenAt, "takenAt == null");
      this.takenAt = takenAt;
      return this;
    }

    /** aperture setting when taking the photo. */
    public Builder aperture(String aperture) {
      this.aperture = Input.a(aperture);
      return this;
    }

    /** aperture setting when taking the photo. */
    public Builder apertureInput(Input<String> aperture) {
      NullChecks.checkNotNull(aperture, "aperture == null");
      this.aperture = aperture;
      return this;
    }

    /** shutterSpeed setting when taking the photo. */
    public Builder shutterSpeed(String shutterSpeed) {
      this.shutterSpeed = Input.a(shutterSpeed);
      return this;
    }

    /** shutterSpeed setting when taking the photo. */
    public Builder shutterSpeedInput(Input<String> shutterSpeed) {
      NullChecks.checkNotNull(shutterSpeed, "shutterSpeed == null");
      this.shutterSpeed = shutterSpeed;
      return this;
    }

    /** focalLength setting when taking the photo. */
    public Builder focalLength(String focalLength) {
      this.focalLength = Input.a(focalLength);
      return this;
    }

    /** focalLength setting when taking the photo. */
    public Builder focalLengthInput(Input<String> focalLength) {
      NullChecks.checkNotNull(focalLength, "focalLength == null");
      this.focalLength = focalLength;
      return this;
    }

    /** iso setting when taking the photo. */
    public Builder iso(String iso) {
      this.iso = Input.a(iso);
      return this;
    }

    /** iso setting when taking the photo. */
    public Builder isoInput(Input<String> iso) {
      NullChecks.checkNotNull(iso, "iso == null");
      this.iso = iso;
      return this;
    }

    /** lens used to take the photo. */
    public Builder lens(String lens) {
      this.lens = Input.a(lens);
      return this;
    }

    /** lens used to take the photo. */
    public Builder lensInput(Input<String> lens) {
      NullChecks.checkNotNull(lens, "lens == null");
      this.lens = lens;
      return this;
    }

    /** camera used to take the photo. */
    public Builder camera(String camera) {
      this.camera = Input.a(camera);
      return this;
    }

    /** camera used to take the photo. */
    public Builder cameraInput(Input<String> camera) {
      NullChecks.checkNotNull(camera, "camera == null");
      this.camera = camera;
      return this;
    }

    /** width of the photo. */
    public Builder width(int width) {
      this.width = width;
      return this;
    }

    /** height of the photo. */
    public Builder height(int height) {
      this.height = height;
      return this;
    }

    /** Not Safe For Work flag. */
    public Builder notSafeForWork(Boolean notSafeForWork) {
      this.notSafeForWork = Input.a(notSafeForWork);
      return this;
    }

    /** Not Safe For Work flag. */
    public Builder notSafeForWorkInput(Input<Boolean> notSafeForWork) {
      NullChecks.checkNotNull(notSafeForWork, "notSafeForWork == null");
      this.notSafeForWork = notSafeForWork;
      return this;
    }

    /** Watermark flag. */
    public Builder watermark(Boolean watermark) {
      this.watermark = Input.a(watermark);
      return this;
    }

    /** Watermark flag. */
    public Builder watermarkInput(Input<Boolean> watermark) {
      NullChecks.checkNotNull(watermark, "watermark == null");
      this.watermark = watermark;
      return this;
    }

    /** ShowExifData flag. */
    public Builder showExifData(Boolean showExifData) {
      this.showExifData = Input.a(showExifData);
      return this;
    }

    /** ShowExifData flag. */
    public Builder showExifDataInput(Input<Boolean> showExifData) {
      NullChecks.checkNotNull(showExifData, "showExifData == null");
      this.showExifData = showExifData;
      return this;
    }

    /** Privacy of the photo. */
    public Builder privacy(PhotoPrivacy privacy) {
      this.privacy = Input.a(privacy);
      return this;
    }

    /** Privacy of the photo. */
    public Builder privacyInput(Input<PhotoPrivacy> privacy) {
      NullChecks.checkNotNull(privacy, "privacy == null");
      this.privacy = privacy;
      return this;
    }

    /** Tags of the photo. */
    public Builder tags(List<String> tags) {
      this.tags = Input.a(tags);
      return this;
    }

    /** Tags of the photo. */
    public Builder tagsInput(Input<List<String>> tags) {
      NullChecks.checkNotNull(tags, "tags == null");
      this.tags = tags;
      return this;
    }

    /** what kind of licensing should be added to the photo when publish? */
    public Builder createLicensingPhoto(CreateLicensingPhotoInput createLicensingPhoto) {
      this.createLicensingPhoto = Input.a(createLicensingPhoto);
      return this;
    }

    /** what kind of licensing should be added to the photo when publish? */
    public Builder createLicensingPhotoInput(Input<CreateLicensingPhotoInput> createLicensingPhoto) {
      NullChecks.checkNotNull(createLicensingPhoto, "createLicensingPhoto == null");
      this.createLicensingPhoto = createLicensingPhoto;
      return this;
    }

    /**
     * Only legacyId is checked; width and height may still be 0 and optional fields absent. The
     * builder's own wrapper objects are passed to the constructor, so the built object and the
     * builder share them.
     */
    public PublishPhotoInput build() {
      NullChecks.checkNotNull(legacyId, "legacyId == null");
      // Argument order must match the constructor's parameter order; many neighbours share a type,
      // such as the String inputs or width and height, so swapping two of them would still
      // compile.
      return new PublishPhotoInput(clientMutationId, legacyId, name, description, category, longitude, latitude, location, takenAt, aperture, shutterSpeed, focalLength, iso, lens, camera, width, height, notSafeForWork, watermark, showExifData, privacy, tags, createLicensingPhoto);
    }
  }
}
