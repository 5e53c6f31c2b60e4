package tv.belsario.repackaged;

/**
 * What the app-install card reports to (see {@link PairingContract2.PairingView}).
 */
public interface PairingView extends PairingContract2.PairingView {
}
