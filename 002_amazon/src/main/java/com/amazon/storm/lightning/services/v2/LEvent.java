/*
 * Wraps either an input event with a delay or a control event, depending on which constructor is
 * used; the other event reference stays null. getEvent returns the input event when it is set and
 * the control event otherwise. equals, hashCode and toString look only at the two events and
 * ignore the delay.
 */
package com.amazon.storm.lightning.services.v2;

public class LEvent extends LBaseObject {

  /**
   * Stays 0 for events built from a control event, since only the input-event constructor sets it.
   */
  private long delay = 0;
  private LInputEvent lInputEvent;
  private LControlEvent lControlEvent;

  /**
   * A null input event leaves both references null, and getEvent then returns null.
   */
  public LEvent(LInputEvent lInputEvent, long delay) {
    this.lInputEvent = lInputEvent;
    this.delay = delay;
  }

  public LEvent(LControlEvent lControlEvent) {
    this.lControlEvent = lControlEvent;
  }

  public long getDelay() {
    return delay;
  }

  /**
   * The input event wins when set; otherwise this returns the control event, which may itself be
   * null.
   */
  public Object getEvent() {
    if(isSetLInputEvent()) return lInputEvent;
    return lControlEvent;
  }

  public LInputEvent getLInputEvent() {
    return this.lInputEvent;
  }

  public boolean isSetLInputEvent() {
    return this.lInputEvent != null;
  }

  public LControlEvent getLControlEvent() {
    return this.lControlEvent;
  }

  public boolean isSetLControlEvent() {
    return this.lControlEvent != null;
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof LEvent)
      return this.equals((LEvent)that);
    return false;
  }

  /**
   * The delay is not compared, so two events wrapping equal input events with different delays are
   * equal.
   */
  public boolean equals(LEvent that) {
    if (that == null)
      return false;

    boolean this_present_lInputEvent = true && this.isSetLInputEvent();
    boolean that_present_lInputEvent = true && that.isSetLInputEvent();
    if (this_present_lInputEvent || that_present_lInputEvent) {
      if (!(this_present_lInputEvent && that_present_lInputEvent))
        return false;
      if (!this.lInputEvent.equals(that.lInputEvent))
        return false;
    }

    boolean this_present_lControlEvent = true && this.isSetLControlEvent();
    boolean that_present_lControlEvent = true && that.isSetLControlEvent();
    if (this_present_lControlEvent || that_present_lControlEvent) {
      if (!(this_present_lControlEvent && that_present_lControlEvent))
        return false;
      if (!this.lControlEvent.equals(that.lControlEvent))
        return false;
    }

    return true;
  }

  /**
   * Uses whichever event is set, input event first, and never the delay, which keeps it consistent
   * with equals; with neither set the hash is 0.
   */
  @Override
  public int hashCode() {
    if(isSetLInputEvent()) return lInputEvent.hashCode();
    if(isSetLControlEvent()) return lControlEvent.hashCode();
    return 0;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer("LEvent(");
    boolean first = true;

    // Unset events are left out of the text entirely, and first decides whether a comma goes
    // before the control event.
    if (isSetLInputEvent()) {
      sb.append("lInputEvent:");
      if (this.lInputEvent == null) {
        sb.append("null");
      } else {
        sb.append(this.lInputEvent);
      }
      first = false;
    }
    if (isSetLControlEvent()) {
      if (!first) sb.append(", ");
      sb.append("lControlEvent:");
      if (this.lControlEvent == null) {
        sb.append("null");
      } else {
        sb.append(this.lControlEvent);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

}
