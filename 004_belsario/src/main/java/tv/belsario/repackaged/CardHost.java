package tv.belsario.repackaged;

/**
 * A step of the card flow. Steps form a tree: each has the step that started it as its parent,
 * and the root of the tree is the flow's {@link EntryPointManager}. A finished or failed step
 * hands control back to its parent through {@link #resume(CardHost)}.
 */
public abstract class CardHost {

    /** Where a step is in its life: not started, running, stopped, failed or finished. */
    public enum SubState {
        IDLE,
        RESUMED,
        STOPPED,
        FAILED,
        FINISHED
    }

    protected CardHost parent;

    public SubState subState = SubState.IDLE;

    public CardHost(CardHost parent) {
        this.parent = parent;
    }

    /**
     * @return the top of this step's tree: the flow root.
     */
    public CardHost getRoot() {
        return parent == null ? this : parent.getRoot();
    }

    public abstract boolean start();

    public abstract boolean stop();

    /**
     * Called on a parent when its child has finished or failed.
     *
     * @param result the step the child handed on, or null
     */
    public abstract boolean resume(CardHost result);
}
