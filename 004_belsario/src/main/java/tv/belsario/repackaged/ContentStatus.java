package tv.belsario.repackaged;

/**
 * The content the TV shows ("cstatus").
 */
public class ContentStatus {

    public String id;

    @Override
    public String toString() {
        return "ContentStatus{id=" + id + "}";
    }
}
