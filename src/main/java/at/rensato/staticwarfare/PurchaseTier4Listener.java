/*
 * When clicked, spends 800 of the activity's frontDistanceInit and calls applyCommand(4); with
 * less than 800 available, the click does nothing.
 */
package at.rensato.staticwarfare;

class PurchaseTier4Listener implements ActionButton.ClickListener {
    final SinglePlayerActivity activity;

    PurchaseTier4Listener(SinglePlayerActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(ActionButton button) {
        if (activity.frontDistanceInit >= 800.0F) {
            activity.frontDistanceInit -= 800.0F;
            activity.applyCommand(4);
        }
    }
}
