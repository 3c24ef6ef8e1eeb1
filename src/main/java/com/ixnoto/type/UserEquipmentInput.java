/*
 * Holds three optional lists of strings, camera, lens and misc, and marshaller() writes each one
 * only when its wrapper's b flag is true. Builder sets a list either from a plain List through
 * f_2.a or from a wrapper the caller made. build() checks nothing, so an empty builder yields an
 * instance whose fields are all the f_2.a() default. equals compares the three wrappers, and
 * hashCode caches a value combined from them.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.internal.Utils;

import j.f.a.j.a0.e_2;
import j.f.a.j.f_2;
import j.f.a.j.g_2;

import java.io.IOException;
import java.util.List;

public final class UserEquipmentInput implements g_2 {
  public final f_2<List<String>> camera;

  public final f_2<List<String>> lens;

  public final f_2<List<String>> misc;

  public volatile transient int $hashCode;

  public volatile transient boolean $hashCodeMemoized;

  public UserEquipmentInput(f_2<List<String>> camera_, f_2<List<String>> lens_,
      f_2<List<String>> misc_) {
    // No null checks here; the wrappers are stored exactly as passed.
    this.camera = camera_;
    this.lens = lens_;
    this.misc = misc_;
  }

  public List<String> camera() {
    return this.camera.a;
  }

  public List<String> lens() {
    return this.lens.a;
  }

  public List<String> misc() {
    return this.misc.a;
  }

  @Override
  public e_2 marshaller() {
    return new e_2() {
      @Override
      public void marshal(j.f.a.j.a0.f_2 writer) throws IOException {
        if (UserEquipmentInput.this.camera.b) {
          // Each list is written item by item as raw strings through the list writer. A null list
          // is passed as null, and null strings inside a list are handed to the item writer
          // unchanged. Example: camera ["a", null] gives two items, "a" and then null.
          writer.a("camera", UserEquipmentInput.this.camera.a != null ? new j.f.a.j.a0.f_2.b() {
            @Override
            public void write(j.f.a.j.a0.f_2.a listItemWriter) throws IOException {
              for (String $item : UserEquipmentInput.this.camera.a) {
                listItemWriter.a($item);
              }
            }
          } : null);
        }
        if (UserEquipmentInput.this.lens.b) {
          writer.a("lens", UserEquipmentInput.this.lens.a != null ? new j.f.a.j.a0.f_2.b() {
            @Override
            public void write(j.f.a.j.a0.f_2.a listItemWriter) throws IOException {
              for (String $item : UserEquipmentInput.this.lens.a) {
                listItemWriter.a($item);
              }
            }
          } : null);
        }
        if (UserEquipmentInput.this.misc.b) {
          writer.a("misc", UserEquipmentInput.this.misc.a != null ? new j.f.a.j.a0.f_2.b() {
            @Override
            public void write(j.f.a.j.a0.f_2.a listItemWriter) throws IOException {
              for (String $item : UserEquipmentInput.this.misc.a) {
                listItemWriter.a($item);
              }
            }
          } : null);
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
    if (o instanceof UserEquipmentInput) {
      UserEquipmentInput that = (UserEquipmentInput) o;
      return this.camera.equals(that.camera)
       && this.lens.equals(that.lens)
       && this.misc.equals(that.misc);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // Same scheme as the larger inputs: start at 1, then for camera, lens and misc in that order
      // multiply by 1000003 and XOR the field's hash. The value is stored before the flag is set.
      h *= 1000003;
      h ^= camera.hashCode();
      h *= 1000003;
      h ^= lens.hashCode();
      h *= 1000003;
      h ^= misc.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Builder {
    public f_2<List<String>> camera = f_2.a();

    public f_2<List<String>> lens = f_2.a();

    public f_2<List<String>> misc = f_2.a();

    public Builder camera(List<String> camera) {
      this.camera = f_2.a(camera);
      return this;
    }

    /**
     * The wrapper itself is passed to Utils.checkNotNull and must not be null.
     */
    public Builder cameraInput(f_2<List<String>> camera) {
      Utils.checkNotNull(camera, "camera == null");
      this.camera = camera;
      return this;
    }

    public Builder lens(List<String> lens) {
      this.lens = f_2.a(lens);
      return this;
    }

    public Builder lensInput(f_2<List<String>> lens) {
      Utils.checkNotNull(lens, "lens == null");
      this.lens = lens;
      return this;
    }

    public Builder misc(List<String> misc) {
      this.misc = f_2.a(misc);
      return this;
    }

    public Builder miscInput(f_2<List<String>> misc) {
      Utils.checkNotNull(misc, "misc == null");
      this.misc = misc;
      return this;
    }

    /**
     * Unlike UpdateUserInput.build(), no field is required here, so this step never fails on its
     * own.
     */
    public UserEquipmentInput build() {
      return new UserEquipmentInput(camera, lens, misc);
    }
  }
}
