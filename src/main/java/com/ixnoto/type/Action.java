package com.ixnoto.type;

/**
 * Each constant's rawValue is the exact wire string; safeValueOf maps anything unrecognised to
 * $UNKNOWN.
 */
public enum Action {
  FOLLOW_ACTION("FOLLOW_ACTION"),
  /**
   * 用户 👍 点赞
   */

  LIKE_ACTION("LIKE_ACTION"),
  /**
   * 用户 发布
   */

  PUBLISH_ACTION("PUBLISH_ACTION"),
  /**
   * 用户 评论
   */

  COMMENT_ACTION("COMMENT_ACTION"),
  /**
   * 创建
   */

  ADD_ACTION("ADD_ACTION"),
  /**
   * 编辑
   */

  UPDATE_ACTION("UPDATE_ACTION"),
  /**
   * 获得
   */

  ACHIEVE_ACTION("ACHIEVE_ACTION"),
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN")
  ;

  public final String rawValue;

  Action(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Never throws, unlike valueOf; a null or unmatched string returns $UNKNOWN, so callers must
   * handle that constant.
   */
  public static Action safeValueOf(String rawValue) {
    for (Action enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
