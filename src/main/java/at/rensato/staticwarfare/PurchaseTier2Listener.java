/*
 * When clicked, spends 600 of the activity's frontDistanceInit and calls applyCommand(2); with
 * less than 600 available, the click does nothing.
 */
package at.rensato.staticwarfare;

class PurchaseTier2Listener implements ActionButton.ClickListener {

    final SinglePlayerActivity activity;

    PurchaseTier2Listener(SinglePlayerActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(ActionButton button) {
        if (activity.frontDistanceInit >= 600.0F) {
            activity.frontDistanceInit -= 600.0F;
            activity.applyCommand(2);
        }
    }
}
