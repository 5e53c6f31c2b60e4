/*
 * Maps the three post-action constants to and from their integer codes, which follow declaration
 * order from 0, and to and from their exact names; an unknown code or name gives null.
 */
package com.amazon.frank.devicecontrol.rpc;

@SuppressWarnings("all")
public enum PostActionEnum {
  
  NO_POST_ACTION(0),
  TRANSCODE_FOR_MOBILE(1),
  SKIP_FOR_AUTO_DELETE(2)
  ;
  
  private final int code;
  private PostActionEnum(final int code) {
    this.code = code;
  }
  
  public static PostActionEnum findByValue(final int code) {
    switch (code) {
      case  0: return PostActionEnum.NO_POST_ACTION;
      case  1: return PostActionEnum.TRANSCODE_FOR_MOBILE;
      case  2: return PostActionEnum.SKIP_FOR_AUTO_DELETE;
      default: return null;
    }
  }
  
  /**
   * Matching is exact and case-sensitive, and a null name returns null.
   */
  public static PostActionEnum fromName(final String name) {
    if("NO_POST_ACTION".equals(name)) return PostActionEnum.NO_POST_ACTION;
    if("TRANSCODE_FOR_MOBILE".equals(name)) return PostActionEnum.TRANSCODE_FOR_MOBILE;
    if("SKIP_FOR_AUTO_DELETE".equals(name)) return PostActionEnum.SKIP_FOR_AUTO_DELETE;
    return null;
  }
  
  public int getValue() { return code; }
}
