package tv.belsario.repackaged;

/**
 * Remote-control keys a controller can send.
 */
public enum DeviceCommand {
    KEY_CODE_0,
    KEY_CODE_1,
    KEY_CODE_2,
    KEY_CODE_3,
    KEY_CODE_4,
    KEY_CODE_5,
    KEY_CODE_6,
    KEY_CODE_7,
    KEY_CODE_8,
    KEY_CODE_9,
    KEY_CODE_BACKSPACE,
    KEY_CODE_SELECT
}
