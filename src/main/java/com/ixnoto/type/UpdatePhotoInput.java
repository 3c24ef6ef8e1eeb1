package com.ixnoto.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;

import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

/**
 * Input for the photo update mutation. Only legacyId is a plain required value; every other field
 * is wrapped in Input so that "not sent" (absent) can be told apart from "sent as null", which the
 * writer below serializes differently.
 */
public final class UpdatePhotoInput implements InputType {
  public final Input<String> clientMutationId;

  public final String legacyId;

  public final Input<String> name;

  public final Input<String> description;

  public final Input<PhotoCategory> category;

  public final Input<Double> longitude;

  public final Input<Double> latitude;

  public final Input<String> location;

  public final Input<String> takenAt;

  public final Input<String> aperture;

  public final Input<String> shutterSpeed;

  public final Input<String> focalLength;

  public final Input<String> iso;

  public final Input<String> lens;

  public final Input<String> camera;

  public final Input<Boolean> notSafeForWork;

  public final Input<Boolean> watermark;

  public final Input<Boolean> showExifData;

  public final Input<PhotoPrivacy> privacy;

  public final Input<List<String>> tags;

  public final Input<Boolean> autoPublish;

  public final Input<CreateLicensingPhotoInput> createLicensingPhotoInput;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  public UpdatePhotoInput(Input<String> clientMutationId, String legacyId, Input<String> name,
      Input<String> description, Input<PhotoCategory> category, Input<Double> longitude,
      Input<Double> latitude, Input<String> location, Input<String> takenAt, Input<String> aperture,
      Input<String> shutterSpeed, Input<String> focalLength, Input<String> iso, Input<String> lens,
      Input<String> camera, Input<Boolean> notSafeForWork, Input<Boolean> watermark,
      Input<Boolean> showExifData, Input<PhotoPrivacy> privacy, Input<List<String>> tags,
      Input<Boolean> autoPublish, Input<CreateLicensingPhotoInput> createLicensingPhotoInput) {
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
    this.notSafeForWork = notSafeForWork;
    this.watermark = watermark;
    this.showExifData = showExifData;
    this.privacy = privacy;
    this.tags = tags;
    this.autoPublish = autoPublish;
    this.createLicensingPhotoInput = createLicensingPhotoInput;
  }

  /**
   * A unique identifier for the client performing the mutation.
   */
  public String clientMutationId() {
    return this.clientMutationId.value;
  }

  /**
   * Id of the photo being updated
   */
  public String legacyId() {
    return this.legacyId;
  }

  /**
   * New name of the photo if defined otherwize remains unchanged
   */
  public String name() {
    return this.name.value;
  }

  /**
   * New description of the photo if defined otherwize remains unchanged
   */
  public String description() {
    return this.description.value;
  }

  /**
   * New category of the photo if defined otherwize remains unchanged
   */
  public PhotoCategory category() {
    return this.category.value;
  }

  /**
   * New longitude of the photo if defined otherwize remains unchanged
   */
  public Double longitude() {
    return this.longitude.value;
  }

  /**
   * New latitude of the photo if defined otherwize remains unchanged
   */
  public Double latitude() {
    return this.latitude.value;
  }

  /**
   * New location of the photo if defined otherwize remains unchanged
   */
  public String location() {
    return this.location.value;
  }

  /**
   * New takenAt of the photo if defined otherwize remains unchanged
   */
  public String takenAt() {
    return this.takenAt.value;
  }

  /**
   * New aperture exif data of the photo if defined otherwize remains unchanged
   */
  public String aperture() {
    return this.aperture.value;
  }

  /**
   * New shutter speed exif data of the photo if defined otherwize remains unchanged
   */
  public String shutterSpeed() {
    return this.shutterSpeed.value;
  }

  /**
   * New focal length exif data of the photo if defined otherwize remains unchanged
   */
  public String focalLength() {
    return this.focalLength.value;
  }

  /**
   * New iso exif data of the photo if defined otherwize remains unchanged
   */
  public String iso() {
    return this.iso.value;
  }

  /**
   * New lens exif data of the photo if defined otherwize remains unchanged
   */
  public String lens() {
    return this.lens.value;
  }

  /**
   * New camera exif data of the photo if defined otherwize remains unchanged
   */
  public String camera() {
    return this.camera.value;
  }

  /**
   * New notSafeForWork flag of the photo if defined otherwize remains unchanged
   */
  public Boolean notSafeForWork() {
    return this.notSafeForWork.value;
  }

  /**
   * New watermark flag of the photo if defined otherwize remains unchanged
   */
  public Boolean watermark() {
    return this.watermark.value;
  }

