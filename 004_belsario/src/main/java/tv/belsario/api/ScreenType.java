package tv.belsario.api;

/**
 * The kind of screen a video is prepared for; the host's adapter may pick a stream by it.
 */
public class ScreenType {

    private final String name;

    public ScreenType() {
        this("TV");
    }

    public ScreenType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
