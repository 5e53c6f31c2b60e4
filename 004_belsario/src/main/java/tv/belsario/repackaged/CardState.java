/*
 * Shows this step as a card built by the card manager.
 */
package tv.belsario.repackaged;

/**
 * A step whose part is a card.
 */
public class CardState extends BaseExtension {

    public CardState(CardHost cardHost) {
        super(cardHost);
    }

    @Override
    protected boolean showCard() {
        // A refusal from the base step leaves the card unbuilt.
        if (!super.showCard()) {
            return false;
        }
        card = CardManager.getInstance().createCard(this);
        return true;
    }
}
