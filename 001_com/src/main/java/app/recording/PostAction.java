package app.recording;

@SuppressWarnings("all")
public enum PostAction {
  
  NO_POST_ACTION(0),
  TRANSCODE_FOR_MOBILE(1),
  SKIP_FOR_AUTO_DELETE(2)
  ;
  
  private final int code;
  private PostAction(final int code) {
    this.code = code;
  }
  
  public static PostAction fromCode(final int code) {
    switch (code) {
      case  0: return PostAction.NO_POST_ACTION;
      case  1: return PostAction.TRANSCODE_FOR_MOBILE;
      case  2: return PostAction.SKIP_FOR_AUTO_DELETE;
      // Unknown codes give null rather than an exception.
      default: return null;
    }
  }
  
  /**
   * Matches names exactly and is case-sensitive. Any other input, null included, gives null.
   */
  public static PostAction fromName(final String name) {
    if("NO_POST_ACTION".equals(name)) return PostAction.NO_POST_ACTION;
    if("TRANSCODE_FOR_MOBILE".equals(name)) return PostAction.TRANSCODE_FOR_MOBILE;
    if("SKIP_FOR_AUTO_DELETE".equals(name)) return PostAction.SKIP_FOR_AUTO_DELETE;
    return null;
  }
  
  public int getCode() { return code; }
}
