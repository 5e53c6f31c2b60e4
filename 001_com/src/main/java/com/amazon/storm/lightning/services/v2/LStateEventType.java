package com.amazon.storm.lightning.services.v2;

import android.text.TextUtils;

/**
 * findByValue and fromName map each constant by hand, so a new constant must be added to both
 * switches or it decodes as Unknown.
 */
public enum LStateEventType{

	/**
	 * Default State.
	 */
	Unknown(0x0),

	/**
	 * Indicates server is ready for accepting connection.
	 */
	ServerIsReady(0x1),

	/**
	 * Requests client to show Tutorial to the user.
	 */
	Tutorial(0x2),

	/**
	 * Software keyboard is about to open.
	 */
	KeyboardShow(0x3),

	/**
	 * Software keyboard is about to close.
	 */
	KeyboardHide(0x4),

	/**
	 * Mouse mode On on the client.
	 */
	MouseModeOn(0x5),

	/**
	 * Mouse mode Off on the client.
	 */
	MouseModeOff(0x6),

	/**
	 * Receiver is about to close connections due to inactivity timeout.
	 */
	InactivityTimeOut(0x7),

	Heartbeat(0x8),

	/**
	 * TV is asking for Pin to be input
	 */
	PinShow(0x9),

	/**
	 * TV is dismissing pin screen
	 */
	PinDismiss(0xA),

	/**
	 * TV requests volume control interface.
	 */
	Volume(0xB);

	private final int value;

	private LStateEventType(int value) {
		this.value = value;
	}
	
	/**
	 * Find a the enum type by its integer value.
	 * @return Unknown if the value is not found.
	 */
	public static LStateEventType findByValue(int value) {
		// Any unlisted number, negatives included, falls back to Unknown, so callers cannot tell 0
		// from an unrecognised value.
		switch (value) {
		case 0x0:
			return Unknown;
		case 0x1:
			return ServerIsReady;
		case 0x2:
			return Tutorial;
		case 0x3:
			return KeyboardShow;
		case 0x4:
			return KeyboardHide;
		case 0x5:
			return MouseModeOn;
		case 0x6:
			return MouseModeOff;
		case 0x7:
			return InactivityTimeOut;
		case 0x8:
			return Heartbeat;
		case 0x9:
			return PinShow;
		case 0xA:
			return PinDismiss;
		case 0xB:
			return Volume;
		default:
			return Unknown;
		}
	}
	
	/**
     * Find a the enum type by its name.
     * @return Unknown if the name is empty or not found.
     */
    public static LStateEventType fromName(String name) {
        // Handles null and empty names here, because a switch on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(name)) {
            return Unknown;
        }
        // Matching is exact and case-sensitive, the same spelling as name().
        switch (name) {
        case "Unknown":
            return Unknown;
        case "ServerIsReady":
            return ServerIsReady;
        case "Tutorial":
            return Tutorial;
        case "KeyboardShow":
            return KeyboardShow;
        case "KeyboardHide":
            return KeyboardHide;
        case "MouseModeOn":
            return MouseModeOn;
        case "MouseModeOff":
            return MouseModeOff;
        case "InactivityTimeOut":
            return InactivityTimeOut;
        case "Heartbeat":
            return Heartbeat;
        case "PinShow":
            return PinShow;
        case "PinDismiss":
            return PinDismiss;
        case "Volume":
            return Volume;
        default:
            return Unknown;
        }
    }

	/**
	 * Get the integer value of this enum value.
	 */
	public int getValue() {
		return this.value;
	}
}
