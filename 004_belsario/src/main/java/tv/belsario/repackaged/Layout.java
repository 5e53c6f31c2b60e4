package tv.belsario.repackaged;

/**
 * A card's layout as a {@link LayoutConfigHolder} makes it.
 */
public interface Layout {
}