  /**
   * New showExifData flag of the photo if defined otherwize remains unchanged
   */
  public Boolean showExifData() {
    return this.showExifData.value;
  }

  /**
   * New privacy of the photo if defined otherwize remains unchanged
   */
  public PhotoPrivacy privacy() {
    return this.privacy.value;
  }

  /**
   * New tags array of the photo if defined otherwize remains unchanged
   */
  public List<String> tags() {
    return this.tags.value;
  }

  /**
   * auto publish of the photo if defined otherwize remains unchanged
   */
  public Boolean autoPublish() {
    return this.autoPublish.value;
  }

  /**
   * new licensing data of the photo if defined otherwize remains unchanged
   */
  public CreateLicensingPhotoInput createLicensingPhotoInput() {
    return this.createLicensingPhotoInput.value;
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Absent inputs are skipped entirely, so the server leaves that field unchanged. A defined
        // input holding null is still written, as an explicit null.
        if (clientMutationId.defined) {
          writer.writeString("clientMutationId", clientMutationId.value);
        }
        // legacyId is always written, with no defined check, because it names the photo to update.
        // build() rejects a null one, but the constructor does not check it.
        writer.writeCustom("legacyId", CustomType.ID, legacyId);
        if (name.defined) {
          writer.writeString("name", name.value);
        }
        if (description.defined) {
          writer.writeString("description", description.value);
        }
        if (category.defined) {
          // Enums go over the wire by their raw value. A defined-but-null category is sent as
          // null, never dereferenced.
          writer.writeString("category", category.value != null ? category.value.rawValue() : null);
        }
        if (longitude.defined) {
          writer.writeDouble("longitude", longitude.value);
        }
        if (latitude.defined) {
          writer.writeDouble("latitude", latitude.value);
        }
        if (location.defined) {
          writer.writeString("location", location.value);
        }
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
        if (lens.defined) {
          writer.writeString("lens", lens.value);
        }
        if (camera.defined) {
          writer.writeString("camera", camera.value);
        }
        if (notSafeForWork.defined) {
          writer.writeBoolean("notSafeForWork", notSafeForWork.value);
        }
        if (watermark.defined) {
          writer.writeBoolean("watermark", watermark.value);
        }
        if (showExifData.defined) {
          writer.writeBoolean("showExifData", showExifData.value);
        }
        if (privacy.defined) {
          writer.writeString("privacy", privacy.value != null ? privacy.value.rawValue() : null);
        }
        if (tags.defined) {
          // A null list is passed as a null writer so that an explicit null is sent. A non-null
          // list is read lazily when the writer invokes the callback, so changes to the list
          // before then are sent too.
          writer.writeList("tags", tags.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // Items are written in list order, and duplicates are kept. A null item is handed to
              // writeString as is.
              for (String $item : tags.value) {
                listItemWriter.writeString($item);
              }
            }
          } : null);
        }
        if (autoPublish.defined) {
          writer.writeBoolean("autoPublish", autoPublish.value);
        }
        if (createLicensingPhotoInput.defined) {
          // The nested input writes itself through its own marshaller. A null value is sent as an
          // explicit null object.
          writer.writeObject("createLicensingPhotoInput", createLicensingPhotoInput.value != null ? createLicensingPhotoInput.value.marshaller() : null);
        }
      }
    };
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UpdatePhotoInput) {
      UpdatePhotoInput that = (UpdatePhotoInput) o;
      // Equality compares the Input wrappers, so an absent field and a field defined as null are
      // expected to differ, just as they marshal differently. legacyId is dereferenced directly,
      // so an instance built through the constructor with a null legacyId throws here.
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
       && this.notSafeForWork.equals(that.notSafeForWork)
       && this.watermark.equals(that.watermark)
       && this.showExifData.equals(that.showExifData)
       && this.privacy.equals(that.privacy)
       && this.tags.equals(that.tags)
       && this.autoPublish.equals(that.autoPublish)
       && this.createLicensingPhotoInput.equals(that.createLicensingPhotoInput);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computed once, then cached
    if (!$hashCodeMemoized) {
      int h = 1;
      // Each step multiplies by 1000003 and then XORs the next field, so field order affects the
      // result. For example, starting at h = 1, the first step gives 1000003 before the first XOR.
      // Overflow wraps silently under int arithmetic.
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
      h ^= autoPublish.hashCode();
      h *= 1000003;
      h ^= createLicensingPhotoInput.hashCode();
      // The value is written before the flag. Both are volatile, so a thread that sees the flag
      // set also sees the finished hash. Two threads racing here compute the same value, which is
      // harmless.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Every optional field starts out absent, so any setter left uncalled means "leave unchanged" on
   * the server. Only legacyId has no default and must be set before build().
   */
  public static final class Builder {
    public Input<String> clientMutationId = Input.absent();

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

    public Input<Boolean> notSafeForWork = Input.absent();

    public Input<Boolean> watermark = Input.absent();

    public Input<Boolean> showExifData = Input.absent();

    public Input<PhotoPrivacy> privacy = Input.absent();

    public Input<List<String>> tags = Input.absent();

    public Input<Boolean> autoPublish = Input.absent();

    public Input<CreateLicensingPhotoInput> createLicensingPhotoInput = Input.absent();

    public Builder() {
    }

    public Builder clientMutationId(String clientMutationId) {
      // The plain setter always marks the field as defined. Passing null here therefore sends an
      // explicit null rather than skipping the field.
      this.clientMutationId = Input.a(clientMutationId);
      return this;
    }

    /**
     * A unique identifier for the client performing the mutation.
     */
    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      // The ...Input setters take the wrapper itself, which allows Input.absent() to be passed
      // back in. The wrapper must not be null, and Utils.checkNotNull is given a message naming the field.
      Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      this.clientMutationId = clientMutationId;
      return this;
    }

    /**
     * Id of the photo being updated
     */
    public Builder legacyId(String legacyId) {
      // Not checked here. A null legacyId is only caught when build() is called.
      this.legacyId = legacyId;
      return this;
    }

    public Builder name(String name) {
      this.name = Input.a(name);
      return this;
    }

    /**
     * New name of the photo if defined otherwize remains unchanged
     */
    public Builder nameInput(Input<String> name) {
      Utils.checkNotNull(name, "name == null");
      this.name = name;
      return this;
    }

    public Builder description(String description) {
      this.description = Input.a(description);
      return this;
    }

    /**
     * New description of the photo if defined otherwize remains unchanged
     */
    public Builder descriptionInput(Input<String> description) {
      Utils.checkNotNull(description, "description == null");
      this.description = description;
      return this;
    }

    public Builder category(PhotoCategory category) {
      this.category = Input.a(category);
      return this;
    }

    /**
     * New category of the photo if defined otherwize remains unchanged
     */
    public Builder categoryInput(Input<PhotoCategory> category) {
      Utils.checkNotNull(category, "category == null");
      this.category = category;
      return this;
    }

    public Builder longitude(Double longitude) {
      this.longitude = Input.a(longitude);
      return this;
    }

    /**
     * New longitude of the photo if defined otherwize remains unchanged
     */
    public Builder longitudeInput(Input<Double> longitude) {
      Utils.checkNotNull(longitude, "longitude == null");
      this.longitude = longitude;
      return this;
    }

    public Builder latitude(Double latitude) {
      this.latitude = Input.a(latitude);
      return this;
    }

    /**
     * New latitude of the photo if defined otherwize remains unchanged
     */
    public Builder latitudeInput(Input<Double> latitude) {
      Utils.checkNotNull(latitude, "latitude == null");
      this.latitude = latitude;
      return this;
    }

    public Builder location(String location) {
      this.location = Input.a(location);
      return this;
    }

    /**
     * New location of the photo if defined otherwize remains unchanged
     */
    public Builder locationInput(Input<String> location) {
      Utils.checkNotNull(location, "location == null");
      this.location = location;
      return this;
    }

    public Builder takenAt(String takenAt) {
      this.takenAt = Input.a(takenAt);
      return this;
    }

    /**
     * New takenAt of the photo if defined otherwize remains unchanged
     */
    public Builder takenAtInput(Input<String> takenAt) {
      Utils.checkNotNull(takenAt, "takenAt == null");
      this.takenAt = takenAt;
      return this;
    }

    public Builder aperture(String aperture) {
      this.aperture = Input.a(aperture);
      return this;
    }

    /**
     * New aperture exif data of the photo if defined otherwize remains unchanged
     */
    public Builder apertureInput(Input<String> aperture) {
      Utils.checkNotNull(aperture, "aperture == null");
      this.aperture = aperture;
      return this;
    }

    public Builder shutterSpeed(String shutterSpeed) {
      this.shutterSpeed = Input.a(shutterSpeed);
      return this;
    }

    /**
     * New shutter speed exif data of the photo if defined otherwize remains unchanged
     */
    public Builder shutterSpeedInput(Input<String> shutterSpeed) {
      Utils.checkNotNull(shutterSpeed, "shutterSpeed == null");
      this.shutterSpeed = shutterSpeed;
      return this;
    }

    public Builder focalLength(String focalLength) {
      this.focalLength = Input.a(focalLength);
      return this;
    }

    /**
     * New focal length exif data of the photo if defined otherwize remains unchanged
     */
    public Builder focalLengthInput(Input<String> focalLength) {
      Utils.checkNotNull(focalLength, "focalLength == null");
      this.focalLength = focalLength;
      return this;
    }

    public Builder iso(String iso) {
      this.iso = Input.a(iso);
      return this;
    }

    /**
     * New iso exif data of the photo if defined otherwize remains unchanged
     */
    public Builder isoInput(Input<String> iso) {
      Utils.checkNotNull(iso, "iso == null");
      this.iso = iso;
      return this;
    }

    public Builder lens(String lens) {
      this.lens = Input.a(lens);
      return this;
    }

    /**
     * New lens exif data of the photo if defined otherwize remains unchanged
     */
    public Builder lensInput(Input<String> lens) {
      Utils.checkNotNull(lens, "lens == null");
      this.lens = lens;
      return this;
    }

    public Builder camera(String camera) {
      this.camera = Input.a(camera);
      return this;
    }

    /**
     * New camera exif data of the photo if defined otherwize remains unchanged
     */
    public Builder cameraInput(Input<String> camera) {
      Utils.checkNotNull(camera, "camera == null");
      this.camera = camera;
      return this;
    }

    public Builder notSafeForWork(Boolean notSafeForWork) {
      this.notSafeForWork = Input.a(notSafeForWork);
      return this;
    }

    /**
     * New notSafeForWork flag of the photo if defined otherwize remains unchanged
     */
    public Builder notSafeForWorkInput(Input<Boolean> notSafeForWork) {
      Utils.checkNotNull(notSafeForWork, "notSafeForWork == null");
      this.notSafeForWork = notSafeForWork;
      return this;
    }

    public Builder watermark(Boolean watermark) {
      this.watermark = Input.a(watermark);
      return this;
    }

    /**
     * New watermark flag of the photo if defined otherwize remains unchanged
     */
    public Builder watermarkInput(Input<Boolean> watermark) {
      Utils.checkNotNull(watermark, "watermark == null");
      this.watermark = watermark;
      return this;
    }

    public Builder showExifData(Boolean showExifData) {
      this.showExifData = Input.a(showExifData);
      return this;
    }

    /**
     * New showExifData flag of the photo if defined otherwize remains unchanged
     */
    public Builder showExifDataInput(Input<Boolean> showExifData) {
      Utils.checkNotNull(showExifData, "showExifData == null");
      this.showExifData = showExifData;
      return this;
    }

    public Builder privacy(PhotoPrivacy privacy) {
      this.privacy = Input.a(privacy);
      return this;
    }

    /**
     * New privacy of the photo if defined otherwize remains unchanged
     */
    public Builder privacyInput(Input<PhotoPrivacy> privacy) {
      Utils.checkNotNull(privacy, "privacy == null");
      this.privacy = privacy;
      return this;
    }

    public Builder tags(List<String> tags) {
      // The list reference is stored as given, and the same object is reached later when
      // marshalling and hashing.
      this.tags = Input.a(tags);
      return this;
    }

    /**
     * New tags array of the photo if defined otherwize remains unchanged
     */
    public Builder tagsInput(Input<List<String>> tags) {
      Utils.checkNotNull(tags, "tags == null");
      this.tags = tags;
      return this;
    }

    public Builder autoPublish(Boolean autoPublish) {
      this.autoPublish = Input.a(autoPublish);
      return this;
    }

    /**
     * auto publish of the photo if defined otherwize remains unchanged
     */
    public Builder autoPublishInput(Input<Boolean> autoPublish) {
      Utils.checkNotNull(autoPublish, "autoPublish == null");
      this.autoPublish = autoPublish;
      return this;
    }

    public Builder createLicensingPhotoInput(CreateLicensingPhotoInput createLicensingPhotoInput) {
      this.createLicensingPhotoInput = Input.a(createLicensingPhotoInput);
      return this;
    }

    /**
     * new licensing data of the photo if defined otherwize remains unchanged
     */
    public Builder createLicensingPhotoInputInput(Input<CreateLicensingPhotoInput> createLicensingPhotoInput) {
      Utils.checkNotNull(createLicensingPhotoInput, "createLicensingPhotoInput == null");
      this.createLicensingPhotoInput = createLicensingPhotoInput;
      return this;
    }

    public UpdatePhotoInput build() {
      // legacyId is the sole required field and is checked last, at build time, so setters can be
      // called in any order.
      Utils.checkNotNull(legacyId, "legacyId == null");
      return new UpdatePhotoInput(clientMutationId, legacyId, name, description, category, longitude, latitude, location, takenAt, aperture, shutterSpeed, focalLength, iso, lens, camera, notSafeForWork, watermark, showExifData, privacy, tags, autoPublish, createLicensingPhotoInput);
    }
  }
}
