package at.rensato.staticwarfare;

/**
 * Listener that grants the bonus of a purchased upgrade.
 */
final class UnitIncomeListener implements Upgrade.UpgradeListener {

	/**
	 * The bonus is added only when purchase reports success, so a failed purchase grants nothing.
	 */
	@Override
	public void onPurchased(Upgrade sender) {
		
		// purchase the upgrade
		if(sender.purchase(StaticWarfare.resources, 0.1f, sender.price))
			
			/* level got upgraded so grant the 
			associated benefits */
			StaticWarfare.moralBonus += sender.valueIncrease;
	}

}
