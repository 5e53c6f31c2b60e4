/*
 * Snapshot of a player's State and Condition, plus optional mute and volume values whose flags
 * tell whether they were given.
 */
package com.amazon.whisperplay.fling.media.service;

public class PlayerStatus {
	private State state;
	private Condition condition;
	private boolean muted;
	private double volume;
	/**
	 * The flags turn true on the first setter call and are never reset, so a reader can tell an
	 * unset value from false or 0.0.
	 */
	private boolean muteSet = false;
	private boolean volumeSet = false;

	public PlayerStatus(State state, Condition condition) {
		super();
		this.state = state;
		this.condition = condition;
	}

	public State getState() {
		return state;
	}

	public Condition getCondition() {
		return condition;
	}

	public void setMuted(boolean mMute) {
		this.muted = mMute;
		muteSet = true;
	}

	public void setVolume(double mVolume) {
		this.volume = mVolume;
		volumeSet = true;
	}

	public boolean isMuted() {
		return muted;
	}

	public double getVolume() {
		return volume;
	}

	public boolean isMuteSet() {
		return muteSet;
	}

	public boolean isVolumeSet() {
		return volumeSet;
	}

	public static enum State {
		NoSource, PreparingMedia, ReadyToPlay, Playing, Paused, Seeking, Finished, Error
	}

	public static enum Condition {
		Good, WarningContent, WarningBandwidth, ErrorContent, ErrorChannel, ErrorUnknown
	}
}
