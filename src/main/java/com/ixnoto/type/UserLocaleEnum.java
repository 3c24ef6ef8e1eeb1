/*
 * Maps locale names between raw strings and enum constants. safeValueOf walks values() in
 * declaration order and compares each rawValue with equals, which needs an exact match. It returns
 * $UNKNOWN when nothing matches, null input included.
 */
package com.ixnoto.type;

/**
 * <pre>
 *           User Locale options
 *         </pre>
 */
public enum UserLocaleEnum {
  /**
   * English
   */
  EN("EN"),
  /**
   * Chinese
   */
  ZH_CN("ZH_CN"),
  /**
   * Portuguese
   */
  PT_BR("PT_BR"),
  /**
   * Turkish
   */
  TR("TR"),
  /**
   * Russian
   */
  RU("RU"),
  /**
   * Korean
   */
  KO("KO"),
  /**
   * Italian
   */
  IT("IT"),
  /**
   * French
   */
  FR("fr"),
  /**
   * Spanish
   */
  ES("ES"),
  /**
   * German
   */
  DE("DE"),
  /**
   * Japanese
   */
  JA("JA"),
  $UNKNOWN("$UNKNOWN");

  public final String rawValue;

  UserLocaleEnum(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static UserLocaleEnum safeValueOf(String rawValue) {
    for (UserLocaleEnum enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
