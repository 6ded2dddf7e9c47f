package at.rensato.staticwarfare;

/**
 * Listener that shortens the delays between the player's artillery strikes.
 */
final class ArtyReloadListener implements Upgrade.UpgradeListener {

	@Override
	public void onPurchased(Upgrade sender) {
		// The price doubles with each level; nothing changes when the purchase fails.
		if(sender.purchase(StaticWarfare.resources, 0.25f, sender.price)) {
			// Both delays are inverse to value. At 1.25 the short delay is 44000 and the long
			// 60000, cut to int.
			Bombardment.shortStrikeDelay = (int) (55000.0f / sender.value);
			Bombardment.longStrikeDelay = (int) (75000.0f / sender.value);
		}
	}

}
