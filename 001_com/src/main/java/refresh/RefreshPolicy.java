package refresh;

/**
 * How long a connection of a channel may stay idle before a read gives up, in milliseconds.
 */
public interface RefreshPolicy {
    int getIntervalMillis();
}
