/*
 * Button handler that spends 400 units of the activity's frontDistanceInit to apply command 1.
 */
package at.rensato.staticwarfare;

class PurchaseClickListener implements ActionButton.ClickListener {

    final SinglePlayerActivity activity;

    PurchaseClickListener(SinglePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ActionButton button) {
        // Example: 950 becomes 550 and command 1 runs, while 399 leaves everything unchanged.
        if (activity.frontDistanceInit >= 400.0f) {
            activity.frontDistanceInit -= 400.0f;
            activity.applyCommand(1);
        }
    }

}
