package at.rensato.staticwarfare;

class CreditSpendListener implements ActionButton.ClickListener {

	final SinglePlayerActivity activity;
	CreditSpendListener(SinglePlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override 
	public void onClick(ActionButton button) {
		// Spends 1500 of frontDistanceInit for command 6, and does nothing below that amount.
		if(activity.frontDistanceInit >= 1500f) {
			activity.frontDistanceInit -= 1500f;
			activity.applyCommand(6);
		}
			
	}
}
