package tv.belsario.repackaged;

/**
 * The root of a flow. It is made by reflection (UiWorkflowManager, so that a host may configure
 * its own class), given the entry point it was entered from, and runs the flow's steps one after
 * the other: the entry router for the entry point first, then each step a finished step hands on.
 * When a step ends without handing one on, the flow is over.
 */
public class EntryPointManager extends ChildStateRunner {

    public enum EntryPointType {
        UNKNOWN,
        CAST_ICON,
        SMART_PLAY,
        SMART_HELP
    }

    private EntryPoint entryPoint = new EntryPoint(EntryPointType.UNKNOWN, null, null);
    private EntryPointSession session = new EntryPointSession(EntryPointType.UNKNOWN);
    private final DeviceSelection selection = new DeviceSelection();

    public EntryPointManager() {
        super(null);
    }

    public void setEntryPoint(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
        this.session = new EntryPointSession(entryPoint.getType());
    }

    public EntryPoint getEntryPoint() {
        return entryPoint;
    }

    public EntryPointSession getEntryPointSession() {
        return session;
    }

    public DeviceSelection getSelection() {
        return selection;
    }

    /**
     * The cast icon first checks for a session to reconnect; playing a video waits for the
     * remote config; help goes straight to the launch router.
     */
    @Override
    public boolean start(CardHost host) {
        if (!super.start(host)) {
            return false;
        }
        switch (entryPoint.getType()) {
            case SMART_PLAY:
                startChild(ConfigWaitTask.class);
                break;
            case SMART_HELP:
                startChild(LaunchRouter.class);
                break;
            default:
                startChild(ReconnectTask.class);
                break;
        }
        return true;
    }

    @Override
    protected boolean checkChildFinished(CardHost result) {
        if (!super.checkChildFinished(result)) {
            return false;
        }
        if (result != null) {
            // The step handed on runs next, in the finished one's place
            child = result;
            result.start();
        } else if (child instanceof ConfigWaitTask) {
            // The config is in: route as for help
            startChild(LaunchRouter.class);
        } else {
            onFinish();
        }
        return true;
    }
}
