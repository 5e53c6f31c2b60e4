package tv.belsario.repackaged;

/**
 * The inset cache under the name the bottom sheet uses.
 */
public class InsetsHelper extends InsetsCache {
}
