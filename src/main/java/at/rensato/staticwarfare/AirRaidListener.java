package at.rensato.staticwarfare;

/**
 * Listener that bombs the enemy's supply, lowering the rate that feeds the enemy commander.
 */
final class AirRaidListener implements Upgrade.UpgradeListener {

	/**
	 * Adds valueIncrease per level, so the bonus is a running total.
	 */
	@Override
	public void onPurchased(Upgrade sender) {
		// The price doubles with each level; nothing changes when the purchase fails.
		if(sender.purchase(StaticWarfare.resources, -0.3f, sender.price))
			StaticWarfare.bombBonus += sender.valueIncrease;
	}

}
