package at.rensato.staticwarfare;

/**
 * Listener that slows the enemy's marching speed.
 */
final class SubmarineListener implements Upgrade.UpgradeListener {

	/**
	 * Screen width times 0.0006 times value: width 1280 at value 1 gives 0.768.
	 */
	@Override
	public void onPurchased(Upgrade sender) {
		// The price doubles with each level; nothing changes when the purchase fails.
		if(sender.purchase(StaticWarfare.resources, -0.2f, sender.price))
			Gunner.scaleY = LoadingActivity.getScreenWidth() * 0.0006f * sender.value;
	}

}
