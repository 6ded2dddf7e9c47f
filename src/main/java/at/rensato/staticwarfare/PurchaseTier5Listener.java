/*
 * When clicked, spends 900 of the activity's frontDistanceInit and calls applyCommand(5); with
 * less than 900, the click does nothing.
 */
package at.rensato.staticwarfare;

class PurchaseTier5Listener implements ActionButton.ClickListener {
	final SinglePlayerActivity activity;
	
	PurchaseTier5Listener(SinglePlayerActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onClick(ActionButton button) {
        if (activity.frontDistanceInit >= 900.0F) {
            activity.frontDistanceInit -= 900.0F;
            activity.applyCommand(5);
		}
	}
}
