/*
 * Starts through the base extension's contract and, only if that succeeds, calls onFinish at once
 * and returns true.
 */
package tv.belsario.repackaged;

public class AutoFinishCommand extends BaseExtension {

    public AutoFinishCommand(CardHost cardHost) {
        super(cardHost);
    }

    @Override
    public boolean start() {

        // Respect basic contract
        if (!super.start()) {
            return false;
        }

        // Finish immediately
        onFinish();

        return true;

    }
}
