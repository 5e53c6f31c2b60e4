package tv.belsario.utils;

/**
 * Runs another command's action, waiting longer before each retry: the n-th retry waits one second
 * times the multiplier to the power n (2 s, 4 s, 8 s … by default; none with a multiplier of 0).
 */
public class ExponentialRetriesCommand<T> extends Command<T> {

    private static final long BASE_DELAY_MS = 1000L;

    private final Command<T> command;
    private double retryDelayMultiplier = 2;

    public ExponentialRetriesCommand(Command<T> command) {
        this.command = command;
    }

    public void setRetryDelayMultiplier(double multiplier) {
        this.retryDelayMultiplier = multiplier;
    }

    @Override
    long retryDelayMs(int retry) {
        return (long) (BASE_DELAY_MS * Math.pow(retryDelayMultiplier, retry));
    }

    @Override
    protected void action(ICommandCallback<T> callback) {
        command.action(callback);
    }
}
