package at.rensato.staticwarfare;

/**
 * Listener that raises the strength of the player's squads.
 */
final class BulletsListener implements Upgrade.UpgradeListener {

	/**
	 * bulletSpeed is replaced by value, not added to.
	 */
	@Override
	public void onPurchased(Upgrade sender) {
		// The price doubles with each level; nothing changes when the purchase fails.
		if(sender.purchase(StaticWarfare.resources, 0.15f, sender.price))
			Squad.bulletSpeed = sender.value;
	}

}
