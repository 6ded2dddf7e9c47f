/*
 * When clicked, spends 680 of the activity's frontDistanceInit and calls applyCommand(3); with
 * less than 680 available, the click does nothing.
 */
package at.rensato.staticwarfare;

class PurchaseTier3Listener implements ActionButton.ClickListener {

    final SinglePlayerActivity activity;

    PurchaseTier3Listener(SinglePlayerActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(ActionButton button) {
        if (activity.frontDistanceInit >= 680.0F) {
            activity.frontDistanceInit -= 680.0F;
            activity.applyCommand(3);
        }
    }
}
