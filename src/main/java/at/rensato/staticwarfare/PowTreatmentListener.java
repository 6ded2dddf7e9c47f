package at.rensato.staticwarfare;

/**
 * Listener that only buys the level; the value multiplies the distance won in a victory.
 */
final class PowTreatmentListener implements Upgrade.UpgradeListener {

	/**
	 * The result is ignored, as no static value is updated here.
	 */
	@Override
	public void onPurchased(Upgrade sender) {
		// The price doubles with each level.
		sender.purchase(StaticWarfare.resources, 0.1f, sender.price);
	}

}
