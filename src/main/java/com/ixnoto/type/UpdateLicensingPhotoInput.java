/*
 * Holds seven input values and writes them out through a writer. Builder collects the values,
 * wrapping each optional one with f_2.a, and build requires legacyId before calling the
 * constructor. The anonymous e_2 returned by marshaller writes legacyId every time, and each
 * optional field only when its wrapper's b flag is true, reading the value from a. equals and
 * hashCode cover all seven fields in the same order, and the hash is cached after its first
 * computation.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.f_2;
import j.f.a.j.g_2;

import java.io.IOException;
import java.util.List;

public final class UpdateLicensingPhotoInput implements g_2 {
  /**
   * Set only after $hashCode is stored, so a thread that reads true through this volatile flag
   * also sees the stored hash; transient keeps both out of Java serialisation.
   */
  public transient volatile boolean $hashCodeMemoized;
  public transient volatile int $hashCode;

  /**
   * The only field held bare rather than in an f_2; build rejects null here, and marshal writes it
   * unconditionally.
   */
  public final String legacyId;

  public final f_2<List<String>> modelReleaseLegacyIds;

  public final f_2<List<String>> propertyReleaseLegacyIds;

  public final f_2<LicensingReUploadMetadataInput> reUploadInput;

  public final f_2<Boolean> submitToCms;

  public final f_2<Boolean> recognizablePeople;

  public final f_2<Boolean> recognizableProperties;

  /**
   * Stores arguments without checks, yet marshal, equals and hashCode dereference every field, so
   * each must be non-null; Builder's defaults from f_2.a() and its null-checked Input setters
   * supply such values.
   */
  public UpdateLicensingPhotoInput(String legacyId, f_2<List<String>> modelReleaseLegacyIds,
      f_2<List<String>> propertyReleaseLegacyIds, f_2<LicensingReUploadMetadataInput> reUploadInput,
      f_2<Boolean> submitToCms, f_2<Boolean> recognizablePeople,
      f_2<Boolean> recognizableProperties) {
    this.legacyId = legacyId;
    this.modelReleaseLegacyIds = modelReleaseLegacyIds;
    this.propertyReleaseLegacyIds = propertyReleaseLegacyIds;
    this.reUploadInput = reUploadInput;
    this.submitToCms = submitToCms;
    this.recognizablePeople = recognizablePeople;
    this.recognizableProperties = recognizableProperties;
  }

  public String legacyId() {
    return legacyId;
  }

  /**
   * Like the other wrapped getters, returns the wrapper's a value without consulting its b flag.
   */
  public List<String> modelReleaseLegacyIds() {
    return modelReleaseLegacyIds.a;
  }

  public List<String> propertyReleaseLegacyIds() {
    return propertyReleaseLegacyIds.a;
  }

  public LicensingReUploadMetadataInput reUploadInput() {
    return reUploadInput.a;
  }

  public Boolean recognizablePeople() {
    return recognizablePeople.a;
  }

  public Boolean recognizableProperties() {
    return recognizableProperties.a;
  }

  public Boolean submitToCms() {
    return submitToCms.a;
  }

  @Override
  public e_2 marshaller() {
    // The anonymous writer reads this instance's fields when marshal runs, not when marshaller is
    // called.
    return new e_2() {
      @Override
      public void marshal(j.f.a.j.a0.f_2 writer) throws IOException {
        // Written under the CustomType.ID tag whether or not the other fields are present.
        writer.a("legacyId", CustomType.ID, UpdateLicensingPhotoInput.this.legacyId);
        // When b is false the key is skipped entirely; when b is true but a is null, the key is
        // still written with null in place of the item callback.
        if (UpdateLicensingPhotoInput.this.modelReleaseLegacyIds.b) {
          writer.a("modelReleaseLegacyIds", UpdateLicensingPhotoInput.this.modelReleaseLegacyIds.a != null ? new j.f.a.j.a0.f_2.b() {
        @Override
            public void write(j.f.a.j.a0.f_2.a listItemWriter) throws IOException {
              // Each element goes out tagged CustomType.ID, in list order, when the writer invokes
              // this callback.
              for (String $item : UpdateLicensingPhotoInput.this.modelReleaseLegacyIds.a) {
                listItemWriter.a(CustomType.ID, $item);
              }
            }
          } : null);
        }
        if (UpdateLicensingPhotoInput.this.propertyReleaseLegacyIds.b) {
          writer.a("propertyReleaseLegacyIds", UpdateLicensingPhotoInput.this.propertyReleaseLegacyIds.a != null ? new j.f.a.j.a0.f_2.b() {
        @Override
            public void write(j.f.a.j.a0.f_2.a listItemWriter) throws IOException {
              for (String $item : UpdateLicensingPhotoInput.this.propertyReleaseLegacyIds.a) {
                listItemWriter.a(CustomType.ID, $item);
              }
            }
          } : null);
        }
        if (UpdateLicensingPhotoInput.this.reUploadInput.b) {
          // A nested input is written by passing its own marshaller, so its optional-field rules
          // apply one level down.
          writer.a("reUploadInput", UpdateLicensingPhotoInput.this.reUploadInput.a != null ? UpdateLicensingPhotoInput.this.reUploadInput.a.marshaller() : null);
        }
        if (UpdateLicensingPhotoInput.this.submitToCms.b) {
          // The Boolean is passed as-is, so a set-but-null value writes null rather than being
          // omitted.
          writer.a("submitToCms", UpdateLicensingPhotoInput.this.submitToCms.a);
        }
        if (UpdateLicensingPhotoInput.this.recognizablePeople.b) {
          writer.a("recognizablePeople", UpdateLicensingPhotoInput.this.recognizablePeople.a);
        }
        if (UpdateLicensingPhotoInput.this.recognizableProperties.b) {
          writer.a("recognizableProperties", UpdateLicensingPhotoInput.this.recognizableProperties.a);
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
    // instanceof is false for null, so a null argument falls through to false.
    if (o instanceof UpdateLicensingPhotoInput) {
      UpdateLicensingPhotoInput that = (UpdateLicensingPhotoInput) o;
      // Wrappers are compared with their own equals, so the outcome depends on how f_2 compares
      // its contents, not just on the a values.
      return this.legacyId.equals(that.legacyId)
          && this.modelReleaseLegacyIds.equals(that.modelReleaseLegacyIds)
          && this.propertyReleaseLegacyIds.equals(that.propertyReleaseLegacyIds)
          && this.reUploadInput.equals(that.reUploadInput)
          && this.submitToCms.equals(that.submitToCms)
          && this.recognizablePeople.equals(that.recognizablePeople)
          && this.recognizableProperties.equals(that.recognizableProperties);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Two threads may both compute the hash before the flag is set; they produce the same value
    // from the same fields, so either write is kept.
    if (!$hashCodeMemoized) {
      // Each step multiplies by 1000003 and XORs the next field's hash: starting from 1, the first
      // step gives 1000003 ^ legacyId.hashCode(), and later fields are mixed in the same way in
      // declaration order.
      int h = 1;
      h *= 1000003;
      h ^= legacyId.hashCode();
      h *= 1000003;
      h ^= modelReleaseLegacyIds.hashCode();
      h *= 1000003;
      h ^= propertyReleaseLegacyIds.hashCode();
      h *= 1000003;
      h ^= reUploadInput.hashCode();
      h *= 1000003;
      h ^= submitToCms.hashCode();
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
   * Mutable, reusable collector; each setter returns this for chaining, and build can be called
   * repeatedly to make separate instances.
   */
  public static final class Builder {
    public String legacyId;

    /**
     * Optional fields start from f_2.a() with no argument, so a field never set keeps that
     * default.
     */
    public f_2<List<String>> modelReleaseLegacyIds = f_2.a();

    public f_2<List<String>> propertyReleaseLegacyIds = f_2.a();

    public f_2<LicensingReUploadMetadataInput> reUploadInput = f_2.a();

    public f_2<Boolean> submitToCms = f_2.a();

    public f_2<Boolean> recognizablePeople = f_2.a();

    public f_2<Boolean> recognizableProperties = f_2.a();

    public Builder legacyId(String legacyId) {
      this.legacyId = legacyId;
      return this;
    }

    /**
     * Plain setters wrap the value with f_2.a(value) and accept null, unlike the Input variants,
     * which take a ready-made wrapper.
     */
    public Builder modelReleaseLegacyIds(List<String> modelReleaseLegacyIds) {
      this.modelReleaseLegacyIds = f_2.a(modelReleaseLegacyIds);
      return this;
    }

    public Builder modelReleaseLegacyIdsInput(f_2<List<String>> modelReleaseLegacyIds) {
      // A null wrapper would break marshal, equals and hashCode later, so it fails here instead.
      Utils.checkNotNull(modelReleaseLegacyIds, "modelReleaseLegacyIds == null");
      this.modelReleaseLegacyIds = modelReleaseLegacyIds;
      return this;
    }

    public Builder propertyReleaseLegacyIds(List<String> propertyReleaseLegacyIds) {
      this.propertyReleaseLegacyIds = f_2.a(propertyReleaseLegacyIds);
      return this;
    }

    public Builder propertyReleaseLegacyIdsInput(f_2<List<String>> propertyReleaseLegacyIds) {
      Utils.checkNotNull(propertyReleaseLegacyIds, "propertyReleaseLegacyIds == null");
      this.propertyReleaseLegacyIds = propertyReleaseLegacyIds;
      return this;
    }

    public Builder reUploadInput(LicensingReUploadMetadataInput reUploadInput) {
      this.reUploadInput = f_2.a(reUploadInput);
      return this;
    }

    public Builder reUploadInputInput(f_2<LicensingReUploadMetadataInput> reUploadInput) {
      Utils.checkNotNull(reUploadInput, "reUploadInput == null");
      this.reUploadInput = reUploadInput;
      return this;
    }

    public Builder recognizablePeople(Boolean recognizablePeople) {
      this.recognizablePeople = f_2.a(recognizablePeople);
      return this;
    }

    public Builder recognizablePeopleInput(f_2<Boolean> recognizablePeople) {
      Utils.checkNotNull(recognizablePeople, "recognizablePeople == null");
      this.recognizablePeople = recognizablePeople;
      return this;
    }

    public Builder recognizableProperties(Boolean recognizableProperties) {
      this.recognizableProperties = f_2.a(recognizableProperties);
      return this;
    }

    public Builder recognizablePropertiesInput(f_2<Boolean> recognizableProperties) {
      Utils.checkNotNull(recognizableProperties, "recognizableProperties == null");
      this.recognizableProperties = recognizableProperties;
      return this;
    }

    public Builder submitToCms(Boolean submitToCms) {
      this.submitToCms = f_2.a(submitToCms);
      return this;
    }

    public Builder submitToCmsInput(f_2<Boolean> submitToCms) {
      Utils.checkNotNull(submitToCms, "submitToCms == null");
      this.submitToCms = submitToCms;
      return this;
    }

    public UpdateLicensingPhotoInput build() {
      // legacyId has no default; build fails while it is still null.
      Utils.checkNotNull(legacyId, "legacyId == null");
      return new UpdateLicensingPhotoInput(legacyId, modelReleaseLegacyIds, propertyReleaseLegacyIds, reUploadInput, submitToCms, recognizablePeople, recognizableProperties);
    }
  }
}
