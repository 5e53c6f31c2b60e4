package tv.belsario.repackaged;

/**
 * An MSF server on a TV, by the URI of its REST API (http://tv:port/api/v2/); its channels are
 * served under the same URI over WebSocket.
 */
public class MsfServerInfo {

    public final String uri;

    public MsfServerInfo(String uri) {
        this.uri = uri;
    }
}
