package at.rensato.staticwarfare;

/**
 * Listener that widens the blast radius of the player's artillery shells.
 */
final class ArtyFirepowerListener implements Upgrade.UpgradeListener {

	/**
	 * Set from baseSpeed times the current value, so levels do not compound.
	 */
	@Override
	public void onPurchased(Upgrade sender) {
		// The price doubles with each level; nothing changes when the purchase fails.
		if(sender.purchase(StaticWarfare.resources, 0.2f, sender.price))
			SmokeCloud.shellSpeed = SmokeCloud.baseSpeed * sender.value;
	}

}
