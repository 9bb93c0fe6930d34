package com.torlanix.graphql.api.type;

/**
 * What type of info module content is being displayed. Eg: video, album
 */
public enum InfoModuleType {
  VIDEO("Video"),
  ALBUM("Album"),
  ARTICLE("Article"),
  // Fallback for unrecognized raw values.
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  InfoModuleType(String rawValue) {
    this.rawValue = rawValue;
  }

  public final String rawValue() {
    return rawValue;
  }

  /**
   * Matches raw values case-sensitively, not constant names. A null or unlisted string, such as
   * "video", yields $UNKNOWN.
   */
  public static InfoModuleType safeValueOf(String name) {
    for (InfoModuleType value : values()) {
      if (value.rawValue.equals(name)) return value;
    }
    return $UNKNOWN;
  }
}
