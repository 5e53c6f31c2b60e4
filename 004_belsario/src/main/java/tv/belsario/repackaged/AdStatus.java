package tv.belsario.repackaged;

/**
 * The status of the ad playing on the TV ("adstatus"), with its companion banner.
 */
public class AdStatus {

    public String id;
    public PlayerState state = PlayerState.IDLE;
    public int duration;
    public int position;
    public int quality;
    public String companionImageUrl;
    public String companionClickUrl;

    @Override
    public String toString() {
        return "AdStatus{id=" + id + ", st=" + state + ", du=" + duration + ", po=" + position
                + ", qu=" + quality + ", image=" + companionImageUrl + ", click=" + companionClickUrl + "}";
    }
}
