package at.rensato.staticwarfare;

/**
 * Listener that raises the marching speed of the player's squads.
 */
final class ShoesListener implements Upgrade.UpgradeListener {

	/**
	 * speedScale grows by valueIncrease with each level, on top of what it holds.
	 */
	@Override
	public void onPurchased(Upgrade sender) {
		// The price doubles with each level; nothing changes when the purchase fails.
		if(sender.purchase(StaticWarfare.resources, 0.15f, sender.price))
			Squad.speedScale += sender.valueIncrease;
	}

}
