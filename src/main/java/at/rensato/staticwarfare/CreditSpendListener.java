package at.rensato.staticwarfare;

class CreditSpendListener implements MenuButton.ButtonListener {

	final SinglePlayerActivity activity;
	CreditSpendListener(SinglePlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override 
	public void onCreditsChecked(MenuButton button) {
		// Spends 1500 of frontDistance for command 6, and does nothing below that amount.
		if(activity.frontDistance >= 1500f) {
			activity.frontDistance -= 1500f;
			activity.applyCommand(6);
		}
			
	}
}
