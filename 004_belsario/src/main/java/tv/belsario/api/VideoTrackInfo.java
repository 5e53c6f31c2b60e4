/*
 * Describes one track of a video. The constructor is private, so the Builder is the only way to
 * create one; id and type are fixed there, and language and name are optional.
 */
package tv.belsario.api;

/**
 * An audio (type 2) or text (type 1) track of a video.
 */
public class VideoTrackInfo {

    private final long id;
    private final int type;
    private String language;
    private String name;

    private VideoTrackInfo(long id, int type) {
        this.id = id;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Unset language and name print as "null".
        return "VideoTrackInfo{id=" + id + ", type=" + type + ", language=" + language + ", name=" + name + "}";
    }

    public static class Builder {
        /**
         * The Builder writes into this single instance and build returns it each time, so a setter
         * called after build changes the track already built.
         */
        private final VideoTrackInfo track;

        public Builder(long id, int type) {
            track = new VideoTrackInfo(id, type);
        }

        public Builder setLanguage(String language) {
            track.language = language;
            return this;
        }

        public Builder setName(String name) {
            track.name = name;
            return this;
        }

        public VideoTrackInfo build() {
            return track;
        }
    }
}
