package tv.belsario.sync.message;

/**
 * Opens a sync session; the side that receives a "req" answers with a "rsp".
 */
public class HelloMessage extends SyncMessage {

    public HelloMessage() {
        super("hello");
    }
}
