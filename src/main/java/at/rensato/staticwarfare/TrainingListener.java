package at.rensato.staticwarfare;

/**
 * Listener that raises the fire rate of the player's soldiers.
 */
final class TrainingListener implements Upgrade.UpgradeListener {

	/**
	 * trainingSpeed is replaced by value, not added to.
	 */
	@Override
	public void onPurchased(Upgrade sender) {
		// The price doubles with each level; nothing changes when the purchase fails.
		if(sender.purchase(StaticWarfare.resources, 0.15f, sender.price))
			Gunner.trainingSpeed = sender.value;
	}

}
