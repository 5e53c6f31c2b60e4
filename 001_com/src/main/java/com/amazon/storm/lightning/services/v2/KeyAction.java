package com.amazon.storm.lightning.services.v2;

import org.apache.thrift.TEnum;

public enum KeyAction implements TEnum {
	ACTION_UP(0x00),
	
	ACTION_DOWN(0x01),
	
	ACTION_DOWN_UP(0x02);
	
	private final int value;
	
	private KeyAction(int value) {
		this.value = value;
	}
	
	/**
	 * Find a the enum type by its integer value.
	 * @return null if the value is not found.
	 */
	public static KeyAction findByValue(int value) {
		// Unlike LStateEventType.findByValue, unknown values return null, so callers must check
		// before use.
		switch (value) {
		case 0x00:
			return ACTION_UP;
		case 0x01:
			return ACTION_DOWN;
		case 0x02:
			return ACTION_DOWN_UP;
		default:
			return null;
		}
	}
	
	/**
     * Get the integer value of this enum value.
     */
    @Override
    public int getValue() {
        return this.value;
    }
}
