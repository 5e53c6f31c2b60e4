/*
 * Wraps either an input event with its delay, or a control event, so that both kinds travel as one
 * type. The constructor used decides the kind: the input one sets lInputEvent and the delay, and
 * the control one sets lControlEvent with a delay of 0. getValue, isEqualTo, hashCode and toString
 * each check the input event first, then the control event.
 */
package com.amazon.storm.lightning.services.v2;

public class Event  extends MetaData {

    // only set for input events; control events use 0
    private long delay;

    private InputEvent lInputEvent;
    private ControlEvent lControlEvent;

    /**
     * A null event leaves both events unset. getValue then returns null, and this object equals
     * any other Event that has neither event set.
     */
    public Event(InputEvent event, long delay) {
        this.lInputEvent = event;
        this.delay = delay;
    }

    public Event(ControlEvent event) {
        this.delay = 0;
        this.lControlEvent = event;
    }

    public long getDelay() {
        return delay;
    }

    /**
     * Returns the input event when one is set, otherwise the control event, which is null if
     * neither was set. Callers must check the type of the result.
     */
    public Object getValue() {
        if(isSetLInputEvent())
            return lInputEvent;
        else
            return lControlEvent;
    }

    public InputEvent getLInputEvent() {
        return lInputEvent;
    }

    public boolean isSetLInputEvent() {
        return lInputEvent != null;
    }

    public ControlEvent getLControlEvent() {
        return lControlEvent;
    }

    public boolean isSetLControlEvent() {

        return lControlEvent != null;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }

        if (that instanceof Event) {
            return this.isEqualTo((Event)that);
        }
        return false;
    }

    /**
     * Compares the kind first, then the event: input events by their isEqualTo and control events
     * by deepEquals. The delay is not compared, so two equal input events with delays 10 and 20
     * count as equal.
     */
    public boolean isEqualTo(Event that) {
        if (that == null) {
            return false;
        }

        boolean this_present_lInputEvent = this.isSetLInputEvent();
        boolean that_present_lInputEvent = that.isSetLInputEvent();
        if (this_present_lInputEvent || that_present_lInputEvent) {
            if (!(this_present_lInputEvent && that_present_lInputEvent)) {
                return false;
            }
            if (!this.lInputEvent.isEqualTo(that.lInputEvent)) {
                return false;
            }
        }

        boolean this_present_lControlEvent = this.isSetLControlEvent();
        boolean that_present_lControlEvent = that.isSetLControlEvent();
        if (this_present_lControlEvent || that_present_lControlEvent) {
            if (!(this_present_lControlEvent && that_present_lControlEvent)) {
                return false;
            }
            if (!this.lControlEvent.deepEquals(that.lControlEvent)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        if(isSetLInputEvent())
            return lInputEvent.hashCode();
        if(isSetLControlEvent())
            return lControlEvent.hashCode();
        return 0;
    }

    @Override
    public String toString() {
        // Only an event that is set is printed, and the comma is added only after an input part.
        // An Event with neither event set prints as LEvent().
        StringBuffer sb = new StringBuffer("LEvent(");
        boolean first = true;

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
        }
        sb.append(")");
        return sb.toString();
    }

}
