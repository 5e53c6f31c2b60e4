/*
 * Lists power states, each with a fixed three-character label; ON is padded with a trailing space.
 */
package tv.belsario.repackaged;

public enum PowerState {
	ON("ON "),
	OFF("OFF"),
	INVALID("INV"),
	VERIFYING("???");

	private final String label;

	PowerState(final String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
