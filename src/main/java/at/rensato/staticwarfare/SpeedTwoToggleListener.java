/*
 * While the strike manager reports finished, each click flips aiming on or off and sets strike
 * type 2; clicks during a running strike change nothing.
 */
package at.rensato.staticwarfare;

class SpeedTwoToggleListener implements ActionButton.ClickListener {

    final SinglePlayerActivity activity;

    SpeedTwoToggleListener(SinglePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ActionButton b) {
        if (activity.strikeManager.isFinished()) {
            activity.aiming = !activity.aiming;
            activity.strikeType = 2;
        }
    }

}
