/*
 * Maps licensing-photo feedback code strings to enum constants and back. Each constant keeps its
 * wire string in rawValue, which here always matches the constant name. safeValueOf turns an
 * incoming string into a constant and falls back to $UNKNOWN instead of throwing as valueOf would,
 * so callers must handle $UNKNOWN as a real case.
 */
package com.ixnoto.type;

public enum LicensingPhotoFeedbackCode {
  EDITOR_INPUT("EDITOR_INPUT"),
  QUALITY_ISSUE("QUALITY_ISSUE"),
  WATERMARK_BORDER_ISSUE("WATERMARK_BORDER_ISSUE"),
  MODEL_RELEASE_REQUIRED("MODEL_RELEASE_REQUIRED"),
  PROPERTY_RELEASE_REQUIRED("PROPERTY_RELEASE_REQUIRED"),
  PERMISSION_REQUIRED("PERMISSION_REQUIRED"),
  COPYRIGHT_IP_ISSUE("COPYRIGHT_IP_ISSUE"),
  TAG_ISSUE("TAG_ISSUE"),
  SIGNED_MODEL_RELEASE_REQUIRED("SIGNED_MODEL_RELEASE_REQUIRED"),
  CONTACT_INFORMATION_ISSUE("CONTACT_INFORMATION_ISSUE"),
  FILE_SIZE_ISSUE("FILE_SIZE_ISSUE"),
  SEXUALLY_EXPLICIT("SEXUALLY_EXPLICIT"),
  INAPPROPRIATE_CONTENT("INAPPROPRIATE_CONTENT"),
  SIMILAR_IMAGE_FOUND("SIMILAR_IMAGE_FOUND"),
  NO_MODEL_RELEASE_AND_NOT_SUITABLE_FOR_EDITORIAL("NO_MODEL_RELEASE_AND_NOT_SUITABLE_FOR_EDITORIAL"),
  NOT_SUITABLE_FOR_EDITORIAL("NOT_SUITABLE_FOR_EDITORIAL"),
  EDITORIAL_INTEGRITY_ISSUE("EDITORIAL_INTEGRITY_ISSUE"),
  LIMITED_VALUE("LIMITED_VALUE"),
  OUT_OF_FOCUS("OUT_OF_FOCUS"),
  COPRIGHT_IP_ISSUE("COPRIGHT_IP_ISSUE"),
  GENERAL_TECHNICAL_ISSUE("GENERAL_TECHNICAL_ISSUE"),
  MODEL_RELEASE_INVITATION_REJECTED("MODEL_RELEASE_INVITATION_REJECTED"),
  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN")
  ;

  /**
   * The exact string sent and received for this constant, fixed once by the constructor and never
   * changed.
   */
  public final String rawValue;

  LicensingPhotoFeedbackCode(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Linear scan over values() using case-sensitive String.equals: "QUALITY_ISSUE" yields
   * QUALITY_ISSUE, but "quality_issue" or null yields $UNKNOWN, since equals(null) is false for
   * every constant.
   */
  public static LicensingPhotoFeedbackCode safeValueOf(String rawValue) {
    for (LicensingPhotoFeedbackCode enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
