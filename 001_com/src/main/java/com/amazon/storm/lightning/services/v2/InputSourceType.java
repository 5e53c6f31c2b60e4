/*
 * Pairs each InputSource with a type constant of the same name. The reverse lookup compares
 * integer codes to find the type for a given source.
 */
package com.amazon.storm.lightning.services.v2;

public enum InputSourceType {
    JOYSTICK_1(InputSource.JOYSTICK_1),
    JOYSTICK_2(InputSource.JOYSTICK_2),
    DPAD(InputSource.DPAD),
    TOUCHPAD(InputSource.TOUCHPAD);

    private InputSource inputSource;

    private InputSourceType(InputSource inputSource) {
        this.inputSource = inputSource;
    }

    public InputSource getInputSource() {
        return inputSource;
    }

    /**
     * Compares codes from getValue rather than constant identity. A null argument skips every
     * check and returns null, as does a source whose code matches none of the four.
     */
    public static InputSourceType findByInputSource(InputSource inputSource) {
        if (inputSource != null) {
            if (JOYSTICK_1.getInputSource().getValue() == inputSource.getValue())
                return JOYSTICK_1;
            if (JOYSTICK_2.getInputSource().getValue() == inputSource.getValue())
                return JOYSTICK_2;
            if (DPAD.getInputSource().getValue() == inputSource.getValue())
                return DPAD;
            if (TOUCHPAD.getInputSource().getValue() == inputSource.getValue())
                return TOUCHPAD;
        }
        return null;
    }
}
