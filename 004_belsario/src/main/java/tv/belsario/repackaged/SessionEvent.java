package tv.belsario.repackaged;

/**
 * A video status ("vstatus"): state, duration and position of the video with this id, with the
 * volume and the player's capabilities.
 */
public class SessionEvent {

    public String id;
    public PlayerState state = PlayerState.IDLE;
    public int duration;
    public int position;
    public int volume;
    public int capabilities;

    @Override
    public String toString() {
        return "SessionEvent{id=" + id + ", st=" + state + ", du=" + duration + ", po=" + position
                + ", vol=" + volume + ", caps=" + capabilities + "}";
    }
}
