/*
 * Nudges the clicked button 20 units along its offset, waits 100 ms on the thread delivering the
 * click, then moves it back by the same 20 units.
 */
package at.rensato.staticwarfare;

class ShakeListener implements ActionButton.ClickListener {

    final ArmyUpgradeActivity activity;

    ShakeListener(ArmyUpgradeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(ActionButton b) {
 		b.setOffset(b.getOffset() + 20.0f);
 		try {
 			Thread.sleep(100l);
 		} catch (InterruptedException e) {
 			e.printStackTrace();
 		}
 		b.setOffset(b.getOffset() - 20.0f);
    }

}
