package at.rensato.staticwarfare;

/**
 * Listener that raises the player's deploy rate.
 */
final class MoralListener implements Upgrade.UpgradeListener {

	/**
	 * moralBonus grows by valueIncrease with each level bought.
	 */
	@Override
	public void onPurchased(Upgrade sender) {
		// The price doubles with each level; nothing changes when the purchase fails.
		if(sender.purchase(StaticWarfare.resources, 0.5f, sender.price))
			StaticWarfare.moralBonus += sender.valueIncrease;
	}

}
